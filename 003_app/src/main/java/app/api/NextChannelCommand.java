package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * 下一个频道（列表末尾时转到开头）。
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
