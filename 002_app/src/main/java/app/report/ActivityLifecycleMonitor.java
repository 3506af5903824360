/*
 * Counts the activities that are currently started and sends the queued reports through
 * Reporter.flush once the count falls to zero, that is, when the app leaves the foreground. Only
 * the start and stop callbacks do anything.
 */
package app.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Foreground screen count: when the app goes to the background (count drops to zero), queued reports are sent.
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Callbacks arrive on the main thread, so a plain int is used with no locking.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is clamped at zero, so a stop with no matching start cannot leave it negative
        // and delay the next flush.
        if (--started <= 0) {
            started = 0;
            Reporter.flush();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
