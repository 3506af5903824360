package app.api;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics events, handed to the analytics SDK (a stand-in).
 */
public class StatisticsReporter {

    public static void report(String event) {
        MobclickAgent.onEvent(AppContext.context, event);
    }

    public static void reportEvent(String event) {
        report(event);
    }

    /** A dialog of the given name was closed. */
    public static void reportDialogDismiss(String dialog) {
        report("dialog_dismiss_" + dialog);
    }

    /** An event with its properties (the statistics service keeps the name). */
    public static void track(String event, JSONObject properties) {
        report(event);
    }

    /** The registered popups, one per type. Main thread. */
    private static final List<PopupEntry> popups = new ArrayList<>();
    private static PopupEntry current;

    /** A popup is on screen. */
    public static boolean hasPopup() {
        return getCurrentPopup() != null;
    }

    /** The popup on screen, or null (one that has closed since is dropped). */
    public static PopupEntry getCurrentPopup() {
        if (current != null && !current.isShowing()) {
            current = null;
        }
        return current;
    }

    /** The registered popup of the type, or null. */
    public static PopupEntry getPopup(String type) {
        for (PopupEntry entry : popups) {
            if (entry.type != null && entry.type.equals(type)) {
                return entry;
            }
        }
        return null;
    }

    /** Registers the popup in place of the one of its type. */
    public static void addPopup(PopupEntry entry) {
        popups.remove(getPopup(entry.type));
        popups.add(entry);
    }

    /**
     * Shows the popup unless another one of the same or a smaller priority number is on screen; one of a larger
     * number is hidden first.
     */
    public static void showPopup(PopupEntry entry) {
        PopupEntry shown = getCurrentPopup();
        if (shown != null && shown != entry) {
            if (shown.priority <= entry.priority) {
                return;
            }
            shown.onHide();
        }
        if (entry.onShow()) {
            current = entry;
        }
    }
}
