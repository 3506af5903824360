package app.report;

import android.content.Context;

/**
 * Stand-in for the partner box-opening service (not available here): opens nothing.
 */
public class BoxOpener {

    void open(Context context, String packageName) {
    }
}
