package app.api;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件，交给友盟统计（替身）。
 */
public class Analytics {

    public static void onSimpleModeOff() {
        MobclickAgent.onEvent(AppContext.context, "simple_mode_off");
    }
}
