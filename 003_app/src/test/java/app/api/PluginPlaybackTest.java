/*
 * Starts the live screen against a stub server and checks the bundled plug-in through reflection:
 * that it comes from its own class loader, takes the stub's URL as its domains, and plays and
 * stops streams through the host player. setUp points the API at the stub before any activity
 * starts, and tearDown stops the channel before stopping the stub.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralredor.newlive.home.LiveVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The live screen loads the bundled plug-in, hands it the stub as its domains, and plays through the host player. */
@RunWith(RobolectricTestRunner.class)
public class PluginPlaybackTest {
    /**
     * The HD stream URL that the host player is expected to receive for cctv5.
     */
    private static final String HD = "http://live.cdn.example/cctv5/hd.m3u8";
    private StubServer stub;
    private Context context;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8900);
        context = RuntimeEnvironment.getApplication();
        StubTestBase.pointApi(context, stub.url());
    }

    @After
    public void tearDown() {
        PluginManager2.stopChannel();
        stub.stop();
    }

    private Object plugin(String method, Object... args) throws Throwable {
        // The plug-in class comes from another class loader, so its static methods are called by
        // reflection with a null target.
        return ReflectInvoker.invoke(null, PluginManager2.delegate.pluginClass, method, args);
    }

    @Test
    public void theAppStartsThePluginAndPlaysThroughIt() throws Throwable {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        StubTestBase.await(() -> HD.equals(HostPlayer.url));
        // A class loader different from the app's shows the plug-in class was not loaded by the
        // app's own loader.
        assertNotSame(context.getClassLoader(), PluginManager2.delegate.pluginClass.getClassLoader());
        assertEquals(stub.url(), plugin("getApiDomain"));
        assertEquals(stub.url(), plugin("getHubDomain"));
        // The host view's text has the stream URL as its second space-separated word.
        assertEquals(HD, HostPlayer.view.getText().toString().split(" ")[1]);

        PluginManager2.setDebugMode(true);
        assertEquals(true, plugin("getDebug"));
        // The device id computed by the plug-in must equal the one the host reports.
        assertEquals(plugin("getHdDeviceId", context), PluginManager2.getHdDeviceId(context));

        activity.getCurrentChannel().play(ChannelRepository.getInstance().findChannel("dgt-song"));
        StubTestBase.await(() -> "http://live.cdn.example/song/1.m3u8".equals(HostPlayer.url));
        // The outgoing channel (another controller of the plug-in) was stopped: it reports its play no more.
        Object outgoing = plugin("getPrePlayController");
        // timerHolder and reportTimer are public fields read by reflection; a null reportTimer
        // shows that the outgoing controller was stopped.
        Object timers = outgoing.getClass().getField("timerHolder").get(outgoing);
        assertNull(timers.getClass().getField("reportTimer").get(timers));
        PluginManager2.stopChannel();
        // Stopping clears the host player's URL to an empty string and empties its view text.
        StubTestBase.await(() -> HostPlayer.url.isEmpty());
        assertTrue(HostPlayer.view.getText().toString().isEmpty());
    }
}
