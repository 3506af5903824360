/*
 * Runs after a successful QR payment, once purchases have been reloaded. It resets and hides the
 * two pay QR views, reports a statistic and a page event, then restarts the paid channel on the
 * control panel held by the PayQrCallback.
 */
package com.ralredor.newlive.home;

import app.api.EventTracker;
import app.api.StatisticsReporter;

public class PayFinishRunnable implements Runnable {
    public final PayQrCallback payCallback;

    public PayFinishRunnable(PayQrCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each view is looked up on the activity and used only when it is present.
        if (LiveVideoActivity.getPayQrView2(this.payCallback.activity) != null) {
            LiveVideoActivity.getPayQrView2(this.payCallback.activity).reset();
        }
        if (LiveVideoActivity.getPayQrView(this.payCallback.activity) != null) {
            LiveVideoActivity.getPayQrView(this.payCallback.activity).hide();
        }
        StatisticsReporter.report("package_produc");
        EventTracker.trackPage("频道列表");
        PayQrCallback callback = this.payCallback;
        long startTime = callback.startTime;
        // A start time of zero or less plays the channel normally; a positive one resumes at that
        // position.
        if (startTime > 0) {
            callback.controlPanel.playAt(callback.channel, startTime);
        } else {
            callback.controlPanel.play(callback.channel);
        }
    }
}
