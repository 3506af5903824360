package app.api;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

/**
 * Starts VIP on-demand channels: the whole channel plays from a given time, or a program is found by its vid in the paid
 * program list and plays from its start time.
 */
public class VipPlayManager {
    private static final VipPlayManager INSTANCE = new VipPlayManager();

    private long startTime;

    public static VipPlayManager getInstance() {
        return INSTANCE;
    }

    /** The play time (ms) that playVipChannel starts from. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void playVipChannel(String channelId) {
        Channel channel = ChannelRepository.getInstance().findChannel(channelId);
        ChannelPlayer player = ChannelPlayer.getInstance();
        if (channel != null && player != null) {
            player.playChannelAt(channel, startTime);
        }
    }

    /** Plays the episode: the channel's pay programs are fetched and play starts at the one with the content's vid. */
    public void playVipContent(ProgramContent content) {
        Channel channel = ChannelRepository.getInstance().findChannel(content.getChannelId());
        ChannelPlayer player = ChannelPlayer.getInstance();
        if (channel != null && player != null) {
            AppointmentManager.getInstance().requestPayPrograms(channel, new PayProgramCallback(player, channel, content.getVid()));
        }
    }
}
