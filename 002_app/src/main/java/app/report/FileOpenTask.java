/*
 * Wraps one FileOpener.open call with the stored activity, name and file so the call can be handed
 * around as a Runnable.
 */
package app.report;

import android.app.Activity;

import java.io.File;

public final class FileOpenTask implements Runnable {

    final Activity activity;
    final String name;
    final File file;

    public FileOpenTask(Activity activity, String name, File file) {
        this.activity = activity;
        this.name = name;
        this.file = file;
    }

    @Override
    public final void run() {
        FileOpener.open(this.activity, this.name, this.file);
    }
}
