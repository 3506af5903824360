package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.List;

/**
 * The playback host (the live main screen): through it the program menu switches channel, replays and controls the
 * screen, and the paid QR-code panel closes the panel and plays again.
 */
public interface ControlPanel {

    long getPlaybackTime();

    ChannelGroupOuterClass.Channel getCurrentChannel();

    ChannelGroupOuterClass.Channel getChannel();

    void stopPlayback();

    void hideMenu();

    void setPlayChannel(ChannelGroupOuterClass.Channel channel);

    void playChannel(ChannelGroupOuterClass.Channel channel);

    void setChannelList(List<ChannelGroupOuterClass.Channel> channels);

    void setGroup(ChannelGroupOuterClass.ChannelGroup group);

    void hideOverlay();

    void playPayChannel(ChannelGroupOuterClass.Channel channel);

    void showLoading();

    void beforeProgramPlay();

    void seekTo(ChannelGroupOuterClass.Channel channel, long startMs);

    void dismiss();

    void playAt(ChannelGroupOuterClass.Channel channel, long startMs);

    void play(ChannelGroupOuterClass.Channel channel);
}
