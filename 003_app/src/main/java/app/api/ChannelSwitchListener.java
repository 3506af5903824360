/*
 * Carries a player, a target channel and a start time, and when onSwitch fires it posts a
 * ChannelSwitchTask wrapping itself to the AdTimer singleton. That task reads these three fields
 * back to do the switch, so they stay fixed for the listener's life.
 */
package app.api;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

public class ChannelSwitchListener implements AppointmentManager.PlayCallback {

    public final ChannelPlayer player;
    public final ChannelGroupOuterClass.Channel channel;       // the intended new channel
    public final long startTime;

    public ChannelSwitchListener(ChannelPlayer player,
                                 ChannelGroupOuterClass.Channel channel,
                                 long startTime) {
        this.player = player;
        this.channel = channel;
        this.startTime = startTime;
    }

    @Override
    public void onSwitch() {
        AdTimer.getInstance().post(new ChannelSwitchTask(this));
    }
}
