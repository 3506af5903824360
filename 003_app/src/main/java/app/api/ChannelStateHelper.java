package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * Remembers the channel that was left (last_channel_id in preference CONFIG), so the next start can return to it.
 */
public class ChannelStateHelper {

    public static void saveChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel == null || AppContext.context == null) {
            return;
        }
        new PreferenceStore(AppContext.context, "CONFIG").putString("last_channel_id", channel.getId());
    }
}
