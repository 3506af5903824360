/*
 * Sends fixed play-control events to Umeng analytics, one method per user action. Every method
 * catches and ignores any exception from the analytics call, so reporting never interrupts the
 * caller.
 */
package app.api;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

//播放控制行为统计
public class PlayControlStats {


    public static void reportShow(Context context) {
        try {
            MobclickAgent.onEvent(context, "play_control_show");
        } catch (Exception e) {
            //ignore
        }
    }

    public static void reportCancel(Context context) {
        try {
            MobclickAgent.onEvent(context, "play_control_cancel");
        } catch (Exception e) {
            //ignore
        }
    }

    public static void reportOk(Context context) {
        try {
            MobclickAgent.onEvent(context, "play_control_ok");
        } catch (Exception e) {
            //ignore
        }
    }

    public static void reportBack(Context context) {
        try {
            MobclickAgent.onEvent(context, "play_control_back");
        } catch (Exception e) {
            //ignore
        }
    }

    public static void reportHome(Context context) {
        try {
            MobclickAgent.onEvent(context, "play_control_home");
        } catch (Exception e) {
            //ignore
        }
    }

}
