/*
 * Collects event and time records in a synchronized list while enabled, and on flush sends a
 * snapshot of them as one track report through Reporter. The singleton keeps the context from its
 * first getInstance call.
 */
package app.report;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Actions recorded during this use (such as exit dialog clicks); flush reports them as one track.
 */
public final class TrackSession {
    private static TrackSession instance;
    final Context context;
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * When disabled, add drops new events; events already recorded stay and are still flushed.
     */
    private boolean enabled = true;

    private TrackSession(Context context) {
        this.context = context;
    }

    public static synchronized TrackSession getInstance(Context context) {
        if (instance == null) {
            instance = new TrackSession(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void add(String event, long time) {
        if (!enabled) {
            return;
        }
        try {
            events.add(new JSONObject().put("event", event).put("time", time));
        } catch (Exception ignored) {
        }
    }

    public void flush() {
        JSONArray list;
        // Iterating a synchronizedList needs its lock, so the copy into the JSONArray is made
        // under events while add may run on other threads.
        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }
            list = new JSONArray(events);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("events", list);
        Reporter.report("track", map);
    }
}
