package app.report;

import android.content.Context;

/**
 * Stand-in for the partner box-opening service (not available here): records the package it was asked for.
 */
public class BoxOpener {
    public String openedFor;

    void open(Context context, String packageName) {
        openedFor = packageName;
    }
}
