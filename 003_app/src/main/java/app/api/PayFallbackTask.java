/*
 * Fallback for a PayProgramCallback: it resets the player's play state, then switches to that
 * callback's channel and reloads it, in that order.
 */
package app.api;

public class PayFallbackTask implements Runnable {
    public final PayProgramCallback callback;

    public PayFallbackTask(PayProgramCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.player.resetPlayState();
        callback.player.switchChannel(callback.channel);
        callback.player.reloadChannel(callback.channel);
    }
}
