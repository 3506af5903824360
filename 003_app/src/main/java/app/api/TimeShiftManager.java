package app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Program lists and playback rules. Program lists come from the epg module: the epg.jar bundled with the app is loaded by
 * the plug-in class loader and its EpgAgent is called; the returned JSON ({id, content:[{title, startTime, endTime (ms),
 * playTime, vidStr, isBook, ...}]}) becomes Programs, cached by channel and date. Results come back on the main thread.
 */
public class TimeShiftManager {
    /** A program that ended at most this long ago is still in the live time-shift buffer, free to watch. */
    static final long TIME_SHIFT_WINDOW = 2 * 3600 * 1000L;
    /** Playback reaches back over the days of the menu's date tabs. */
    static final long BACK_WINDOW = 7 * 24 * 3600 * 1000L;

    private static final TimeShiftManager INSTANCE = new TimeShiftManager();

    private final Map<String, Program> cache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context loaderContext;
    private Class<?> epgAgent;

    public interface ProgramCallback {
        void onProgramLoaded(Program program);
    }

    public static TimeShiftManager getInstance() {
        return INSTANCE;
    }

    /** The date of a guide request and of its cache entry: "yyyy-MM-dd". */
    public static String formatDateKey(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public Program getCachedProgram(String id, String date) {
        return cache.get(id + "|" + date);
    }

    /** The channel's guide of the day; null when the epg module has none. */
    public void requestPrograms(Context context, String id, String date, ProgramCallback callback) {
        load(context, "getEpg", id, date, callback);
    }

    /** The guide of a recommended channel (its column's programs). */
    public void loadPrograms(Context context, String id, String date, ProgramCallback callback) {
        load(context, "getRecommendEpg", id, date, callback);
    }

    private void load(Context context, String method, String id, String date, ProgramCallback callback) {
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            Program program = null;
            try {
                Object json = agent(app).getMethod(method, Context.class, String.class, String.class)
                        .invoke(null, app, id, date);
                program = parse(id, (String) json);
            } catch (Exception e) {
                Log.e("Epg", method + " " + id + " " + date, e);
            }
            if (program != null) {
                cache.put(id + "|" + date, program);
            }
            Program result = program;
            AdTimer.getInstance().post(() -> callback.onProgramLoaded(result));
        });
    }

    /** EpgAgent from the epg module file (the bundled one when none is installed), loaded once per application. */
    private synchronized Class<?> agent(Context context) throws Exception {
        if (epgAgent == null || loaderContext != context) {
            File file = PluginManager.getModuleFile(context, "epg");
            if (!file.exists()) {
                PluginManager.extractBuiltIn(context, file, "epg");
            }
            epgAgent = Class.forName("com.ralredor.epg.EpgAgent", true, PluginClassLoader.create(context, file));
            loaderContext = context;
        }
        return epgAgent;
    }

    static Program parse(String id, String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONArray array = new JSONObject(json).optJSONArray("content");
        if (array == null || array.length() == 0) {
            return null;
        }
        List<ProgramContent> contents = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ProgramContent content = new ProgramContent();
            content.setChannelId(id);
            content.setTitle(item.optString("title"));
            content.setStartTime(item.optLong("startTime"));
            content.setEndTime(item.optLong("endTime"));
            content.setPlaytime(item.optString("playTime"));
            content.setVidStr(item.optString("vidStr"));
            content.setAppointment(item.optBoolean("isBook"));
            contents.add(content);
        }
        return new Program(contents);
    }

    /** Ended, and within the days that playback reaches back. */
    public boolean isAvailableBack(ProgramContent content) {
        long now = AppConfig2.getInstance().getServerTime();
        return content.getEndTime() < now && now - content.getStartTime() <= BACK_WINDOW;
    }

    /** Ended no longer ago than the live time-shift buffer holds. */
    public boolean isTimeShiftProgram(ProgramContent content) {
        long now = AppConfig2.getInstance().getServerTime();
        return content.getEndTime() < now && now - content.getEndTime() <= TIME_SHIFT_WINDOW;
    }

    /** Watchable without VIP: time-shift from the live buffer. */
    public boolean isFree(ProgramContent content) {
        return isTimeShiftProgram(content);
    }

    /** Plays without a trial: on air, or free time-shift. */
    public boolean isPlayable(ProgramContent content) {
        return content.isPlaying() || isFree(content);
    }
}
