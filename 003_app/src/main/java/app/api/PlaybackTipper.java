package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

/**
 * Statistics for playback and early-view starts: records one event by type (live playback, lunbo playback, lunbo early view) and login state.
 */
public class PlaybackTipper {

    public static void showTip(Channel channel, long startTime, String loginStatus, String tryType, String from) {
        StatisticsReporter.reportEvent("playback_tip:" + tryType + ":" + loginStatus + ":" + from);
    }
}
