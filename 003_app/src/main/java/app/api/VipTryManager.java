package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

/**
 * VIP trial: each channel's trial config (two lists, VIP on-demand vipTryWatch and VIP live vipTryWatchLive, loaded in the
 * background on first use), subscriptions to the trial countdown, and the trial end (the live screen's message 1281: pay
 * prompt). VIP members (server switch) watching VIP channels, and purchased channels, get no trial; VIP channels (VIP
 * on-demand, VIP live) missing from the lists have no trial time. A channel's trial counts from its first start; switching
 * away and back does not restart it.
 * Callbacks come on the main thread.
 */
public class VipTryManager {
    private static final VipTryManager INSTANCE = new VipTryManager();

    /** Told of the trial of the channel on screen. */
    public interface Listener {
        void onTryDataLoaded(VipTryEntity.VipTryData data);

        /** The trial ends in leftTime ms. */
        void onCountdownEnd(long leftTime);

        /** The trial ends endTime seconds into the item on screen. */
        void onCountdownTick(long endTime);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, VipTryEntity.VipTryData> tryData = new ConcurrentHashMap<>();
    private volatile boolean loaded;
    /** When each channel's trial began (SystemClock.elapsedRealtime: a changed date does not move it). */
    final Map<String, Long> trialStarts = new ConcurrentHashMap<>();
    /** Where a channel starts when it is selected again (play time, ms): where its VIP play began. */
    private final Map<String, Long> resumeTimes = new ConcurrentHashMap<>();
    /** Raised by stopCountdown: a countdown subscribed before it no longer ticks. */
    private volatile int countdownGeneration;
    private VipTryEntity.VipTryData guideData;
    /** The live screen's handler, which shows the pay prompt on 1281. */
    public Handler handler;
    public boolean switching;
    /** The channel whose countdown is shown. */
    public Channel countdownChannel;
    public String vipSession;
    public String productSku;
    public long productPosition;
    public boolean vipFlag;

    public static VipTryManager getInstance() {
        return INSTANCE;
    }

    /** Tells the listener where the channel starts: where its VIP play began (ms), once; else 0 (live). */
    public static void requestVipTry(Channel channel, Listener listener) {
        if (channel == null) {
            return;
        }
        Long resume = INSTANCE.resumeTimes.remove(channel.getId());
        listener.onCountdownTick(resume == null ? 0 : resume);
    }

    /**
     * Looks up the channel's trial off the main thread, then tells the listener: no trial → onTryDataLoaded(null);
     * the trial is over → onCountdownTick(its end); else onTryDataLoaded(data) and onCountdownEnd(ms left).
     */
    public static void queryTryInfo(long playTime, Channel channel, Listener listener) {
        INSTANCE.executor.execute(() -> {
            VipTryEntity.VipTryData data = INSTANCE.trialOf(channel);
            AdTimer.getInstance().post(() -> {
                if (data == null) {
                    listener.onTryDataLoaded(null);
                    return;
                }
                long left = INSTANCE.trialLeft(channel, data);
                if (left <= 0) {
                    listener.onCountdownTick(trialEnd(left));
                } else {
                    listener.onTryDataLoaded(data);
                    listener.onCountdownEnd(left);
                }
            });
        });
    }

    public static void reportStart(Channel channel, long position) {
        StatisticsReporter.reportEvent("vip_play_start_" + channel.getId());
    }

    /** The channel's trial has run out: the countdown stops and, when it is on screen, the pay prompt shows. Any thread. */
    public void onVipExpired(String channelId) {
        stopCountdown();
        Channel current = ChannelPlayer.getCurrentChannel();
        if (handler != null && current != null && current.getId().equals(channelId)) {
            handler.sendEmptyMessage(1281);
        }
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /** The purchase guide of the channel on screen, or null. */
    public void setGuideData(VipTryEntity.VipTryData data) {
        guideData = data;
    }

    public VipTryEntity.VipTryData getGuideData() {
        return guideData;
    }

    public void recordChannel(Channel channel) {
        countdownChannel = channel;
    }

    public void stopCountdown() {
        countdownGeneration++;
    }

    public void markVipSession(String channelId) {
        vipSession = channelId;
    }

    /** Plays the bought VIP video from the progress (play time, ms) that its countdown reached. */
    public void jumpVipVideo(Context context, String channelId, long progress) {
        Channel channel = ChannelRepository.getInstance().findChannel(channelId);
        ChannelPlayer player = ChannelPlayer.getInstance();
        if (channel != null && player != null) {
            player.playAt(channel, progress);
        }
    }

    /** Records where the channel's VIP play begins (play time, ms): selecting it again starts there. */
    public void startVipPlay(Channel channel, long position) {
        resumeTimes.put(channel.getId(), position);
    }

    public void recordProduct(String skuCode, long position) {
        productSku = skuCode;
        productPosition = position;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * Looks up the trial of the channel on screen off the main thread, then, unless stopCountdown came first, tells
     * the listener on the main thread when it ends: onCountdownTick(trial time). Nothing when there is no trial.
     */
    public void subscribeCountdown(Listener listener, long playTime) {
        stopCountdown();
        int generation = countdownGeneration;
        Channel channel = ChannelPlayer.getCurrentChannel();
        executor.execute(() -> {
            VipTryEntity.VipTryData data = trialOf(channel);
            if (data != null) {
                AdTimer.getInstance().post(() -> {
                    if (generation == countdownGeneration) {
                        listener.onCountdownTick(trialEnd(trialLeft(channel, data)));
                    }
                });
            }
        });
    }

    /** The channel's trial settings as the server gave them; null before they are loaded or when it has none. */
    public VipTryEntity.VipTryData getVipTry(String channelId) {
        return channelId == null ? null : tryData.get(channelId);
    }

    /** Milliseconds left of the channel's trial, which begins (is recorded) now if it has not yet. Main thread. */
    private long trialLeft(Channel channel, VipTryEntity.VipTryData data) {
        long now = SystemClock.elapsedRealtime();
        trialStarts.putIfAbsent(channel.getId(), now - position());
        return data.getTryWatchTime() * 1000 - (now - trialStarts.get(channel.getId()));
    }

    /** Seconds into the item on screen at which a trial with left ms to go ends. */
    private static long trialEnd(long left) {
        return (position() + left) / 1000;
    }

    private static long position() {
        ChannelPlayer player = ChannelPlayer.getInstance();
        return player == null ? 0 : player.getPositionMs();
    }

    /** Blocking: the trial that applies to the channel, or null when it is watched without one. */
    VipTryEntity.VipTryData trialOf(Channel channel) {
        if (channel == null || AppConfig2.getInstance().isVip() || AppointmentManager.getInstance().isPurchased(channel)) {
            return null;
        }
        if (!loaded) {
            loaded = load();
        }
        VipTryEntity.VipTryData data = tryData.get(channel.getId());
        if (data == null && (ChannelUtils.isVipVideo(channel) || ChannelUtils.isVipLive(channel))) {
            data = new VipTryEntity.VipTryData();
            data.setChannelId(channel.getId());
        }
        return data;
    }

    /** Blocking: both trial lists; false when one could not be had. */
    private boolean load() {
        boolean complete = true;
        ApiConfig config = ApiConfig.getInstance();
        for (Request request : new Request[]{config.buildChannelListVipTryRequest(), config.buildVipTrywatchLiveRequest()}) {
            JSONObject json = ChannelPayApi.get(request);
            VipTryEntity entity = json == null ? null : json.toJavaObject(VipTryEntity.class);
            if (entity == null || entity.getData() == null) {
                complete = false;
                continue;
            }
            for (VipTryEntity.VipTryData data : entity.getData()) {
                if (data.getChannelId() != null) {
                    tryData.put(data.getChannelId(), data);
                }
            }
        }
        return complete;
    }
}
