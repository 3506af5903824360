package app.api;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 对话框基类：w0/o0/q0/L0 是 DialogFragment 的 setStyle/dismiss/getDialog/show（调用处保留的短名）。
 */
public class BaseDialogFragment extends DialogFragment {

    public void w0(int style, int theme) {
        setStyle(style, theme);
    }

    public void o0() {
        dismiss();
    }

    public Dialog q0() {
        return getDialog();
    }

    public void L0(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
