package app.api;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件，交给友盟统计（替身）。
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
}
