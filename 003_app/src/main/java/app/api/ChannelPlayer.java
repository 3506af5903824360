package app.api;

import android.util.Log;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

/**
 * The live screen's playback control: channel selection, live, time-shift replay and clip trials, played through the
 * plugin (LivePlugin_1). The static members reflect the current screen's player and the channel that is playing.
 */
public class ChannelPlayer {
    /** The channel that is playing now. */
    public static Channel playingChannel;
    private static ChannelPlayer current;

    /** The pay program this play started from, if any. */
    public ChannelListPayResp.PayProgram currentProgram;
    private Channel channel;
    /** Play time (ms) at which the current item started; 0 for live. */
    private long startTime;
    private long startedAt = System.currentTimeMillis();
    /** Stopped since it last played: the channel plays again even when it is the one selected. */
    private boolean stopped;
    private final Runnable fragmentEnd = ChannelPlayer::stopPlayback;

    public ChannelPlayer() {
        current = this;
    }

    /** The player of the live screen, or null before one is made. */
    public static ChannelPlayer getInstance() {
        return current;
    }

    /** The channel selected on the live screen (playing or only prepared). */
    public static Channel getCurrentChannel() {
        return current == null ? null : current.channel;
    }

    public static Channel getPlayingChannel() {
        return playingChannel;
    }

    public static void setPlayingChannel(Channel channel) {
        playingChannel = channel;
    }

    /** Stops the plug-in's playback; the channel stays selected. */
    public static void stopPlayback() {
        if (current != null) {
            AdTimer.getInstance().getHandler().removeCallbacks(current.fragmentEnd);
            current.stopped = true;
        }
        PluginManager2.stopChannel();
    }

    /**
     * Switches to the channel at the given play time unless it is already playing live (and not stopped): true when
     * it switched.
     */
    public static boolean checkSwitch(ChannelPlayer player, Channel channel, long startTime) {
        if (ChannelUtils.isSame(channel, playingChannel) && startTime <= 0 && player.startTime <= 0 && !player.stopped) {
            return false;
        }
        player.playAt(channel, startTime);
        return true;
    }

    public void play(Channel channel) {
        playAt(channel, 0);
    }

    /** Live when startMs is 0 or less, else time-shift from that play time (ms); the outgoing channel stops first. */
    public void playAt(Channel channel, long startMs) {
        AdTimer.getInstance().getHandler().removeCallbacks(fragmentEnd);
        PluginManager2.stopChannel();
        stopped = false;
        this.channel = channel;
        playingChannel = channel;
        startTime = Math.max(startMs, 0);
        startedAt = System.currentTimeMillis();
        if (startTime == 0) {
            plugin("playChannel", channel.getId());
        } else {
            plugin("playTimeShiftChannel", channel.getId(), startTime);
        }
    }

    public void playChannelAt(Channel channel, long startMs) {
        playAt(channel, startMs);
    }

    public void playProgramAt(Channel channel, long startMs) {
        playAt(channel, startMs);
    }

    public void seekChannel(Channel channel, long startMs) {
        playAt(channel, startMs);
    }

    /** Plays durationSec seconds from startMs, then stops; a duration of 0 or less has no end. */
    public void playFragment(Channel channel, long startMs, int durationSec) {
        playAt(channel, startMs);
        if (durationSec > 0) {
            AdTimer.getInstance().getHandler().postDelayed(fragmentEnd, durationSec * 1000L);
        }
    }

    public void stop() {
        stopPlayback();
    }

    /** Selects the channel and lets the plug-in load its streams, without playing. */
    public void prepare(Channel channel) {
        this.channel = channel;
        plugin("loadChannel", channel.getId());
    }

    public void switchChannel(Channel channel) {
        this.channel = channel;
        playingChannel = channel;
    }

    public void reloadChannel(Channel channel) {
        play(channel);
    }

    public void resetPlayState() {
        AdTimer.getInstance().getHandler().removeCallbacks(fragmentEnd);
        startTime = 0;
        startedAt = System.currentTimeMillis();
    }

    public void resetProgramState() {
        currentProgram = null;
    }

    /** Restarts the position count for the item now shown. */
    public void refreshState() {
        startedAt = System.currentTimeMillis();
    }

    public Channel getChannel() {
        return channel;
    }

    /** Selects the channel without loading it (the VIP video that the screen shows). */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void clearChannel() {
        channel = null;
    }

    /** Milliseconds since the current item started. */
    public long getPositionMs() {
        return System.currentTimeMillis() - startedAt;
    }

    /** The absolute play time: server time when live, else the shift start plus the position. */
    public long getPlayTime() {
        return startTime == 0 ? AppConfig2.getInstance().getServerTime() : startTime + getPositionMs();
    }

    private static void plugin(String method, Object... args) {
        PluginBridge bridge = PluginManager2.delegate;
        if (bridge == null || bridge.pluginClass == null) {
            return;
        }
        try {
            ReflectInvoker.invoke(null, bridge.pluginClass, method, args);
        } catch (Throwable th) {
            Log.e("Plugin", method, th);
        }
    }
}
