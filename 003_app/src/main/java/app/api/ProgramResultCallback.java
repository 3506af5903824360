/*
 * Receives the pay-program response for a ChannelSwitchTask, whether null or not, and posts a
 * ProgramInfoTask with it to AdTimer, which makes the playback decision.
 */
package app.api;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

public class ProgramResultCallback implements ChannelPayApi.ChannelPayCallback {
    public final ChannelSwitchTask task;

    public ProgramResultCallback(ChannelSwitchTask task) {
        this.task = task;
    }

    @Override
    public void onPayResult(ChannelListPayResp payResp) {
        AdTimer.getInstance().post(new ProgramInfoTask(this, payResp));
    }
}
