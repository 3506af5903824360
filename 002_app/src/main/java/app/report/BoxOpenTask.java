package app.report;

import android.content.Context;

/**
 * 在后台线程让 BoxOpener 为该包开箱。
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
