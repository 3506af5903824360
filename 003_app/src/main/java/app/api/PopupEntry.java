package app.api;

import java.lang.ref.Reference;

/**
 * One item in the popup queue: type is the popup kind; a smaller priority number comes first; dialogRef points to the popup it shows.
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
