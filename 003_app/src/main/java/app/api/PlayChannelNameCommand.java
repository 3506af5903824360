package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * Plays by channel name: extra "channel_name", matching the channel name exactly (leading and trailing whitespace trimmed).
 */
public class PlayChannelNameCommand extends ChannelCommand {

    public PlayChannelNameCommand(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected Channel pick(List<Channel> channels) {
        String name = intent.getStringExtra("channel_name");
        for (Channel channel : channels) {
            if (name != null && channel.getName().equals(name.trim())) {
                return channel;
            }
        }
        return null;
    }
}
