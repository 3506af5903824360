package app.report;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 小窗视频：解析频道的 url（没有则取 streams 的第一路），让小窗宿主类（MiniHost.hostClass）的静态
 * play(String url, int decoder) 播放，播完从头再播，出错即停（stop()）。
 */
public class MiniVideoPlayer implements MiniPlayer {
    private final Context context;
    private volatile String url = "";

    public MiniVideoPlayer(Context context) {
        this.context = context;
    }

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
        if (source == null && channel != null && channel.get("streams") instanceof List && !((List<?>) channel.get("streams")).isEmpty()) {
            source = ((List<?>) channel.get("streams")).get(0);
        }
        String src = source == null ? "" : source.toString();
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
