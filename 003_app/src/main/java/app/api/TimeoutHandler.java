/*
 * Schedules a single timeout message; when it fires, it clears the waiting flag of PlaybackState
 * and calls the registered callback.
 */
package app.api;

import android.os.Handler;
import android.os.Message;

public class TimeoutHandler extends Handler {

    public TimeoutCallback callback;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first loads this class.
     */
    public static TimeoutHandler instance = new TimeoutHandler();

    public static TimeoutHandler getInstance() {
        return instance;
    }

    public void postDelayed(long delayMillis) {
        try {
            if (hasMessages(1))
                cancelMessages();
            sendEmptyMessageDelayed(1, delayMillis);
        } catch (Exception ignored) {
            restartLong();
        }
    }

    public void restartLong() {
        if (hasMessages(1)) {
            cancelMessages();
            postLongDelay();
        }
    }

    public void setCallback(TimeoutCallback callback) {
        this.callback = callback;
    }

    public void postShortDelay() {
        // Keeps a timeout that is already pending: postShortDelay at 0 s and then postLongDelay at
        // 5 s still fires at 10 s.
        if (!hasMessages(1))
            sendEmptyMessageDelayed(1, 10000);
    }

    public void postLongDelay() {
        if (!hasMessages(1))
            sendEmptyMessageDelayed(1, 20000);
    }

    public void cancelMessages() {
        removeMessages(1);
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {

            case 1:

                // Without a callback the message is dropped and the waiting flag is left as it is.
                if (callback != null) {
                    PlaybackState.setWaiting(false);
                    callback.onTimeout();
                }

                break;

            default:

                break;

        }

    }

}
