package app.report;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.belviza.spider.SpiderAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One channel's playback: takes the channel's stream list, keeps which stream is current, and has the host player
 * play each stream once SpiderAgent.crawl has resolved it. The host player is HostLoader.hostClass, whose static
 * play(String url, int decoder), stop() and streamInvalid() are called by reflection; the calls run in turn on the
 * controller's worker thread, so a later command arrives later. The decoder (0 intelligent, 1 hardware, 2 software,
 * 3 DSJ software) is kept per channel and as a default in play_decoder.
 */
public abstract class PlayController {
    public static final int INTELLIGENT_DECODER = 0;
    public static final int HARD_DECODER = 1;
    public static final int SOFT_DECODER = 2;
    public static final int DSJ_SOFT_DECODER = 3;
    /** How long a stream may take to start before the next one is tried (ms). */
    static final long PLAY_TIMEOUT = 15000;
    static final long REPORT_PERIOD = 60000;
    /** How long a channel's stream list is reused (ms). */
    static final long STREAMS_MAX_AGE = 600000;

    public Context context;
    public volatile String gid = "";
    public TimerHolder timerHolder = new TimerHolder();
    protected volatile List<String> streams = new ArrayList<>();
    protected volatile List<String> shifts = new ArrayList<>();
    protected volatile int streamIndex = -1;
    protected volatile int playStreamIndex = -1;
    /** Streams that failed since the channel loaded or a stream last started. */
    protected volatile int failedStreams;
    protected volatile String playUrl = "";
    /** Time-shift play time (ms); 0 for live. */
    protected volatile long shiftTime;
    protected volatile boolean vip;
    /** Decoder chosen by a toggle for this channel; -1 when none is. */
    protected volatile int decoder = -1;
    protected volatile boolean needReport = true;
    protected Map<String, String> trackParams;
    protected Map<String, List<String>> customStreams;
    private final PrefStore decoders;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "play-controller");
        thread.setDaemon(true);
        return thread;
    });

    public PlayController(Context context) {
        this.context = context;
        decoders = new PrefStore(context, "play_decoder");
    }

    /** Runs a task on the controller's worker thread (stream lists and resolving use the network). */
    protected void post(Runnable task) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                Logger.error("PlayController", gid, e);
            }
        });
    }

    static void host(String method, Object... args) {
        try {
            ReflectInvoker.invoke(HostLoader.hostClass, method, args);
        } catch (Throwable e) {
            Logger.error("PlayController", "host " + method, e);
        }
    }

    /** A source resolved to a URL the player takes: the crawl result, or the url of a P2P result. */
    static String resolve(Context context, String source) {
        String url = SpiderAgent.crawl(context, source);
        try {
            return url.startsWith("{") ? new JSONObject(url).optString("url") : url;
        } catch (Exception e) {
            return "";
        }
    }

    /** Takes the channel's streams: the one-shot custom ones the host gave for it, else the server's list. */
    protected void load(String channelId) {
        gid = channelId == null ? "" : channelId;
        decoder = -1;
        List<String> live = new ArrayList<>();
        List<String> shift = new ArrayList<>();
        List<String> custom = customStreams == null ? null : customStreams.get(gid);
        byte[] reply = custom != null ? null : StreamCache.getStreams(context, gid, STREAMS_MAX_AGE);
        if (custom != null) {
            live.addAll(custom);
        } else if (reply != null) {
            try {
                JSONObject data = new JSONObject(new String(reply, StandardCharsets.UTF_8)).getJSONObject("data");
                addAll(live, data.optJSONArray("streams"));
                addAll(shift, data.optJSONArray("shifts"));
            } catch (Exception e) {
                Logger.error("PlayController", "streams of " + gid, e);
            }
        }
        streams = live;
        shifts = shift;
        streamIndex = live.isEmpty() ? -1 : 0;
        playStreamIndex = -1;
        playUrl = "";
        failedStreams = 0;
    }

    private static void addAll(List<String> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
    }

    /** Source of stream i: the live one, or for time-shift the shift one (else the live one) with how far back (ms). */
    private String source(int i) {
        String url = streams.get(i);
        if (shiftTime <= 0) {
            return url;
        }
        if (i < shifts.size()) {
            url = shifts.get(i);
        }
        long back = Math.max(0, SpiderAgent.getServerTime() - shiftTime);
        return url + (url.contains("?") ? "&" : "?") + UrlConstants.durationSeparator + back;
    }

    /**
     * Resolves stream index and has the host play it; a stream that resolves to nothing gives way to the next. When
     * none resolves, playback stops and the host is told, as when each has failed.
     */
    protected void play(int index) {
        List<String> list = streams;
        for (int tried = 0; index >= 0 && tried < list.size(); tried++) {
            int i = (index + tried) % list.size();
            String url = resolve(context, source(i));
            if (!TextUtils.isEmpty(url)) {
                streamIndex = playStreamIndex = i;
                playUrl = url;
                startCheckTimer();
                host("play", url, getCurrentDecoder());
                return;
            }
        }
        playStreamIndex = -1;
        playUrl = "";
        host("stop");
        host("streamInvalid");
    }

    private void loadAndPlay(String channelId, long time, boolean byVip) {
        shiftTime = time;
        vip = byVip;
        post(() -> {
            load(channelId);
            play(streamIndex);
        });
    }

    public void loadChannel(String channelId) {
        post(() -> load(channelId));
    }

    public void playChannel(String channelId) {
        loadAndPlay(channelId, 0, false);
    }

    public void playTimeShiftChannel(String channelId, long time) {
        loadAndPlay(channelId, time, false);
    }

    public void playTimeShiftByVip(String channelId, long time) {
        loadAndPlay(channelId, time, true);
    }

    /** Plays stream index; -1 (and nothing changes) when there is no such stream. */
    public int changeStreamByIndex(int index) {
        if (index < 0 || index >= streams.size()) {
            return -1;
        }
        streamIndex = index;
        post(() -> play(index));
        return index;
    }

    public void nextStream() {
        int size = streams.size();
        if (size > 0) {
            changeStreamByIndex((streamIndex + 1) % size);
        }
    }

    public void preStream() {
        int size = streams.size();
        if (size > 0) {
            changeStreamByIndex((streamIndex - 1 + size) % size);
        }
    }

    /** Streams run from the highest quality to the lowest. */
    public void switchHighStream() {
        changeStreamByIndex(0);
    }

    public void switchLowerStream() {
        changeStreamByIndex(streams.size() - 1);
    }

    public void switchNormalStream() {
        changeStreamByIndex((streams.size() - 1) / 2);
    }

    public void stopPlay() {
        cancelTimers();
        post(() -> host("stop"));
    }

    public void stopChannel() {
        stopPlay();
        post(() -> {
            if (!TextUtils.isEmpty(playUrl)) {
                SpiderAgent.stopPlay(playUrl);
            }
            playStreamIndex = -1;
        });
    }

    public void resume() {
        post(() -> {
            if (!TextUtils.isEmpty(playUrl)) {
                playStreamIndex = streamIndex;
                startCheckTimer();
                host("play", playUrl, getCurrentDecoder());
            }
        });
    }

    public void onPrepared() {
        failedStreams = 0;
        cancel(timerHolder.checkTimer);
        timerHolder.checkTimer = null;
        synchronized (this) {
            if (needReport && timerHolder.reportTimer == null) {
                timerHolder.reportTimer = new Timer("play-report", true);
                timerHolder.reportTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        reportPlay();
                    }
                }, 0, REPORT_PERIOD);
            }
        }
    }

    /** A live stream that ends is started again. */
    public void onCompletion() {
        post(() -> play(streamIndex));
    }

    /** A failing stream gives way to the next one; when each has failed, playback stops and the host is told. */
    public void onError(int what, int extra) {
        if (++failedStreams < streams.size()) {
            nextStream();
        } else {
            stopPlay();
            post(() -> host("streamInvalid"));
        }
    }

    /** Buffering start (701) waits as a start does; buffering end (702) stops waiting. */
    public boolean onInfo(int what) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            startCheckTimer();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            cancel(timerHolder.checkTimer);
        }
        return what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END;
    }

    private synchronized void startCheckTimer() {
        cancel(timerHolder.checkTimer);
        timerHolder.checkTimer = new Timer("play-check", true);
        timerHolder.checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (streams.size() > 1) {
                    nextStream();
                }
            }
        }, PLAY_TIMEOUT);
    }

    private static void cancel(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    private synchronized void cancelTimers() {
        cancel(timerHolder.checkTimer);
        cancel(timerHolder.reportTimer);
        timerHolder.checkTimer = null;
        timerHolder.reportTimer = null;
    }

    private void reportPlay() {
        Map<String, Object> map = trackParams == null ? new HashMap<>() : new HashMap<String, Object>(trackParams);
        map.putAll(getPlayExtras());
        Reporter.report("play", map);
    }

    public void needReportData(boolean report) {
        needReport = report;
        if (!report) {
            synchronized (this) {
                cancel(timerHolder.reportTimer);
                timerHolder.reportTimer = null;
            }
        }
    }

    public void setTrackParams(Map<String, String> params) {
        trackParams = params;
    }

    public void setCustomStreams(Map<String, List<String>> custom) {
        customStreams = custom;
    }

    public Map<String, String> getPlayExtras() {
        Map<String, String> extras = new HashMap<>();
        extras.put("id", gid);
        extras.put("url", playUrl);
        extras.put("streamIndex", String.valueOf(playStreamIndex));
        extras.put("decoder", String.valueOf(getCurrentDecoder()));
        extras.put("shiftTime", String.valueOf(shiftTime));
        extras.put("vip", String.valueOf(vip));
        return extras;
    }

    public Map<String, List<String>> getCurrentStreams() {
        return TextUtils.isEmpty(gid) ? null : new HashMap<>(Map.of(gid, new ArrayList<>(streams)));
    }

    public Map<String, List<String>> getCurrentShifts() {
        return TextUtils.isEmpty(gid) ? null : new HashMap<>(Map.of(gid, new ArrayList<>(shifts)));
    }

    public int getCurrentStreamIndex() {
        return streamIndex;
    }

    public int getCurrentPlayStreamIndex() {
        return playStreamIndex;
    }

    public void clearPlayData() {
        gid = "";
        streams = new ArrayList<>();
        shifts = new ArrayList<>();
        streamIndex = playStreamIndex = decoder = -1;
        playUrl = "";
    }

    /** The toggled decoder, else the channel's saved one, else the saved default. */
    public int getCurrentDecoder() {
        int chosen = decoder;
        if (chosen >= 0) {
            return chosen;
        }
        return haveChannelDecoder() ? decoders.preferences.getInt("channel_" + gid, INTELLIGENT_DECODER) : getDefaultDecoder();
    }

    public int getDefaultDecoder() {
        return decoders.preferences.getInt("default", INTELLIGENT_DECODER);
    }

    public boolean haveChannelDecoder() {
        return decoders.preferences.contains("channel_" + gid);
    }

    public void saveChannelDecoder(int value) {
        decoders.editor.putInt("channel_" + gid, value).apply();
    }

    public void saveDefaultDecoder(int value) {
        decoders.editor.putInt("default", value).apply();
    }

    public void clearChannelDecode() {
        decoders.editor.remove("channel_" + gid).apply();
    }

    public void clearDefaultDecode() {
        decoders.editor.remove("default").apply();
    }

    /** Plays the current URL again with the given decoder. */
    private void toggle(int value) {
        decoder = value;
        post(() -> {
            if (!TextUtils.isEmpty(playUrl)) {
                host("play", playUrl, value);
            }
        });
    }

    public void toggleIntelligentPlayer() {
        toggle(INTELLIGENT_DECODER);
    }

    public void toggleHardPlayer() {
        toggle(HARD_DECODER);
    }

    public void toggleSoftPlayer() {
        toggle(SOFT_DECODER);
    }

    public void toggleDSJSoftPlayer() {
        toggle(DSJ_SOFT_DECODER);
    }
}
