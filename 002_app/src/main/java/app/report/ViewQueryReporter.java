/*
 * Sends all page_views counts as one v_info report and then clears them; nothing is sent when the
 * store is empty.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports and clears the page view counts (v_info).
 */
public class ViewQueryReporter {
    public void report(Context context) {
        SharedPreferences views = context.getSharedPreferences("page_views", Context.MODE_PRIVATE);
        Map<String, ?> counts = views.getAll();
        if (!counts.isEmpty()) {
            Reporter.report("v_info", new HashMap<String, Object>(counts));
            // Counts written between getAll and this clear are removed without being reported.
            views.edit().clear().apply();
        }
    }
}
