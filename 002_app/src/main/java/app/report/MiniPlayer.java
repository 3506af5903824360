/*
 * Mini-window playback commands and player-event callbacks; MiniVideoPlayer drives the host class
 * through them.
 */
package app.report;

import java.util.Map;

/**
 * Mini-window player.
 */
public interface MiniPlayer {
    void play(Map<String, Object> channel);

    void stop();

    void resume();

    void onPrepared();

    void onCompletion();

    void onError(int what, int extra);

    boolean onInfo(int what);
}
