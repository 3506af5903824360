/*
 * Checks the commands that other apps send to the live screen, and Up and Down on its remote,
 * against a stub server started fresh for each test. Each test points the app's API hosts at the
 * stub and clears two pieces of static state before it runs. It then sends a command either
 * straight into IntentService.onStartCommand or through ThirdLauncherSplashActivity. Robolectric
 * records an activity start rather than opening it, so a test either builds the live screen from
 * the recorded intent or asserts on that intent. Channel ids and numbers are those of the stub's
 * default data.
 */
package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.ralredor.newlive.console.IntentService;
import com.ralredor.newlive.console.ThirdLauncherSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import app.api.AppConfig2;
import app.api.NetworkSwitch;
import app.api.StubTestBase;
import stub.server.StubServer;

/** Outside commands (ThirdLauncherSplashActivity, IntentService) and the remote's Up and Down switching the live screen's channel. */
@RunWith(RobolectricTestRunner.class)
public class OutsideCommandsTest {
    /**
     * Each action name is appended to this prefix, such as PlayChannelId or NextChannel.
     */
    private static final String PLAYER = "com.ralredor.newlive.player.";
    private StubServer stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8800);
        app = RuntimeEnvironment.getApplication();
        StubTestBase.pointApi(app, stub.url());
        // Static fields keep their values from one test to the next, so this and the switch below
        // are reset each time.
        LiveVideoActivity.shown = null;
        // Starts off, so that the asserts which find it still off show a command did not turn it
        // on.
        NetworkSwitch.setEnabled(false);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * The "from" extra names a package other than the app's, so the command counts as an outside
     * one; putExtra("from", ...) called again on the result replaces it.
     */
    private static Intent command(String action, String extra, String value) {
        return new Intent(PLAYER + action).putExtra("from", "com.other.remote").putExtra(extra, value);
    }

    /**
     * Runs the main looper, so that results posted from background threads are delivered, then
     * polls every 20 ms up to 500 times (about 10 s). It returns the first non-null value or
     * fails.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the screen plays a channel other than the one given, and returns its id. */
    private static String playingAfter(LiveVideoActivity screen, String previousId) throws InterruptedException {
        // Null, meaning keep waiting, while no channel plays or the old one still does; a null
        // previousId accepts any channel.
        return await(() -> {
            String id = screen.getCurrentChannel().getChannel() == null ? null : screen.getCurrentChannel().getChannel().getId();
            return id == null || id.equals(previousId) ? null : id;
        });
    }

    private IntentService service() {
        // Only create() is run; each test then calls onStartCommand itself, counting the start ids
        // 1, 2, 3.
        return Robolectric.buildService(IntentService.class).create().get();
    }

    private static void sendToActivity(Intent intent) {
        // The command activity must close itself once it has handed the command on; the test fails
        // if it stays open.
        assertTrue(Robolectric.buildActivity(ThirdLauncherSplashActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void serviceOpensTheClosedLiveScreenOnTheChannelOfTheId() throws Exception {
        service().onStartCommand(command("PlayChannelId", "channel_id", "mgzb-hunan"), 0, 1);
        // With no live screen open, the service starts one; the test takes the recorded intent and
        // opens the screen from it.
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LiveVideoActivity.class.getName(), started.getComponent().getClassName());

        LiveVideoActivity screen = Robolectric.buildActivity(LiveVideoActivity.class, started).setup().get();
        assertEquals("mgzb-hunan", playingAfter(screen, null));
    }

    @Test
    public void activityCommandsSwitchTheOpenLiveScreenByNumberAndName() throws Exception {
        LiveVideoActivity screen = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        // The live screen opened with no command starts on cctv5.
        assertEquals("cctv5", playingAfter(screen, null));

        // Number 21 is zj-hangzhou.
        sendToActivity(command("ChangeChannel", "channel_num", "21"));
        assertEquals("zj-hangzhou", playingAfter(screen, "cctv5"));
        sendToActivity(command("PlayChannelName", "channel_name", "湖南卫视"));
        assertEquals("mgzb-hunan", playingAfter(screen, "zj-hangzhou"));
        // An unknown name switches nothing: the next channel is counted from 湖南卫视.
        sendToActivity(command("PlayChannelName", "channel_name", "没有这个台"));
        sendToActivity(command("NextChannel", "channel_id", "cctv5"));
        assertEquals("zj-hangzhou", playingAfter(screen, "mgzb-hunan"));
        // The screen was already open, so none of these commands started another activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void servicePreviousAndNextStepThroughTheListAndWrapRound() throws Exception {
        LiveVideoActivity screen = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        assertEquals("cctv5", playingAfter(screen, null));
        IntentService service = service();

        // From cctv5, Previous goes round to dgt-song, at the other end of the list, and Next
        // comes back to cctv5.
        service.onStartCommand(new Intent(PLAYER + "PreChannel"), 0, 1);
        assertEquals("dgt-song", playingAfter(screen, "cctv5"));
        service.onStartCommand(new Intent(PLAYER + "NextChannel"), 0, 2);
        assertEquals("cctv5", playingAfter(screen, "dgt-song"));
        service.onStartCommand(new Intent(PLAYER + "NextChannel"), 0, 3);
        assertEquals("shxw", playingAfter(screen, "cctv5"));
    }

    @Test
    public void theRemotesUpAndDownOnTheLiveScreenPlayThePreviousAndNextChannel() throws Exception {
        LiveVideoActivity screen = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        assertEquals("cctv5", playingAfter(screen, null));
        // Only the key-down event is sent, and it is enough: Down moves to the next channel and Up
        // to the previous one.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("shxw", playingAfter(screen, "cctv5"));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("cctv5", playingAfter(screen, "shxw"));
    }

    @Test
    public void anOutsideLaunchIsReportedOnceAndTheAppsOwnCommandsNot() throws Exception {
        IntentService service = service();
        // "from" names the app itself: the screen still opens, but the switch stays off.
        service.onStartCommand(command("PlayChannelId", "channel_id", "shxw").putExtra("from", app.getPackageName()), 0, 1);
        await(() -> shadowOf(app).getNextStartedActivity());
        assertFalse(NetworkSwitch.isEnabled());

        service.onStartCommand(command("PlayChannelId", "channel_id", "shxw"), 0, 2);
        // The second command comes from outside and is the first to leave a record at the stub.
        await(() -> stub.records().isEmpty() ? null : true);
        service.onStartCommand(command("PlayChannelId", "channel_id", "cctv5"), 0, 3);
        // Drains the starts from the second and third commands, so that both had run before the
        // records are counted.
        await(() -> shadowOf(app).getNextStartedActivity());
        await(() -> shadowOf(app).getNextStartedActivity());
        // Two outside commands, yet exactly one report, a POST to a path beginning /u.
        assertEquals(1, stub.records().size());
        assertTrue(stub.records().get(0), stub.records().get(0).startsWith("POST /u"));
    }

    @Test
    public void theChildLockBlocksOutsideCommandsToTheActivity() throws Exception {
        // The config's prefs must be loaded before the flag can be saved.
        AppConfig2.getInstance().initPrefs(app);
        AppConfig2.getInstance().config.saveBoolean("CHILD_LOCK_FLAG", true);
        try {
            sendToActivity(command("PlayChannelId", "channel_id", "shxw"));
            assertFalse(NetworkSwitch.isEnabled());
        } finally {
            // Clears the lock even when an assert fails, so the commands after it are not blocked.
            AppConfig2.getInstance().config.saveBoolean("CHILD_LOCK_FLAG", false);
        }
        // Commands run in order: the first screen opened is the one asked for after the lock went off.
        sendToActivity(command("PlayChannelId", "channel_id", "cctv5"));
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        // The requested channel travels to the live screen as this extra.
        assertEquals("cctv5", started.getStringExtra(LiveVideoActivity.EXTRA_CHANNEL_ID));
    }

    @Test
    public void theKnownThirdPartyDataSourceIsSwappedForTheAppsOwn() {
        IntentService service = service();
        // The "Unknown" action is not one of the five commands; these cases check only how the
        // service rewrites the data_source extra in the intent it was given.
        String known = "http://7xo8iy.com2.z0.glb.qiniucdn.com/3rd.json";
        Intent intent = command("Unknown", "data_source", known);
        service.onStartCommand(intent, 0, 1);
        assertEquals("http://cdn.livetv.example/tvlive/apk/json/3rd.json", intent.getStringExtra("data_source"));

        // A data_source saved in the default prefs replaces the known address in its place.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("data_source", stub.url() + "/3rd.json").commit();
        intent = command("Unknown", "data_source", known);
        service.onStartCommand(intent, 0, 2);
        assertEquals(stub.url() + "/3rd.json", intent.getStringExtra("data_source"));
        // Any other address passes through unchanged.
        intent = command("Unknown", "data_source", stub.url() + "/other.json");
        service.onStartCommand(intent, 0, 3);
        assertEquals(stub.url() + "/other.json", intent.getStringExtra("data_source"));
    }
}
