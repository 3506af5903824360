package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

/**
 * 回看、抢先看起播的统计：按类型（直播回看、轮播回看、轮播抢先看）与登录状态记一次事件。
 */
public class PlaybackTipper {

    public static void showTip(Channel channel, long startTime, String loginStatus, String tryType, String from) {
        StatisticsReporter.reportEvent("playback_tip:" + tryType + ":" + loginStatus + ":" + from);
    }
}
