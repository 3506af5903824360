/*
 * Listener passed to VipTryManager.requestVipTry when a channel is selected. Only the tick event
 * acts: it switches the current player to the held channel. The other two events are ignored.
 */
package com.ralredor.newlive.home;

import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.VipTryManager;

public class ChannelSwitchCallback implements VipTryManager.Listener {
    public final PlaybackCallbacks playback;
    public final ChannelGroupOuterClass.Channel channel;

    public ChannelSwitchCallback(PlaybackCallbacks playback, ChannelGroupOuterClass.Channel channel) {
        this.playback = playback;
        this.channel = channel;
    }

    @Override // app.api.VipTryManager.Listener
    public void onTryDataLoaded(VipTryEntity.VipTryData data) {
    }

    @Override // app.api.VipTryManager.Listener
    public void onCountdownEnd(long leftTime) {
    }

    @Override // app.api.VipTryManager.Listener
    public void onCountdownTick(long endTime) {
        // An endTime of zero or less plays the channel from its default position; a positive value
        // is handed to playAt as the start position.
        if (endTime <= 0) {
            this.playback.activity.getCurrentChannel().play(this.channel);
        } else {
            this.playback.activity.getCurrentChannel().playAt(this.channel, endTime);
        }
    }
}
