/*
 * Listener passed to VipTryManager.queryTryInfo from onCountdownChanged. Usable guide data is
 * stored, and message 1282 is timed from it; without usable data it falls back to the countdown
 * subscription. Countdown end and tick events schedule messages 1283 and 1281 on the activity's
 * main handler.
 */
package com.ralredor.newlive.home;

import android.text.TextUtils;

import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.VipTryManager;

public class VipTryCallback implements VipTryManager.Listener {
    public final PlaybackCallbacks playback;

    public VipTryCallback(PlaybackCallbacks playback) {
        this.playback = playback;
    }

    @Override // app.api.VipTryManager.Listener
    public void onTryDataLoaded(VipTryEntity.VipTryData data) {
        // Data counts as usable only with a positive guidePayTime and a non-empty guide word.
        if (data != null && data.getGuidePayTime() > 0 && !TextUtils.isEmpty(data.getGuideWord())) {
            VipTryManager.getInstance().setGuideData(data);
            int showTime = data.getGuideShowTime();
            // A show time of zero or less sends 1282 at once, whatever the position.
            if (showTime <= 0) {
                LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessage(1282);
                return;
            }
            // Positions are compared in whole seconds. With showTime 30 and guidePayTime 60: at 10
            // s, 1282 is sent after (30 - 10) * 1000 = 20000 ms; at 50 s it is sent now; past 90 s
            // nothing is sent.
            long currentPos = this.playback.activity.getCurrentChannel().getPositionMs() / 1000;
            if (currentPos > data.getGuidePayTime() + showTime) {
                return;
            }
            if (currentPos >= showTime) {
                LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessage(1282);
                return;
            } else {
                LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessageDelayed(1282, (showTime - currentPos) * 1000);
                return;
            }
        }
        PlaybackCallbacks.restartCountdown(this.playback);
    }

    @Override // app.api.VipTryManager.Listener
    public void onCountdownEnd(long leftTime) {
        // leftTime is used directly as a delay in milliseconds, with 200 added.
        LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessageDelayed(1283, leftTime + 200);
    }

    @Override // app.api.VipTryManager.Listener
    public void onCountdownTick(long endTime) {
        // Same seconds-left calculation as in VipCountdownCallback, but a positive result only
        // schedules message 1281 and opens no dialog.
        long leftTime = ((1000 * endTime) - this.playback.activity.getCurrentChannel().getPositionMs()) / 1000;
        if (leftTime <= 0) {
            ChannelGroupOuterClass.Channel channel = this.playback.activity.getCurrentChannel().getChannel();
            if (ChannelUtils.isVipVideo(channel)) {
                VipTryManager.getInstance().onVipExpired(channel.getId());
                return;
            } else {
                LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessage(1281);
                return;
            }
        }
        LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessageDelayed(1281, 1000 * leftTime);
    }
}
