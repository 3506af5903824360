/*
 * Listener for the pay QR view, tied to one channel, one control panel and one start position. On
 * each pay state it records success on the activity and drops the event if the control panel has
 * moved to another channel. Otherwise it dismisses the panel and, on success, gives
 * PayFinishRunnable to AppointmentManager to run after the purchase list reloads.
 */
package com.ralredor.newlive.home;

import com.ralredor.newlive.channel.PayChannelQrView;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.AppointmentManager;
import app.api.ControlPanel;

public class PayQrCallback implements PayChannelQrView.PayStateListener {
    public final LiveVideoActivity activity;
    public final ControlPanel controlPanel;
    public final ChannelGroupOuterClass.Channel channel;
    /**
     * Passed on to PayFinishRunnable, where a value above zero selects playAt and any other value
     * selects plain play.
     */
    public final long startTime;

    public PayQrCallback(LiveVideoActivity activity, ControlPanel controlPanel, ChannelGroupOuterClass.Channel channel, long startTime) {
        this.activity = activity;
        this.controlPanel = controlPanel;
        this.channel = channel;
        this.startTime = startTime;
    }

    @Override // com.ralredor.newlive.channel.PayChannelQrView.PayStateListener
    public void onPayState(String popupSource, boolean success) {
        // This runs before the channel check, so the flag is also updated for events about a
        // channel that is no longer shown.
        LiveVideoActivity.setOpenAdShown(this.activity, success);
        if (!ChannelUtils.isSame(this.controlPanel.getChannel(), this.channel)) {
            return;
        }
        this.controlPanel.dismiss();
        if (success) {
            // Restarting playback is posted rather than run inside the pay callback, once the purchases
            // are loaded again.
            AppointmentManager.getInstance().reloadPurchases(new PayFinishRunnable(this));
        }
    }
}
