package com.ralredor.tvcore.kuyun;

import android.content.Context;

/**
 * Stand-in for the host's Kuyun viewing tracker (a third-party SDK, not served), which the plug-in starts and stops by
 * name: keeps whether it runs and sends nothing.
 */
public class KuyunTracker {
    public static boolean running;

    public static void init(Context context) {
        running = true;
    }

    public static void shutDown() {
        running = false;
    }
}
