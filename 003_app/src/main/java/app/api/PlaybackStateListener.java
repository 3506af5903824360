package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * 播放状态：重新加载后的频道已重新起播。
 */
public interface PlaybackStateListener {

    void onReloaded(ChannelGroupOuterClass.Channel channel);
}
