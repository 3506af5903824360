package com.ralredor.p2p;

import android.content.Context;

/**
 * Stand-in for the native P2P engine (not available here). It keeps the engine's state and maps a p2p:// link to
 * the http address of the same host and path, where the real engine would serve the stream it fetches from peers.
 */
public final class P2PManager {
    private static final P2PManager instance = new P2PManager();
    private Context context;
    private String playing;

    public static P2PManager getInstance() {
        return instance;
    }

    public synchronized void startUp(Context context) {
        this.context = context;
    }

    public synchronized void shutDown() {
        context = null;
        playing = null;
    }

    /** The local address for a p2p:// link; the engine must be started. */
    public synchronized String play(String url) {
        if (context == null) {
            throw new IllegalStateException("p2p engine not started");
        }
        playing = url;
        return "http://" + url.substring("p2p://".length());
    }

    /** Stops the given link, or whatever plays when it is "". */
    public synchronized void stopPlay(String url) {
        if (url == null || url.isEmpty() || url.equals(playing)) {
            playing = null;
        }
    }
}
