package app.api;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import okhttp3.Request;

/**
 * Streams: asks whether a channel's stream is issued only with user authorization (streaminvaild API
 * {errCode, data:{channelId, needAuth}}), and reloads the current channel.
 */
public class ProgramCache {
    private static final ProgramCache INSTANCE = new ProgramCache();

    /** A view that shows a stream that can't be played. */
    public interface StreamListener {
    }

    public static ProgramCache getInstance() {
        return INSTANCE;
    }

    /** Asks off the main thread; the callback hears false when the request fails. */
    public void queryStream(String channelId, AuthCallback callback) {
        Uri.Builder url = Uri.parse(ApiConfig.getInstance().resolveUrl(ApiEndpoint.API_STREAM_INVAILD)).buildUpon();
        if (channelId != null) {
            url.appendQueryParameter("channelId", channelId);
        }
        Request request = new Request.Builder().url(url.build().toString()).get().build();
        new Thread(() -> {
            JSONObject json = ChannelPayApi.get(request);
            JSONObject data = json == null ? null : json.getJSONObject("data");
            callback.onResult(data != null && data.getBooleanValue("needAuth"));
        }, "stream-query").start();
    }

    /** Plays the current channel again and tells the listener. Main thread. */
    public void reload(FragmentActivity activity, PlaybackStateListener listener) {
        Channel channel = ChannelPlayer.getCurrentChannel();
        if (channel == null) {
            return;
        }
        ChannelPlayer.getInstance().reloadChannel(channel);
        if (listener != null) {
            listener.onReloaded(channel);
        }
    }
}
