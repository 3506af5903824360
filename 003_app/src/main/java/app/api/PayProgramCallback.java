package app.api;

import android.text.TextUtils;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * Starts the channel at the program matching vid, falling back to the first program's start. A
 * null response, or one without programs, instead posts PayFallbackTask on AdTimer.
 */
public class PayProgramCallback implements ChannelPayApi.ChannelPayCallback {
    public final ChannelPlayer player;
    public final ChannelGroupOuterClass.Channel channel;
    public final String vid;

    public PayProgramCallback(ChannelPlayer player, ChannelGroupOuterClass.Channel channel, String vid) {
        this.player = player;
        this.channel = channel;
        this.vid = vid;
    }

    @Override
    public void onPayResult(ChannelListPayResp payResp) {
        if (payResp == null || payResp.getList() == null || payResp.getList().isEmpty()) {
            AdTimer.getInstance().post(new PayFallbackTask(this));
            return;
        }

        // Program start times are multiplied by 1000 before being passed to playChannelAt.
        long startTime = payResp.getList().get(0).getStartTime() * 1000L;
        for (ChannelListPayResp.PayProgram program : payResp.getList()) {
            if (program != null && TextUtils.equals(vid, program.getVid())) {
                startTime = program.getStartTime() * 1000L;
                break;
            }
        }
        player.playChannelAt(channel, startTime);
    }
}
