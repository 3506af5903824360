/*
 * Tests the live screen's stream-invalid screen and its loading overlays, advancing the main
 * looper's clock with pass() so that countdowns and ticks run without real waiting. The tests
 * cover a channel whose streams all fail, which shows a QR code and counts 30 s down to the next
 * channel, and a channel with no stream. They also cover a stream granted once the user is
 * authorized, which is reloaded, and the loading views, which show the channel title, turn the
 * tips and show the cleaner's text. Static settings changed by a test are reset in finally.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.newlive.channel.StreamInvalidView;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.load.FullScreenLoadingView;
import com.ralredor.newlive.load.PagLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;

import stub.server.StubServer;

/** The live screen's stream-invalid screen and loading views. */
@RunWith(RobolectricTestRunner.class)
public class StreamScreenTest extends StubTestBase {

    private static void pass(long ms) {
        // Runs every main-looper task that falls due within the given milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends View> T overlay(LiveVideoActivity activity, Class<T> type) {
        ViewGroup container = LiveVideoActivity.getPopupContainer(activity);
        // Returns the first child of the wanted type in child order, or null if there is none.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) {
                return type.cast(container.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void aChannelWhoseStreamsAllFailShowsTheQrAndCountsDownThirtySecondsToTheNextChannel() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        // bad-signal: the device's player can play neither of its streams; the plug-in tries each, then gives up.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("bad-signal"));
        StreamInvalidView view = LiveVideoActivity.getStreamInvalidView(activity);
        // The countdown text is taken to be the view's last child, so child order matters.
        TextView countdown = (TextView) view.getChildAt(view.getChildCount() - 1);
        await(() -> view.getVisibility() == View.VISIBLE);
        // A zero pass runs the tasks that are already due.
        pass(0);
        assertNotNull(view.qrImage.getDrawable());
        assertEquals("30秒后自动切换到下一个频道", countdown.getText().toString());
        // After 10.5 s the countdown has ticked ten times: 30 − 10 = 20.
        pass(10_500);
        assertEquals("20秒后自动切换到下一个频道", countdown.getText().toString());
        // A new user's stream is not given on an authorization: no reload, the screen stays.
        pass(20_000);
        // 30.5 s in, the countdown has run out but the screen still shows; one more second brings
        // the switch.
        assertEquals("即将自动换台", countdown.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        pass(1_000);
        // In the stub's channel list, pay-movie is the channel after bad-signal.
        await(() -> "pay-movie".equals(ChannelPlayer.getPlayingChannel().getId()));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aChannelWithNoStreamShowsTheScreenToo() throws Exception {
        // Own data: a channel whose streams cell is empty.
        File data = Files.createTempDirectory("data").toFile();
        for (File file : StubServer.defaultDataDir().listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // APPEND keeps the copied channels and adds one row; its empty cells leave the channel
        // without a stream.
        Files.write(new File(data, "channels.tsv").toPath(), "no-signal\t98\t无信号\t测试\t\t0\t\tfalse\t/poster/none.png\n"
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        // The stub restarts on the new data before the screen starts, so the channel list it
        // serves includes no-signal.
        stub.stop();
        startStub(data);
        LiveVideoActivity activity = startLiveScreen();
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("no-signal"));
        await(() -> LiveVideoActivity.getStreamInvalidView(activity).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aStreamGivenOnTheUsersAuthorizationIsReloaded() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        signIn("u1001");
        // Shows the invalid screen directly. With u1001 signed in a stream is granted, so the
        // screen must hide again while cctv5 stays playing.
        LiveVideoActivity.onStreamInvalid();
        StreamInvalidView view = LiveVideoActivity.getStreamInvalidView(activity);
        assertEquals(View.VISIBLE, view.getVisibility());
        await(() -> view.getVisibility() == View.GONE);
        assertEquals("cctv5", ChannelPlayer.getPlayingChannel().getId());
    }

    @Test
    public void theLoadingViewsShowThePlayedChannelUntilTheLoadingAnimationEndsAndTurnTheTips() throws Exception {
        // Two tips separated by "&&", the first shown first. This config and CacheCleaner.tip are
        // static settings, so they are reset in finally.
        PlayerConfig.getInstance().tipText = "第一条&&第二条";
        try {
            LiveVideoActivity activity = startLiveScreen();
            LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("shxw"));
            FullScreenLoadingView loading = overlay(activity, FullScreenLoadingView.class);
            PagLoadingView animation = overlay(activity, PagLoadingView.class);
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(View.VISIBLE, animation.getVisibility());
            assertEquals("上海新闻", loading.titleView.getText().toString());
            assertEquals("第一条", loading.tipView.getText().toString());
            // Stopping the animation must hide both views within 150 ms.
            animation.stopAnimation();
            pass(150);
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(View.GONE, animation.getVisibility());

            // While it loads, it shows the cleaner's text each tick (a second) and turns the tip every 5 ticks.
            FullScreenLoadingView ticking = new FullScreenLoadingView(activity);
            // bindChannel starts the one-second ticks.
            ticking.bindChannel();
            CacheCleaner.tip = "已缓冲 30%";
            // After 1.5 s at least one tick has run and copied the cleaner's text.
            pass(1_500);
            assertEquals("已缓冲 30%", ticking.loadingView.getText().toString());
            pass(9_000);
            assertEquals("第二条", ticking.tipView.getText().toString());
            // Stops the ticks started by bindChannel.
            ticking.stopLoading();
        } finally {
            // Reset whatever the outcome, so later tests start without these tips or cleaner text.
            PlayerConfig.getInstance().tipText = null;
            CacheCleaner.tip = null;
        }
    }
}
