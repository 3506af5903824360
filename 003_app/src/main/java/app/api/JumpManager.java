package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * Promo-slot jumps: the channel a jump carries (channelId / channelCode) plays on the live screen, from startTime (play
 * time, ms) when given; this checkout has no other jump target pages, so only the latest jump and its source are recorded.
 */
public class JumpManager {
    public static AdJump lastJump;
    public static String lastFrom;

    public static void handleJump(Context context, AdJump jump, String page, String position, String content) {
        lastJump = jump;
        lastFrom = page + "/" + position + "/" + content;
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(AdJumpParams.getChannelId(jump));
        if (channel != null) {
            String startTime = AdJumpParams.getStartTime(jump);
            LiveVideoActivity.playChannel(context, channel, TextUtils.isEmpty(startTime) ? 0 : Long.parseLong(startTime));
        }
    }
}
