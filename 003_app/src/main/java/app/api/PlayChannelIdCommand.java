package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * 按频道 id 播放：附加项 "channel_id"。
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
