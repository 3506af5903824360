package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * 记住离开的频道（偏好 CONFIG 的 last_channel_id），下次启动可以回到它。
 */
public class ChannelStateHelper {

    public static void saveChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel == null || AppContext.context == null) {
            return;
        }
        new PreferenceStore(AppContext.context, "CONFIG").putString("last_channel_id", channel.getId());
    }
}
