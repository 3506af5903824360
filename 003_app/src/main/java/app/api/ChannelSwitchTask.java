/*
 * Performs a channel switch for a ChannelSwitchListener. It first clears the player's program
 * state, then hands channels of rank 4 to a pay-program request whose result goes to
 * ProgramResultCallback. Other channels go through ChannelPlayer.checkSwitch with the listener's
 * start time.
 */
package app.api;

public class ChannelSwitchTask implements Runnable {
    public final ChannelSwitchListener listener;

    public ChannelSwitchTask(ChannelSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ChannelPlayer player = listener.player;
        player.resetProgramState();

        if (listener.channel.getRank() == 4) {
            AppointmentManager manager = AppointmentManager.getInstance();
            manager.requestPayPrograms(listener.channel, new ProgramResultCallback(this));
            return;
        }

        if (!ChannelPlayer.checkSwitch(player, listener.channel, listener.startTime)) {
        }
    }
}
