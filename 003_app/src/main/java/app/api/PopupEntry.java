package app.api;

import java.lang.ref.Reference;

/**
 * 弹窗队列中的一项：type 为弹窗种类；priority 数字越小越优先；dialogRef 指向它显示的弹窗。
 */
public class PopupEntry {
    public String type;
    public int priority;
    public Reference<?> dialogRef;

    /** Shows the popup; true when it is shown. */
    public boolean onShow() {
        return false;
    }

    /** Hides the popup; true when it was hidden. */
    public boolean onHide() {
        return false;
    }

    /** The popup is on screen. */
    public boolean isShowing() {
        return false;
    }
}
