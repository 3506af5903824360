/*
 * Receives the live video screen's view events and turns them into player, VIP-try and purchase
 * actions on the activity held in its one field. Several channel events look a channel up in
 * ChannelRepository and return quietly when it is missing. Longer flows are split into callback
 * objects built here, each holding a reference back to this instance: ChannelSwitchCallback,
 * ChannelPayCallback, VipTryCallback and VipCountdownCallback. State shared across calls lives
 * outside this class: the activity's player info dialog slot, messages 1281 to 1283 on the
 * activity's main handler, and the guide data held by VipTryManager.
 */
package com.ralredor.newlive.home;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ralredor.newlive.channel.ChannelBackgroundView;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.AdTimer;
import app.api.AppConfig2;
import app.api.AppointmentManager;
import app.api.ChannelPlayer;
import app.api.ChannelRepository;
import app.api.LocalBroadcast;
import app.api.PlayerInfoDialog;
import app.api.PlayerSettings;
import app.api.PopupEntry;
import app.api.StatisticsReporter;
import app.api.TipDialog;
import app.api.ToastUtils;
import app.api.ViewListener;
import app.api.VipTryManager;

public class PlaybackCallbacks implements ViewListener {
    /**
     * The screen every handler acts on. The callback objects created here reach it through their
     * reference to this instance.
     */
    public final LiveVideoActivity activity;

    public PlaybackCallbacks(LiveVideoActivity activity) {
        this.activity = activity;
    }

    // Lets the try-info callback fall back to the countdown subscription.
    public static void restartCountdown(PlaybackCallbacks callbacks) {
        callbacks.requestCountdown();
    }

    @Override // app.api.ViewListener
    public void onRefresh() {
        // The background is hidden only when the activity reports it as shown.
        if (this.activity.isViewShown(LiveVideoActivity.getChannelBackground(this.activity))) {
            LiveVideoActivity.getChannelBackground(this.activity).hide();
        }
    }

    @Override // app.api.ViewListener
    public void onChannelSelected(String channelId) {
        // Nothing plays here. VipTryManager answers through ChannelSwitchCallback, and its tick
        // event starts the channel.
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(channelId, 5);
        VipTryManager.requestVipTry(channel, new ChannelSwitchCallback(this, channel));
    }

    @Override // app.api.ViewListener
    public void onProgramSelected(ProgramContent program) {
        if (program == null || TextUtils.isEmpty(program.getChannelId())) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(program.getChannelId(), 5);
        if (channel == null) {
            return;
        }
        ChannelListPayResp.PayProgram payProgram = program.getPayProgram();
        // A program with pay status 2, while the user is not logged in, only prepares the channel
        // and sends message 1281 to the main handler. Current playback is not stopped.
        if (payProgram != null && payProgram.getStatus() == 2 && !PlayerSettings.getInstance().isLoggedIn()) {
            this.activity.getCurrentChannel().prepare(channel);
            LiveVideoActivity.getMainHandler(this.activity).sendEmptyMessage(1281);
            return;
        }
        // The switch runs in this order: clear the switching flag, stop, update the time shift,
        // drop the stored guide data, then play at the program's start time. Because the guide
        // data is cleared, showCountdownDialog returns early for an unpurchased channel until
        // VipTryCallback stores new data.
        VipTryManager.getInstance().setSwitching(false);
        this.activity.getCurrentChannel().stop();
        LiveVideoActivity.updateTimeShift(this.activity);
        VipTryManager.getInstance().setGuideData(null);
        this.activity.getCurrentChannel().playAt(channel, program.getStartTime());
    }

    @Override // app.api.ViewListener
    public void onChannelFocused(String channelId) {
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(channelId, 5);
        if (channel == null) {
            return;
        }
        // Focus only prepares the channel; playback starts on selection.
        this.activity.getCurrentChannel().prepare(channel);
    }

    @Override // app.api.ViewListener
    public void onCountdownChanged(boolean counting) {
        // When counting starts, the guide dialog is shown at once. When it stops, any pending
        // message 1283 is removed and try info is queried for the current play time, and
        // VipTryCallback decides what follows.
        if (counting) {
            showCountdownDialog();
            return;
        }
        LiveVideoActivity.getMainHandler(this.activity).removeMessages(1283);
        ChannelGroupOuterClass.Channel channel = this.activity.getCurrentChannel().getChannel();
        VipTryManager.queryTryInfo(this.activity.getCurrentChannel().getPlayTime(), channel, new VipTryCallback(this));
    }

    @Override // app.api.ViewListener
    public void onVipVideoStart(String vipVideoId) {
        // Skipped entirely unless AppConfig2 reports a VIP state.
        if (!AppConfig2.getInstance().isVip()) {
            return;
        }
        StatisticsReporter.report("vipvideo_countdown_tip");
        // The controller keeps its channel only when that channel is already a VIP video with the
        // requested id. Otherwise the id is looked up, and a failed lookup clears the controller's
        // channel.
        ChannelGroupOuterClass.Channel channel = LiveVideoActivity.getPlayerController(this.activity).getChannel();
        if (!ChannelUtils.isVipVideo(channel) || !TextUtils.equals(channel.getId(), vipVideoId)) {
            channel = ChannelRepository.getInstance().findChannel(vipVideoId, 5);
        }
        if (channel != null) {
            LiveVideoActivity.getPlayerController(this.activity).setChannel(channel);
        } else {
            LiveVideoActivity.getPlayerController(this.activity).clearChannel();
        }
        if (LiveVideoActivity.getChannelBackground(this.activity) == null) {
            // The background view is created lazily. It is attached full size only when
            // isAttached is false, so it is not added a second time.
            LiveVideoActivity.setChannelBackground(this.activity, new ChannelBackgroundView(this.activity));
        }
        if (!LiveVideoActivity.isAttached(this.activity, LiveVideoActivity.getChannelBackground(this.activity))) {
            LiveVideoActivity.getPopupContainer(this.activity).addView(LiveVideoActivity.getChannelBackground(this.activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Location and pay location are set before loadVipVideo; after that the current channel
        // refreshes its state.
        LiveVideoActivity.getChannelBackground(this.activity).setLocation("vip_vod");
        LiveVideoActivity.getChannelBackground(this.activity).setPayLocation("7");
        LiveVideoActivity.getChannelBackground(this.activity).loadVipVideo(vipVideoId);
        this.activity.getCurrentChannel().refreshState();
    }

    @Override // app.api.ViewListener
    public void onChannelPayQuery(String channelId) {
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(channelId, 5);
        if (channel == null) {
            // An unknown channel only shows a toast, posted through showToast.
            showToast("查询频道失败");
        } else {
            // ChannelPayCallback uses the pay programs to decide whether to replay the channel or
            // end its VIP time.
            AppointmentManager.getInstance().requestPayPrograms(channel, new ChannelPayCallback(this, channelId, channel));
        }
    }

    @Override // app.api.ViewListener
    public void showCountdownDialog() {
        // Each guard returns without showing anything: a dialog already in the slot and added, a
        // visible stream-invalid view (visibility 0 is View.VISIBLE), an open menu, a pay channel
        // playing, or a current popup with priority 1 or lower.
        if (LiveVideoActivity.getPlayerInfo(this.activity) != null && LiveVideoActivity.getPlayerInfo(this.activity).isAdded()) {
            return;
        }
        if (LiveVideoActivity.getStreamInvalidView(this.activity) != null && LiveVideoActivity.getStreamInvalidView(this.activity).getVisibility() == 0) {
            return;
        }
        boolean purchased = AppointmentManager.getInstance().isPurchased(ChannelPlayer.getPlayingChannel());
        if (this.activity.isMenuOpen() || this.activity.isPlayingPayChannel()) {
            return;
        }
        if (StatisticsReporter.hasPopup()) {
            PopupEntry current = StatisticsReporter.getCurrentPopup();
            if (current != null && current.priority <= 1) {
                return;
            }
        }
        // A purchased channel keeps leftTime at 0. Otherwise the guide window ends guideShowTime +
        // guidePayTime seconds into playback. With 30 and 60 and a position of 45000 ms, leftTime
        // is 90 - 45 = 45 and the dialog opens; at 95000 ms it is -5 and nothing is shown.
        long leftTime = 0;
        if (!purchased) {
            VipTryEntity.VipTryData data = VipTryManager.getInstance().getGuideData();
            if (data == null) {
                return;
            }
            long currentPlaySeconds = this.activity.getCurrentChannel().getPositionMs() / 1000;
            leftTime = (data.getGuideShowTime() + data.getGuidePayTime()) - currentPlaySeconds;
            if (leftTime <= 0) {
                return;
            } else {
                VipTryManager.getInstance().recordChannel(this.activity.getCurrentChannel().getChannel());
            }
        }
        // The running countdown is stopped before a new dialog replaces the one in the slot.
        // GuideDismissListener empties the slot again on dismiss.
        VipTryManager.getInstance().stopCountdown();
        LiveVideoActivity.setPlayerInfo(this.activity, PlayerInfoDialog.create());
        LiveVideoActivity.getPlayerInfo(this.activity).showGuide(true, purchased);
        LiveVideoActivity.getPlayerInfo(this.activity).setDismissListener(new GuideDismissListener(this));
        LiveVideoActivity.getPlayerInfo(this.activity).show(this.activity.getCurrentChannel().getPlayTime(), leftTime);
        // The cached popup entry is reused only when it still refers to this exact dialog.
        // Otherwise a new priority 1 entry wrapping the dialog is registered, and then shown.
        PopupEntry cacheEntry = StatisticsReporter.getPopup("vipvideo_countdown_tip");
        if (cacheEntry == null || cacheEntry.dialogRef == null || cacheEntry.dialogRef.get() != LiveVideoActivity.getPlayerInfo(this.activity)) {
            PlayerInfoDialog dialog = LiveVideoActivity.getPlayerInfo(this.activity);
            LiveVideoActivity liveVideoActivity = this.activity;
            // The anonymous subclass only forwards both hooks to TipDialog.
            cacheEntry = new TipDialog("VipVideoCountdownDialog", liveVideoActivity, dialog, "vipvideo_countdown_tip", 1) {
                @Override // app.api.TipDialog
                public boolean onHide() {
                    return super.onHide();
                }

                @Override // app.api.TipDialog
                public boolean onShow() {
                    return super.onShow();
                }
            };
            StatisticsReporter.addPopup(cacheEntry);
        }
        StatisticsReporter.showPopup(cacheEntry);
    }

    @Override // app.api.ViewListener
    public void onChannelSeek(String channelId, long startTime) {
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(channelId, 5);
        if (channel == null) {
            return;
        }
        // Same stop-and-play order as onProgramSelected, but with a start time given by the caller
        // and no login check.
        VipTryManager.getInstance().setSwitching(false);
        this.activity.getCurrentChannel().stop();
        LiveVideoActivity.updateTimeShift(this.activity);
        VipTryManager.getInstance().setGuideData(null);
        this.activity.getCurrentChannel().playAt(channel, startTime);
    }

    @Override // app.api.ViewListener
    public void onVipRightsClick() {
        ChannelGroupOuterClass.Channel channel = this.activity.getCurrentChannel().getChannel();
        // Only VIP videos go further.
        if (!ChannelUtils.isVipVideo(channel)) {
            return;
        }
        ToastUtils.showToast("会员内容");
        VipTryManager.getInstance().markVipSession(channel.getId());
        long currentPos = this.activity.getCurrentChannel().getPlayTime();
        VipTryManager.reportStart(channel, currentPos);
        VipTryEntity.VipTryData vipData = VipTryManager.getInstance().getVipTry(channel.getId());
        // Without try data, the defaults are jump type 1, an empty SKU code and an empty rights
        // image.
        int jumpType = 1;
        String skuCode = "";
        String rightsImage = "";
        if (vipData != null) {
            rightsImage = vipData.getRightsImage();
            skuCode = vipData.getSkuCode();
            jumpType = vipData.getJumpType();
        }
        // Pending messages 1281, 1282 and 1283 are removed, so timers from the earlier countdown
        // do not fire after this click.
        LiveVideoActivity.getMainHandler(this.activity).removeMessages(1281);
        LiveVideoActivity.getMainHandler(this.activity).removeMessages(1282);
        LiveVideoActivity.getMainHandler(this.activity).removeMessages(1283);
        // A purchased channel with a dialog in the slot jumps using the dialog's progress;
        // otherwise VIP play starts at the current position.
        if (AppointmentManager.getInstance().isPurchased(channel) && LiveVideoActivity.getPlayerInfo(this.activity) != null) {
            long progress = LiveVideoActivity.getPlayerInfo(this.activity) != null ? LiveVideoActivity.getPlayerInfo(this.activity).getProgress() : 0L;
            VipTryManager.getInstance().jumpVipVideo(this.activity, channel.getId(), progress);
        } else {
            VipTryManager.getInstance().startVipPlay(channel, currentPos);
        }
        VipTryManager.getInstance().recordProduct(skuCode, currentPos);
        VipTryManager.getInstance().setVipFlag(true);
        // Jump type 2 sends a local broadcast asking for the menu with the SKU code. Type 1 shows
        // the product dialog. Any other value opens neither.
        if (jumpType == 2) {
            Intent intent = new Intent("com.ralredor.base.action.SHOW_MENU");
            intent.putExtra("com.ralredor.base.param.MENU_ID", "7-100");
            intent.putExtra("com.ralredor.base.param.AD_POSITION", "会员点播");
            intent.putExtra("com.ralredor.base.param.MENU_PRODUCT_CODE", skuCode);
            LocalBroadcast.from(this.activity).send(intent);
        } else if (jumpType == 1) {
            this.activity.showProductDialog(rightsImage, 5, skuCode);
        }
    }

    /**
     * Subscribes VipCountdownCallback to the countdown from the current play time. It uses the
     * same dialog, stream-invalid and popup-priority guards as showCountdownDialog, but also
     * returns when hasSpecialSet is true and does not check the menu or pay channel.
     * VipTryCallback reaches it through restartCountdown when try data has no usable guide.
     */
    public final void requestCountdown() {
        if (LiveVideoActivity.getPlayerInfo(this.activity) != null && LiveVideoActivity.getPlayerInfo(this.activity).isAdded()) {
            return;
        }
        if (this.activity.hasSpecialSet()) {
            return;
        }
        if (LiveVideoActivity.getStreamInvalidView(this.activity) != null && LiveVideoActivity.getStreamInvalidView(this.activity).getVisibility() == 0) {
            return;
        }
        if (StatisticsReporter.hasPopup()) {
            PopupEntry current = StatisticsReporter.getCurrentPopup();
            if (current != null && current.priority <= 1) {
                return;
            }
        }
        VipTryManager.getInstance().subscribeCountdown(new VipCountdownCallback(this), this.activity.getCurrentChannel().getPlayTime());
    }

    public final void showToast(String message) {
        // The toast is shown by a task posted to the main thread, not inside the caller.
        AdTimer.getInstance().post(new ShowMessageRunnable(this, message));
    }
}
