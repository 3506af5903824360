/*
 * Auth result callback that, when authorization is needed, submits a ReloadTask to AdTimer. The
 * task later reads this object's activity and listener, so both are fixed at construction.
 */
package com.ralredor.newlive.channel;

import androidx.fragment.app.FragmentActivity;

import app.api.AdTimer;
import app.api.AuthCallback;
import app.api.PlaybackStateListener;

public class StreamInvalidCallback implements AuthCallback {

    public final FragmentActivity activity;

    public final PlaybackStateListener listener;

    public StreamInvalidCallback(StreamInvalidView streamInvalidView, FragmentActivity activity,
                                 PlaybackStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean needAuth) {
        // A false result ends here with no reload.
        if (!needAuth) {
            return;
        }

        AdTimer.getInstance().submit(new ReloadTask(this));
    }

}
