package app.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Page view counts: each time a screen is shown it is counted once (page_views, keyed by the screen's class name);
 * ViewQueryReporter reports them.
 */
public class PageLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        SharedPreferences views = activity.getSharedPreferences("page_views", Context.MODE_PRIVATE);
        String page = activity.getClass().getName();
        views.edit().putInt(page, views.getInt(page, 0) + 1).apply();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
