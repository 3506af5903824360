package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * 运营位跳转：跳转所带的频道（channelId / channelCode）在直播界面播放，给了 startTime（播放时间，毫秒）时从那里播放；
 * 这个检出没有其他跳转的目标页面，只记下最近一次跳转及其来源。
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
