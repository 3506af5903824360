/*
 * Picks the channel whose number, as text, equals the trimmed channel_num extra; ChannelCommand's
 * run loads the list and plays the match.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * Changes channel by channel number: extra "channel_num" (a number or text).
 */
public class ChangeChannelCommand extends ChannelCommand {

    public ChangeChannelCommand(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected Channel pick(List<Channel> channels) {
        Bundle extras = intent.getExtras();
        // String.valueOf accepts a number or text extra, so " 12 " and 12 both match channel 12.
        String num = extras == null ? "" : String.valueOf(extras.get("channel_num")).trim();
        for (Channel channel : channels) {
            // With duplicate numbers, the first in list order wins.
            if (String.valueOf(channel.getNum()).equals(num)) {
                return channel;
            }
        }
        return null;
    }
}
