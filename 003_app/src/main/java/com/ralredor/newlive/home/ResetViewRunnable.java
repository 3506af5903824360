/*
 * Posted through AdTimer by ChannelPayCallback after it restarts playback; it refreshes the
 * activity's time-shift state, reached through the pay callback's playback field.
 */
package com.ralredor.newlive.home;

public class ResetViewRunnable implements Runnable {
    public final ChannelPayCallback payCallback;

    public ResetViewRunnable(ChannelPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        LiveVideoActivity.updateTimeShift(this.payCallback.playback.activity);
    }
}
