/*
 * Listener subscribed by PlaybackCallbacks.requestCountdown; only the tick event acts. It turns
 * the countdown end time into seconds left from the current position. When none are left, it ends
 * VIP time or sends message 1281. Otherwise it schedules 1281 for when the time runs out and opens
 * a new countdown dialog in the activity's slot, registered as a VipCountdownDialog popup.
 */
package com.ralredor.newlive.home;

import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.PlayerInfoDialog;
import app.api.PopupEntry;
import app.api.StatisticsReporter;
import app.api.VipTryManager;

public class VipCountdownCallback implements VipTryManager.Listener {
    public final PlaybackCallbacks playback;

    public VipCountdownCallback(PlaybackCallbacks playback) {
        this.playback = playback;
    }

    @Override // app.api.VipTryManager.Listener
    public void onTryDataLoaded(VipTryEntity.VipTryData data) {
    }

    @Override // app.api.VipTryManager.Listener
    public void onCountdownEnd(long leftTime) {
    }

    @Override // app.api.VipTryManager.Listener
    public void onCountdownTick(long endTime) {
        // endTime is in seconds and the position is in milliseconds, and the division truncates.
        // With endTime 120 and a position of 90500 ms, (120000 - 90500) / 1000 = 29, so 1281 is
        // scheduled 29000 ms later and the dialog shows 29.
        long leftTime = ((1000 * endTime) - this.playback.activity.getCurrentChannel().getPositionMs()) / 1000;
        if (leftTime <= 0) {
            ChannelGroupOuterClass.Channel channel = this.playback.activity.getCurrentChannel().getChannel();
            // When no time is left, a VIP video is reported as expired; any other channel gets
            // message 1281 at once.
            if (ChannelUtils.isVipVideo(channel)) {
                VipTryManager.getInstance().onVipExpired(channel.getId());
                return;
            } else {
                LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessage(1281);
                return;
            }
        }
        VipTryManager.getInstance().recordChannel(this.playback.activity.getCurrentChannel().getChannel());
        LiveVideoActivity.getMainHandler(this.playback.activity).sendEmptyMessageDelayed(1281, 1000 * leftTime);
        LiveVideoActivity.setPlayerInfo(this.playback.activity, PlayerInfoDialog.create());
        // CountdownDismissListener empties the slot when this dialog is dismissed.
        LiveVideoActivity.getPlayerInfo(this.playback.activity).setDismissListener(new CountdownDismissListener(this));
        LiveVideoActivity.getPlayerInfo(this.playback.activity).show(this.playback.activity.getCurrentChannel().getPlayTime(), leftTime);
        PopupEntry cacheEntry = StatisticsReporter.getPopup("vipvideo_countdown_tip");
        // A new priority 1 VipCountdownDialog entry is registered only when the cached entry does
        // not refer to this dialog.
        if (cacheEntry == null || cacheEntry.dialogRef == null || cacheEntry.dialogRef.get() != LiveVideoActivity.getPlayerInfo(this.playback.activity)) {
            PlayerInfoDialog dialog = LiveVideoActivity.getPlayerInfo(this.playback.activity);
            LiveVideoActivity liveVideoActivity = this.playback.activity;
            cacheEntry = new VipCountdownDialog(this, "VipVideoCountdownDialog", liveVideoActivity, dialog, "vipvideo_countdown_tip", 1);
            StatisticsReporter.addPopup(cacheEntry);
        }
        StatisticsReporter.showPopup(cacheEntry);
    }
}
