/*
 * Clears the activity's player info dialog slot when the guide dialog opened by
 * PlaybackCallbacks.showCountdownDialog is dismissed, so a later call can open a new one.
 */
package com.ralredor.newlive.home;

import app.api.DismissListener;

public class GuideDismissListener implements DismissListener {
    public final PlaybackCallbacks playback;

    public GuideDismissListener(PlaybackCallbacks playback) {
        this.playback = playback;
    }

    @Override // app.api.DismissListener
    public void onDismiss() {
        LiveVideoActivity.setPlayerInfo(this.playback.activity, null);
    }
}
