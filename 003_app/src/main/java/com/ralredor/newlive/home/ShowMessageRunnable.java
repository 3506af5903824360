/*
 * Shows a toast with the activity as context. PlaybackCallbacks.showToast posts it through AdTimer
 * instead of showing the message directly.
 */
package com.ralredor.newlive.home;

import app.api.ToastUtils;

public class ShowMessageRunnable implements Runnable {
    public final PlaybackCallbacks callbacks;
    public final String message;

    public ShowMessageRunnable(PlaybackCallbacks callbacks, String message) {
        this.callbacks = callbacks;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        ToastUtils.show(this.callbacks.activity, this.message);
    }
}
