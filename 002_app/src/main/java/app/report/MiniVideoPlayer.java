/*
 * Plays a channel in the mini window through static methods of MiniHost.hostClass: play picks a
 * source, resolves it on a new thread and records the result in url, which resume, onCompletion
 * and onPrepared later reuse.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Mini-window video: resolves the channel's url (if none, the first of its streams) and has the mini-window host
 * class's (MiniHost.hostClass) static play(String url, int decoder) play it; replays from the start when it ends,
 * stops (stop()) on error.
 */
public class MiniVideoPlayer implements MiniPlayer {
    private final Context context;
    /**
     * Volatile because the mini-play thread writes it while callbacks read it; an empty resolve
     * result clears it, so resume then does nothing.
     */
    private volatile String url = "";

    public MiniVideoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Reflection errors, including an unset hostClass, are logged and swallowed, so no command
     * throws to its caller.
     */
    private static void host(String method, Object... args) {
        try {
            ReflectUtils.invokeStatic(MiniHost.hostClass, method, args);
        } catch (Throwable e) {
            Logger.error("MiniVideoPlayer", "host " + method, e);
        }
    }

    @Override
    public void play(Map<String, Object> channel) {
        Object source = channel == null ? null : channel.get("url");
        // Example: no url and streams [a, b] gives a; a null channel, or one with neither, gives
        // an empty source.
        if (source == null && channel != null && channel.get("streams") instanceof List && !((List<?>) channel.get("streams")).isEmpty()) {
            source = ((List<?>) channel.get("streams")).get(0);
        }
        String src = source == null ? "" : source.toString();
        // Concurrent play calls race, and whichever thread finishes last sets url.
        new Thread(() -> {
            String resolved = PlayController.resolve(context, src);
            url = resolved;
            if (!TextUtils.isEmpty(resolved)) {
                host("play", resolved, PlayController.INTELLIGENT_DECODER);
            }
        }, "mini-play").start();
    }

    @Override
    public void stop() {
        host("stop");
    }

    @Override
    public void resume() {
        if (!TextUtils.isEmpty(url)) {
            host("play", url, PlayController.INTELLIGENT_DECODER);
        }
    }

    @Override
    public void onPrepared() {
        try {
            EventLogger.log("mini_play", new JSONObject().put("url", url));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCompletion() {
        resume();
    }

    @Override
    public void onError(int what, int extra) {
        stop();
    }

    @Override
    public boolean onInfo(int what) {
        return false;
    }
}
