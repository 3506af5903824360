/*
 * Clears the activity's player info dialog slot when the countdown dialog opened by
 * VipCountdownCallback is dismissed, so the isAdded guards in PlaybackCallbacks no longer find a
 * dialog there.
 */
package com.ralredor.newlive.home;

import app.api.DismissListener;

public class CountdownDismissListener implements DismissListener {
    public final VipCountdownCallback countdown;

    public CountdownDismissListener(VipCountdownCallback countdown) {
        this.countdown = countdown;
    }

    @Override // app.api.DismissListener
    public void onDismiss() {
        LiveVideoActivity.setPlayerInfo(this.countdown.playback.activity, null);
    }
}
