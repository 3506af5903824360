package app.api;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.epg.model.ChannelUtils;

import java.util.Arrays;

/**
 * Stand-in for the device's video player (decoding is a device): the plug-in hands it the resolved stream
 * URL and the decoder from its worker threads; it shows the URL on the live screen and reports back through
 * PluginManager2: prepared as soon as it takes a URL, completion when a song-station clip (SONG_MS long)
 * ends, an error for a URL it cannot play (not a well-formed http, https or rtmp address). Live streams have no
 * end. When the plug-in has no stream left, the live screen shows its stream-invalid screen.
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
            Uri uri = Uri.parse(url);
            if (!Arrays.asList("http", "https", "rtmp").contains(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
                PluginManager2.notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
                return;
            }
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

    /** The plug-in's word that none of the channel's streams plays. */
    public static void streamInvalid() {
        main.post(LiveVideoActivity::onStreamInvalid);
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
