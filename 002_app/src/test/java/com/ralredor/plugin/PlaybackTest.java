/*
 * Robolectric tests that drive LivePlugin_1 and MiniPlugin through channel playback with TestHost
 * as the host player. Each host call is appended to TestHost.calls as text such as "play <url>
 * <decoder>", and the tests poll those strings with await. They cover stream order and
 * wrap-around, saved decoder choices, time shift and p2p streams, error and completion callbacks,
 * song channels and the mini player.
 */
package com.ralredor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import app.report.HostLoader;
import app.report.MiniHost;
import app.report.PlayController;
import app.report.TimerHolder;

import com.ralredor.p2p.P2PManager;
import com.ralredor.plugin.mini.MiniPlugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** Channels played through the controllers and the host's player class. */
public class PlaybackTest extends PluginTestBase {
    private static final String HD = "http://live.cdn.example/cctv5/hd.m3u8";
    private static final String SD = "http://live.cdn.example/cctv5/sd.m3u8";

    @Before
    public void hostPlayer() {
        HostLoader.hostClass = TestHost.class;
    }

    private void awaitCall(String call) {
        await(call, () -> TestHost.calls.contains(call));
    }

    private long count(String call) {
        return TestHost.calls.stream().filter(call::equals).count();
    }

    private String lastCall() {
        return TestHost.calls.get(TestHost.calls.size() - 1);
    }

    @Test
    public void aChannelsStreamsComeFromTheServerAndPlayInTurnOnTheHost() {
        // Before any channel plays there is no stream list, and changeStreamByIndex reports that
        // as -100, distinct from -1 for a bad index.
        assertEquals(-100, LivePlugin_1.changeStreamByIndex(0));
        LivePlugin_1.playChannel("cctv5");
        // cctv5 has HD then SD, and the first stream plays with decoder 0.
        awaitCall("play " + HD + " 0");
        assertEquals("cctv5", LivePlugin_1.getGid());
        assertEquals(Arrays.asList(HD, SD), LivePlugin_1.getCurrentStreams().get("cctv5"));
        assertEquals(Arrays.asList(HD, SD), LivePlugin_1.getCurrentShifts().get("cctv5"));
        assertEquals(HD, LivePlugin_1.getPlayExtras().get("url"));

        LivePlugin_1.nextStream();
        awaitCall("play " + SD + " 0");
        assertEquals(1, LivePlugin_1.getCurrentStreamIndex());
        LivePlugin_1.nextStream();
        // nextStream past the last stream wraps to index 0, so HD is played a second time.
        await("wrap to the first stream", () -> count("play " + HD + " 0") == 2);
        // indexes outside the list change nothing
        assertEquals(-1, LivePlugin_1.changeStreamByIndex(2));
        assertEquals(-1, LivePlugin_1.changeStreamByIndex(-1));
        assertEquals(0, LivePlugin_1.getCurrentStreamIndex());
        LivePlugin_1.preStream();
        LivePlugin_1.stopChannel();
        // preStream from index 0 wraps back to SD, then stopChannel leaves "stop" as the last host
        // call.
        await("stop after the last stream", () -> count("play " + SD + " 0") == 2 && "stop".equals(lastCall()));
        await("stopped", () -> LivePlugin_1.getCurrentPlayStreamIndex() == -1);
        // resume replays SD, the stream that was current before the stop.
        LivePlugin_1.resume();
        await("resumed", () -> count("play " + SD + " 0") == 3);
    }

    @Test
    public void decoderChoicesAreKeptPerChannelAndByDefault() throws Exception {
        LivePlugin_1.playChannel("cctv5");
        awaitCall("play " + HD + " 0");
        LivePlugin_1.toggleHardPlayer();
        awaitCall("play " + HD + " 1");
        // saveChannelDecoder stores 1 for cctv5, and saveDefaultDecoder stores 2 for channels
        // without a choice of their own.
        LivePlugin_1.saveChannelDecoder(1);
        LivePlugin_1.saveDefaultDecoder(2);
        assertTrue(LivePlugin_1.haveChannelDecoder());

        // a new process: the saved choices come back
        set(LivePlugin_1.class, "currentController", null);
        set(LivePlugin_1.class, "defaultController", null);
        TestHost.calls.clear();
        LivePlugin_1.playChannel("shxw");
        // shxw has no channel choice, so it plays with the default 2; cctv5 then gets its own
        // saved 1.
        awaitCall("play http://live.cdn.example/shxw/index.m3u8 2");
        LivePlugin_1.playChannel("cctv5");
        awaitCall("play " + HD + " 1");
        assertEquals(2, LivePlugin_1.getDefaultDecoder());
        // Clearing the channel choice makes the default 2 current; clearing the default as well
        // falls back to 0.
        LivePlugin_1.clearChannelDecode();
        assertFalse(LivePlugin_1.haveChannelDecoder());
        assertEquals(2, LivePlugin_1.getCurrentDecoder());
        LivePlugin_1.clearDefaultDecode();
        assertEquals(0, LivePlugin_1.getCurrentDecoder());
    }

    @Test
    public void timeShiftAsksForTheDurationBackInSecondsAndCustomP2pStreamsGoThroughTheEngine() {
        LivePlugin_1.playTimeShiftChannel("cctv5", System.currentTimeMillis() - 3600000);
        // An hour back is requested as a duration in seconds after a ?duration= suffix; the
        // pattern allows 3600 to 3699 because seconds pass between the call and the check.
        await("time-shift play", () -> TestHost.calls.stream().anyMatch(c -> c.matches("play " + HD.replace(".", "\\.") + "\\?duration=36\\d\\d 0")));

        P2PManager.getInstance().startUp(context);
        Map<String, List<String>> custom = new HashMap<>();
        custom.put("mine", Collections.singletonList("p2p://tracker.cdn.example/mine"));
        LivePlugin_1.setCustomChannelStreams(custom);
        LivePlugin_1.playChannel("mine");
        awaitCall("play http://tracker.cdn.example/mine 0");
        // custom streams serve one play only
        LivePlugin_1.playChannel("mine");
        await("no streams", () -> "streamInvalid".equals(lastCall()));
        // After its one play, the custom list for mine is empty, so the second playChannel finds
        // no streams and the host gets streamInvalid.
        assertTrue(LivePlugin_1.getCurrentStreams().get("mine").isEmpty());
    }

    @Test
    public void playerCallbacksMoveOnAfterErrorsAndShutDownStopsTheTimers() throws Exception {
        LivePlugin_1.playChannel("cctv5");
        awaitCall("play " + HD + " 0");
        // An error on HD moves playback on to the next stream, SD.
        LivePlugin_1.onPrepared();
        LivePlugin_1.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        awaitCall("play " + SD + " 0");
        assertTrue(LivePlugin_1.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
        LivePlugin_1.onCompletion();
        // Completion of a live stream restarts the same stream, so SD is played twice.
        await("live stream restarted", () -> TestHost.calls.stream().filter(c -> c.startsWith("play " + SD)).count() == 2);
        await("play report", () -> received("\"event\":\"play\"", "\"id\":\"cctv5\""));
        TimerHolder timers = ((PlayController) get(LivePlugin_1.class, "defaultController")).timerHolder;
        assertTrue(timers.reportTimer != null && timers.checkTimer != null);
        LivePlugin_1.shutDown();
        assertTrue(timers.reportTimer == null && timers.checkTimer == null);
    }

    @Test
    public void songChannelsGoToTheSongControllerAndSkipToTheNextSong() {
        LivePlugin_1.playChannel("dgt-song");
        awaitCall("play http://live.cdn.example/song/1.m3u8 0");
        assertEquals("dgt-song", LivePlugin_1.getGid());
        // startNextSongPlay moves from song 1 to song 2, and completion of song 2 goes back to
        // song 1.
        LivePlugin_1.startNextSongPlay();
        awaitCall("play http://live.cdn.example/song/2.m3u8 0");
        LivePlugin_1.onCompletion();
        await("back to the first song", () -> TestHost.calls.stream().filter(c -> c.contains("song/1.m3u8")).count() == 2);
        // a normal channel after the song channel: stopChannel stops both
        LivePlugin_1.playChannel("shxw");
        awaitCall("play http://live.cdn.example/shxw/index.m3u8 0");
        TestHost.calls.clear();
        LivePlugin_1.stopChannel();
        // Both the song controller and the normal controller receive stop, so two stop calls are
        // recorded.
        await("both stopped", () -> count("stop") == 2);
    }

    @Test
    public void theMiniPlayerPlaysOnTheMiniHostAndStartsWhenPrepared() {
        MiniPlugin.startUp(context, TestHost.class.getName());
        Map<String, Object> channel = new HashMap<>();
        channel.put("url", "http://live.cdn.example/mini.mp4");
        MiniPlugin.playMiniVideo(channel);
        awaitCall("play http://live.cdn.example/mini.mp4 0");
        // The mini player calls start on the host only once onPrepared arrives.
        MiniPlugin.onPrepared();
        assertEquals("start", lastCall());
        MiniPlugin.stopPlay();
        assertEquals("stop", lastCall());
        assertNull(LivePlugin_1.getCurrentStreams());
    }
}
