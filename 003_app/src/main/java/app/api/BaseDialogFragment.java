package app.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog base class.
 * Subclasses give the layout (getLayoutId) and get their views in initViews; the dialog's keys (key down) go to onKeyDown,
 * and the back key closes the dialog via onBackPressed and onHostBack.
 */
public class BaseDialogFragment extends DialogFragment {
    /** The host activity, from attach on. */
    public Context context;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** The layout of the dialog; 0 when the subclass makes its own views. */
    public int getLayoutId() {
        return 0;
    }

    /** Finds the layout's views (findView); runs once the layout is made. */
    public void initViews() {
    }

    /** The dialog's name, for statistics. */
    public String getTitle() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((d, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(keyCode, event));
        return dialog;
    }

    /** A key pressed on the dialog: true when it is used. Back goes to onBackPressed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    public void onBackPressed() {
        onHostBack();
    }

    /** Back on the dialog: closes it. */
    public void onHostBack() {
        dismiss();
    }
}
