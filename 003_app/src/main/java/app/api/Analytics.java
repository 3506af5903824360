package app.api;

import com.umeng.analytics.MobclickAgent;

/**
 * Stats events, handed to the MobclickAgent analytics (a stand-in).
 */
public class Analytics {

    public static void onSimpleModeOff() {
        MobclickAgent.onEvent(AppContext.context, "simple_mode_off");
    }

    public static void reportMenuClick(String channelId, String title, String from) {
        MobclickAgent.onEvent(AppContext.context, "menu_click");
    }

    /** seconds: how long ago the program started. */
    public static void reportReview(String channelName, String title, String from, int seconds) {
        MobclickAgent.onEvent(AppContext.context, "program_review");
    }

    /** seconds: how long until the program starts. */
    public static void reportPreview(String channelName, String title, String from, int seconds) {
        MobclickAgent.onEvent(AppContext.context, "program_preview");
    }

    public static void reportProgramClick(String groupName, String groupId, String channelName, String channelId, String title) {
        MobclickAgent.onEvent(AppContext.context, "program_click");
    }

    /** A song of the song station's recommendations got the focus. */
    public static void reportSongFocus(String song) {
        MobclickAgent.onEvent(AppContext.context, "song_focus");
    }
}
