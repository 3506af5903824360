package app.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * 点歌台（dgt- 频道）：流列表是歌单，一首播完接下一首。主线程上的消息：playHandler 1 播放当前一首；
 * messageHandler 1 一首开始、2 一首已听满 30 秒（记埋点）；nextSongHandler 4 换下一首。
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
