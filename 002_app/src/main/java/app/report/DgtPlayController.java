package app.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * Song-request channel (dgt- channels): the stream list is a playlist; when one song ends the next plays. Messages
 * on the main thread: playHandler 1 plays the current song; messageHandler 1 a song started, 2 a song has been
 * heard for a full 30 seconds (tracked); nextSongHandler 4 moves to the next song.
 */
public class DgtPlayController extends PlayController implements Handler.Callback {
    static final long LISTENED_AFTER = 30000;
    public final Handler playHandler;
    public final Handler messageHandler;
    public final Handler nextSongHandler;

    public DgtPlayController(Context context) {
        super(context);
        playHandler = new Handler(Looper.getMainLooper(), this);
        messageHandler = new Handler(Looper.getMainLooper(), this);
        nextSongHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void playChannel(String channelId) {
        shiftTime = 0;
        post(() -> {
            load(channelId);
            playHandler.sendEmptyMessage(1);
        });
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        messageHandler.sendEmptyMessage(1);
        messageHandler.sendEmptyMessageDelayed(2, LISTENED_AFTER);
    }

    @Override
    public void onCompletion() {
        nextSongHandler.sendEmptyMessage(4);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.getTarget() == playHandler && msg.what == 1) {
            int index = streamIndex;
            post(() -> play(index));
        } else if (msg.getTarget() == nextSongHandler && msg.what == 4) {
            int size = streams.size();
            if (size > 0) {
                streamIndex = (streamIndex + 1) % size;
                playHandler.sendEmptyMessage(1);
            }
        } else if (msg.getTarget() == messageHandler) {
            try {
                EventLogger.log(msg.what == 1 ? "dgt_song_start" : "dgt_song_listened",
                        new JSONObject().put("id", gid).put("index", streamIndex).put("url", playUrl));
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
