/*
 * Handles the answer to a pay-program request for one channel; PlaybackCallbacks.onChannelPayQuery
 * creates it. When the answer has programs, and either the playing channel is purchased or some
 * free time remains, it restarts the held channel at the first program's start time. It then posts
 * ResetViewRunnable to refresh the time shift. Otherwise it tells VipTryManager that the channel's
 * VIP time has expired.
 */
package com.ralredor.newlive.home;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.List;

import app.api.AdTimer;
import app.api.AppointmentManager;
import app.api.ChannelPayApi;
import app.api.ChannelPlayer;
import app.api.VipTryManager;

public class ChannelPayCallback implements ChannelPayApi.ChannelPayCallback {
    public final PlaybackCallbacks playback;
    public final String channelId;
    public final ChannelGroupOuterClass.Channel channel;

    public ChannelPayCallback(PlaybackCallbacks playback, String channelId, ChannelGroupOuterClass.Channel channel) {
        this.playback = playback;
        this.channelId = channelId;
        this.channel = channel;
    }

    @Override // app.api.ChannelPayApi.ChannelPayCallback
    public void onPayResult(ChannelListPayResp resp) {
        // A null response, a null list and an empty list are all treated the same as having no
        // free time left.
        if (resp == null || resp.getList() == null || resp.getList().isEmpty()) {
            VipTryManager.getInstance().onVipExpired(this.channelId);
            return;
        }
        List<ChannelListPayResp.PayProgram> list = resp.getList();
        // The start time is multiplied by 1000 before playAt, but leftTime below sums raw
        // start/end differences. For example, a status 3 program from 100 to 400 adds 300, then a
        // status 1 fragment from 400 to 460 adds 60, and the loop stops at 360.
        long startTime = list.get(0).getStartTime() * 1000L;
        // The purchase check is made on the channel currently playing, not on this.channel. When
        // it passes, the free-time sum is skipped entirely.
        if (!AppointmentManager.getInstance().isPurchased(ChannelPlayer.getPlayingChannel())) {
            long leftTime = 0;
            int i = 0;
            // Sum free parts until the first program that is not fully free.
            while (i < list.size()) {
                ChannelListPayResp.PayProgram payProgram = list.get(i);
                int status = payProgram.getStatus();
                if (status == 3) {
                    leftTime += payProgram.getEndTime() - payProgram.getStartTime();
                    i++;
                    continue;
                }
                if (status == 1) {
                    leftTime += payProgram.getFragmentEnd() - payProgram.getFragmentStart();
                } else if (status == 0) {
                    VipTryEntity.VipTryData vipTryData = VipTryManager.getInstance().getVipTry(this.channelId);
                    if (vipTryData != null) {
                        leftTime += vipTryData.getTryWatchTime();
                    }
                }
                break;
            }
            if (leftTime <= 0) {
                VipTryManager.getInstance().onVipExpired(this.channelId);
                return;
            }
        }
        ChannelPlayer player = this.playback.activity.getCurrentChannel();
        player.stop();
        player.playAt(this.channel, startTime);
        AdTimer.getInstance().post(new ResetViewRunnable(this));
    }
}
