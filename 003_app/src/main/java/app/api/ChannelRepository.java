package app.api;

import android.content.Context;
import android.util.Log;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.ralredor.tvcore.utils.HttpUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The channel list: loads the groups and channels from the channel API (protobuf) for look-ups and channel switching.
 */
public class ChannelRepository {
    private static final ChannelRepository INSTANCE = new ChannelRepository();
    private static final OkHttpClient client = new OkHttpClient();

    private volatile List<ChannelGroup> groups = Collections.emptyList();

    public static ChannelRepository getInstance() {
        return INSTANCE;
    }

    /** Fetches the channel list; the groups are replaced when the reply parses. Blocks: call off the main thread. */
    public boolean load(Context context) {
        Request request = new Request.Builder().url(ApiConfig.getInstance().getChannelsUrl()).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            groups = ChannelGroupOuterClass.parseChannelList(response.body().bytes());
            return true;
        } catch (Exception e) {
            Log.e("Channel", "channel list", e);
            return false;
        }
    }

    /** Every channel, in list order. */
    public List<Channel> getAllChannels() {
        List<Channel> all = new ArrayList<>();
        for (ChannelGroup group : groups) {
            all.addAll(group.getChannelsList());
        }
        return all;
    }

    public Channel findChannel(String id) {
        for (Channel channel : getAllChannels()) {
            if (channel.getId().equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /** The lookup the live screen makes; every mode searches the whole list. */
    public Channel findChannel(String id, int mode) {
        return findChannel(id);
    }

    public ChannelGroup getChannelGroup(Channel channel) {
        for (ChannelGroup group : groups) {
            for (Channel c : group.getChannelsList()) {
                if (c.getId().equals(channel.getId())) {
                    return group;
                }
            }
        }
        return null;
    }

    public List<Channel> getChannels(ChannelGroup group) {
        return group == null ? Collections.emptyList() : group.getChannelsList();
    }

    /** Reports a launch of the given kind (7: started by another app) to the report hub, off the main thread. */
    public static void notifyLaunch(Context context, int type) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject().put("event", "launch").put("type", type)
                        .put("deviceId", DeviceIdProvider.getDeviceId(context));
                Request.Builder request = new Request.Builder().url(ApiConfig.getInstance().resolveUrl(ApiEndpoint.API_REPORT_HUB))
                        .post(RequestBody.create(MediaTypes.JSON, body.toString()));
                HttpUtils.getTvLiveHttpHeader(context).forEach(request::header);
                client.newCall(request.build()).execute().close();
            } catch (Exception e) {
                Log.e("Channel", "launch report", e);
            }
        }, "launch-report").start();
    }
}
