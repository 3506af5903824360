package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * Next channel (wraps to the start at the end of the list).
 */
public class NextChannelCommand extends ChannelCommand {

    public NextChannelCommand(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected Channel pick(List<Channel> channels) {
        return step(channels, 1);
    }
}
