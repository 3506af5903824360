package com.ralredor.newlive.home;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;

import java.util.Collections;
import java.util.List;

import app.api.ChannelPlayer;
import app.api.ChannelSwitchListener;
import app.api.ControlPanel;

/**
 * The player host that the live screen gives the program menu: stopping and selecting a channel go to the screen's
 * ChannelPlayer; playing and playback go through ChannelSwitchListener (a premium channel takes its pay programs
 * first; another channel is switched to when it is not the one playing live).
 */
class LiveControlPanel implements ControlPanel {
    private final LiveVideoActivity activity;
    private final ChannelPlayer player;
    /** The channel list and group that the menu's channel belongs to. */
    List<Channel> channels = Collections.emptyList();
    ChannelGroup group;

    LiveControlPanel(LiveVideoActivity activity, ChannelPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** The play time of the screen (ms): server time when live; 0 before anything was selected. */
    @Override
    public long getPlaybackTime() {
        return player.getChannel() == null ? 0 : player.getPlayTime();
    }

    @Override
    public Channel getCurrentChannel() {
        return player.getChannel();
    }

    @Override
    public Channel getChannel() {
        return player.getChannel();
    }

    @Override
    public void stopPlayback() {
        player.stop();
    }

    @Override
    public void hideMenu() {
        activity.hideProgramMenu();
    }

    /** Selects the channel (its streams load) without playing it: the screen's channel focus. */
    @Override
    public void setPlayChannel(Channel channel) {
        activity.callbacks.onChannelFocused(channel.getId());
    }

    @Override
    public void playChannel(Channel channel) {
        play(channel);
    }

    @Override
    public void setChannelList(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public void setGroup(ChannelGroup group) {
        this.group = group;
    }

    /** The live screen shows no overlay over the video. */
    @Override
    public void hideOverlay() {
    }

    @Override
    public void playPayChannel(Channel channel) {
        play(channel);
    }

    @Override
    public void showLoading() {
        activity.showLoadingViews();
    }

    /** The pay program of the last play no longer applies. */
    @Override
    public void beforeProgramPlay() {
        player.resetProgramState();
    }

    @Override
    public void seekTo(Channel channel, long startMs) {
        playAt(channel, startMs);
    }

    @Override
    public void dismiss() {
        hideMenu();
    }

    @Override
    public void playAt(Channel channel, long startMs) {
        new ChannelSwitchListener(player, channel, startMs).onSwitch();
    }

    @Override
    public void play(Channel channel) {
        playAt(channel, 0);
    }
}
