package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.List;

/**
 * 播放宿主（直播主界面）：节目菜单通过它切台、回看与控制界面；付费二维码面板通过它关闭面板并重新播放。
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
