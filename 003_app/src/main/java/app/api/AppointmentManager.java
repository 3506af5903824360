package app.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Channel purchase state and paid program lists. Purchased channels come from the payed endpoint (the channels the
 * logged-in user bought; none for a new user, when not logged in, or when the request fails), paid program lists from
 * detailForPay / vodPrograms; callbacks run on a background thread.
 */
public class AppointmentManager {
    private static final AppointmentManager INSTANCE = new AppointmentManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, ChannelListPayResp> payLists = new ConcurrentHashMap<>();
    private volatile Set<String> purchased = Collections.emptySet();
    /** Where the pay flow was entered from (5: the program menu). */
    public int step;

    /** Told when a channel switch may go ahead. */
    public interface PlayCallback {
        void onSwitch();
    }

    public static AppointmentManager getInstance() {
        return INSTANCE;
    }

    /** Blocking: reloads the channels the signed-in user bought; none when the request fails. */
    public void loadPurchases() {
        Set<String> ids = new HashSet<>();
        JSONObject json = ChannelPayApi.get(ApiConfig.getInstance().buildChannelListPayQueryRequest());
        JSONArray data = json == null ? null : json.getJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ids.add(data.getString(i));
            }
        }
        purchased = ids;
    }

    /** Loads the purchases again off the main thread (a paid order bought a channel), then posts then. */
    public void reloadPurchases(Runnable then) {
        executor.execute(() -> {
            loadPurchases();
            AdTimer.getInstance().post(then);
        });
    }

    public boolean isPurchased(Channel channel) {
        return channel != null && purchased.contains(channel.getId());
    }

    public boolean isPaid(Channel channel) {
        return isPurchased(channel);
    }

    /** Full play of a pay channel's programs, beyond their trial fragments. */
    public boolean isAuthorized(Channel channel) {
        return isPurchased(channel);
    }

    public boolean hasAccess(Channel channel) {
        return isPurchased(channel);
    }

    public void setStep(int step) {
        this.step = step;
    }

    /** The last pay-program list fetched for the channel, or null. */
    public ChannelListPayResp getPayList(String channelId) {
        return payLists.get(channelId);
    }

    /** The VIP-video channel's episodes for the menu (vodPrograms). */
    public void queryPay(Channel channel, ChannelPayApi.ChannelPayCallback callback) {
        executor.execute(() -> callback.onPayListLoaded(keep(channel,
                ChannelPayApi.fetch(ApiConfig.getInstance().buildChannelListVipDetailRequest(channel.getId())))));
    }

    /** The pay channel's programs with their trial fragments, to start playing from (detailForPay). */
    public void requestPayPrograms(Channel channel, ChannelPayApi.ChannelPayCallback callback) {
        executor.execute(() -> callback.onPayResult(keep(channel,
                ChannelPayApi.fetch(ApiConfig.getInstance().buildChannelListPayDetailRequest(channel.getId())))));
    }

    private ChannelListPayResp keep(Channel channel, ChannelListPayResp resp) {
        if (resp != null) {
            payLists.put(channel.getId(), resp);
        }
        return resp;
    }
}
