/*
 * Queues event records, each holding its name, the time it was reported and its params, and drains
 * the whole queue into one POST that also carries the cuuid, user id and market channel. report
 * sends straight away unless AppInfo.isMobile says phone, leaving batching to a later flush; flush
 * moves the send off the main thread onto ThreadPools.executor. init sets the context that report
 * and send read.
 */
package app.report;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Event reporting: events are queued; on TV they are sent at once, on phones in a batch at flush (POSTed to
 * ServerUrls.getReportUrl()). When called on the main thread, it sends from the thread pool.
 */
public class Reporter {
    static Context context;
    /**
     * Shared by reporting callers and the sending thread; every access holds its lock.
     */
    private static final List<JSONObject> queue = new ArrayList<>();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void report(String event, Map<String, Object> params) {
        try {
            JSONObject item = new JSONObject();
            item.put("event", event);
            item.put("time", System.currentTimeMillis());
            item.put("params", params == null ? new JSONObject() : new JSONObject(params));
            synchronized (queue) {
                queue.add(item);
            }
        } catch (Exception e) {
            Logger.error("Reporter", event, e);
        }
        if (!AppInfo.isMobile(context)) {
            flush();
        }
    }

    public static void flush() {
        if (AppInfo.isMainThread()) {
            ThreadPools.init();
            ThreadPools.executor.submit(Reporter::send);
        } else {
            send();
        }
    }

    private static void send() {
        JSONArray events = new JSONArray();
        // Copying and clearing under one lock means an event added during the HTTP call waits for
        // the next send instead of being sent twice.
        synchronized (queue) {
            for (JSONObject item : queue) {
                events.put(item);
            }
            queue.clear();
        }
        // An empty queue makes no request.
        if (events.length() == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("id", "events");
            body.put("cuuid", context == null ? "" : DeviceIds.getCuuid(context));
            body.put("uid", AppParams.values == null ? "" : AppParams.values.get("userid"));
            body.put("chan", AppParams.values == null ? "" : AppParams.values.get("marketChannelName"));
            body.put("events", events);
            HttpRequest request = HttpRequest.open(ServerUrls.getReportUrl());
            request.connection.setConnectTimeout(10000);
            request.connection.setReadTimeout(10000);
            request.connection.setRequestProperty("User-Agent", "Dsj/Log1.0");
            request.setBody(body.toString()).execute();
        } catch (Throwable e) {
            // A failed send is only logged; the drained events are not queued again.
            Logger.error("Reporter", "send", e);
        }
    }
}
