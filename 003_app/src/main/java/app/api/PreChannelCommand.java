package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * Previous channel (wraps to the end at the start of the list).
 */
public class PreChannelCommand extends ChannelCommand {

    public PreChannelCommand(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected Channel pick(List<Channel> channels) {
        return step(channels, -1);
    }
}
