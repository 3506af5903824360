package app.api;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ralredor.tvcore.epg.model.ChannelUtils;

/**
 * Stand-in for the device's video player (decoding is a device): the plug-in hands it the resolved stream
 * URL and the decoder from its worker threads; it shows the URL on the live screen and reports back through
 * PluginManager2: prepared as soon as it takes a URL, completion when a song-station clip (SONG_MS long)
 * ends. Live streams have no end.
 */
public class HostPlayer {
    static final long SONG_MS = 3 * 60 * 1000L;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Runnable songEnd = PluginManager2::notifyCompletion;

    /** The live screen's player view, and what it does once a stream is prepared; set by the screen. */
    public static TextView view;
    public static Runnable prepared;
    public static volatile String url = "";
    public static volatile int decoder;

    public static void play(String url, int decoder) {
        main.post(() -> {
            HostPlayer.url = url;
            HostPlayer.decoder = decoder;
            show();
            main.removeCallbacks(songEnd);
            PluginManager2.notifyPrepared();
            if (prepared != null) {
                prepared.run();
            }
            if (ChannelUtils.isSongSation(ChannelPlayer.getPlayingChannel())) {
                main.postDelayed(songEnd, SONG_MS);
            }
        });
    }

    public static void stop() {
        main.post(() -> {
            main.removeCallbacks(songEnd);
            url = "";
            show();
        });
    }

    /** The mini player's start once prepared: the URL taken stays shown. */
    public static void start() {
        main.post(HostPlayer::show);
    }

    private static void show() {
        if (view != null) {
            view.setText(url.isEmpty() ? "" : DecoderType.of(decoder) + " " + url);
        }
    }
}
