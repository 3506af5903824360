/*
 * Forwards in-app broadcast calls to androidx LocalBroadcastManager: getInstance and from return a
 * wrapper for the context, and register, unregister and send or sendBroadcast pass straight to the
 * manager, so intents stay in the process.
 */
package app.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app broadcasts (LocalBroadcastManager).
 */
public class LocalBroadcast {
    private final LocalBroadcastManager manager;

    private LocalBroadcast(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Each call builds a new wrapper, but LocalBroadcastManager.getInstance returns one shared
     * manager, so all wrappers reach the same receivers.
     */
    public static LocalBroadcast getInstance(Context context) {
        return new LocalBroadcast(context);
    }

    public static LocalBroadcast from(Context context) {
        return getInstance(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /** Delivered on the main thread, after the sender's current task. */
    public void send(Intent intent) {
        manager.sendBroadcast(intent);
    }

    public void sendBroadcast(Intent intent) {
        send(intent);
    }
}
