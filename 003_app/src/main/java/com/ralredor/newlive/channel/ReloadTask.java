/*
 * Runnable that reloads the program cache for the activity and playback listener held by its
 * StreamInvalidCallback. It does nothing once that activity is null or finishing, or when the
 * current channel is a flow, H5 or life channel.
 */
package com.ralredor.newlive.channel;

import android.app.Activity;

import com.ralredor.tvcore.epg.model.ChannelUtils;

import app.api.ChannelPlayer;
import app.api.ProgramCache;

public class ReloadTask implements Runnable {
    public final StreamInvalidCallback callback;

    public ReloadTask(StreamInvalidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity == null || callback.activity.isFinishing()) {
            return;
        }

        if (ChannelUtils.isFlow(ChannelPlayer.getCurrentChannel()) || ChannelUtils.isH5Channel(ChannelPlayer.getCurrentChannel()) ||
                ChannelUtils.isLifeChannel(ChannelPlayer.getCurrentChannel())) {
            return;
        }

        ProgramCache.getInstance().reload(callback.activity, callback.listener);
    }
}
