package app.api;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

/**
 * Limited-time free access and membership requirements of member live channels.
 */
public class FreeChannelManager {
    private static final FreeChannelManager INSTANCE = new FreeChannelManager();

    public static FreeChannelManager getInstance() {
        return INSTANCE;
    }

    /** A VIP-live channel asks for VIP of everyone who is not a VIP (by the server's switch). */
    public boolean isVipRequired(Channel channel) {
        return ChannelUtils.isVipLive(channel) && !AppConfig2.getInstance().isVip();
    }

    /** Free for now: the program on air in the channel's last fetched pay list has status 3. */
    public boolean isLimitedFree(Channel channel) {
        ChannelListPayResp resp = channel == null ? null : AppointmentManager.getInstance().getPayList(channel.getId());
        if (resp == null || resp.getList() == null) {
            return false;
        }
        long now = AppConfig2.getInstance().getServerTime() / 1000;
        for (ChannelListPayResp.PayProgram program : resp.getList()) {
            if (now >= program.getStartTime() && now < program.getEndTime()) {
                return program.getStatus() == 3;
            }
        }
        return false;
    }
}
