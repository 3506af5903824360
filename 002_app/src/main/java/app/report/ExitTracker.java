package app.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Exit dialog tracking: click records a click (starting an exit dialog record); finish reports how it was
 * closed (exit).
 */
public final class ExitTracker {
    private static ExitTracker instance;
    public static long lastClickTime;
    final Context context;
    public ExitDialogInfo dialogInfo;

    private ExitTracker(Context context) {
        this.context = context;
    }

    public static synchronized ExitTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ExitTracker(context);
        }
        return instance;
    }

    public static void click() {
        ExitTracker tracker = instance;
        if (tracker == null) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (tracker.dialogInfo == null) {
            tracker.dialogInfo = new ExitDialogInfo();
        }
        tracker.dialogInfo.clicks++;
        TrackSession.getInstance(tracker.context).add("exit_click", lastClickTime);
    }

    public void finish(boolean exiting) {
        if (dialogInfo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("reason", dialogInfo.closeReason);
        map.put("clicks", dialogInfo.clicks);
        map.put("exit", exiting);
        Reporter.report("exit", map);
    }
}
