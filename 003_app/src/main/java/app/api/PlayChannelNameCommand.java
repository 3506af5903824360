package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * 按频道名播放：附加项 "channel_name"，与频道名完全一致（去掉首尾空白）。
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
