package app.report;

import android.content.Context;

/**
 * Has BoxOpener open the box for the package on a background thread.
 */
public class BoxOpenTask implements Runnable {
    private final BoxOpener opener;
    private final Context context;
    private final String packageName;

    public BoxOpenTask(BoxOpener opener, Context context, String packageName) {
        this.opener = opener;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        opener.open(context, packageName);
    }
}
