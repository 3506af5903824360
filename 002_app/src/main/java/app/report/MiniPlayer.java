package app.report;

import java.util.Map;

/**
 * 小窗播放器。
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
