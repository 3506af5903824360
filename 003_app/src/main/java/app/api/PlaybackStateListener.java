package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * Playback state: the reloaded channel has started playing again.
 */
public interface PlaybackStateListener {

    void onReloaded(ChannelGroupOuterClass.Channel channel);
}
