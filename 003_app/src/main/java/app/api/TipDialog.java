package app.api;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * A popup item wrapping a dialog: when shown it puts the dialog into the screen's content layer (no separate window, so
 * remote-control keys still go to the screen); when hidden it closes the dialog.
 */
public class TipDialog extends PopupEntry {
    public final String tag;
    public final WeakReference<FragmentActivity> activityRef;

    public TipDialog(String tag, FragmentActivity activity, BaseDialogFragment dialog, String type, int priority) {
        this.tag = tag;
        this.activityRef = new WeakReference<>(activity);
        this.dialogRef = new WeakReference<>(dialog);
        this.type = type;
        this.priority = priority;
    }

    @Override
    public boolean onShow() {
        FragmentActivity activity = activityRef.get();
        BaseDialogFragment dialog = (BaseDialogFragment) dialogRef.get();
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (!dialog.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, dialog, tag).commitNowAllowingStateLoss();
        }
        return true;
    }

    @Override
    public boolean onHide() {
        BaseDialogFragment dialog = (BaseDialogFragment) dialogRef.get();
        if (dialog == null || !dialog.isAdded()) {
            return false;
        }
        dialog.dismissAllowingStateLoss();
        return true;
    }

    @Override
    public boolean isShowing() {
        BaseDialogFragment dialog = (BaseDialogFragment) dialogRef.get();
        return dialog != null && dialog.isAdded() && !dialog.isRemoving();
    }
}
