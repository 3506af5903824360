package app.report;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The start-up reports: on a worker thread, in turn, fetches the live config and the sce domains, sends the device
 * info and the cuuid report (once a day). While the cuuid report runs (busy), the display and big-screen reports
 * queue and flushPending sends them once it ends.
 */
public final class ReportHelper {
    public static String TAG = "ReportHelper";
    public static String overseas = "";
    public static String overseasMd5 = "";
    private static boolean busy;
    private static final List<Runnable> pending = new ArrayList<>();

    /** Full start-up reports; the display report only when detected. */
    public static void init(Context context, boolean detected) {
        start(context.getApplicationContext(), true, detected);
    }

    /** Only the cuuid report (hub hosts). */
    public static void initLite(Context context) {
        start(context.getApplicationContext(), false, false);
    }

    private static void start(Context app, boolean full, boolean detected) {
        new Thread(() -> {
            if (full) {
                new LiveConfigFetcher(app, false).run();
                new DomainConfigFetcher(app).run();
                new DeviceInfoUploader(app).run();
            }
            boolean due = !TimeUtils.isSameDay(state(app).getLong("cuuid_time", -1L), System.currentTimeMillis());
            if (due) {
                new CuuidReporter(true, app).run();
            }
            if (full && detected) {
                submit(new DisplayEventReporter(app));
            }
            if (full) {
                submit(new DapingEventReporter(app));
            }
            if (due) {
                new CuuidReporter(false, app).run();
            }
        }, "report-init").start();
    }

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences("report_state", Context.MODE_PRIVATE);
    }

    /** Runs a report now, or after the cuuid report when that is in progress. */
    static void submit(Runnable report) {
        synchronized (pending) {
            if (busy) {
                pending.add(report);
                return;
            }
        }
        report.run();
    }

    public static String generateCuuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void flushPending(Context context) {
        List<Runnable> reports;
        synchronized (pending) {
            reports = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable report : reports) {
            report.run();
        }
    }

    /** Marks today's cuuid report as done. */
    public static void resetState(Context context) {
        state(context).edit().putLong("cuuid_time", System.currentTimeMillis()).apply();
    }

    /** Drops the cuuid read into memory: the next read takes the stored one. */
    public static void clearCache(Context context) {
        DeviceIds.cachedCuuid = null;
    }

    public static void setBusy(Context context, boolean isBusy) {
        synchronized (pending) {
            busy = isBusy;
        }
    }
}
