/*
 * A ChannelCommand that picks the channel whose id is in the intent extra "channel_id", looked up
 * in ChannelRepository rather than in the list it is given.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * Plays by channel id: extra "channel_id".
 */
public class PlayChannelIdCommand extends ChannelCommand {

    public PlayChannelIdCommand(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected Channel pick(List<Channel> channels) {
        return ChannelRepository.getInstance().findChannel(intent.getStringExtra("channel_id"));
    }
}
