package com.ralredor.plugin;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.report.AccountHelper;
import app.report.AppContextHolder;
import app.report.HostLoader;
import app.report.MiniHost;
import app.report.RuleManager;

import com.belviza.spider.SpiderAgent;
import com.ralredor.tvcore.tea.TeaTracker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

/**
 * A new app with the stub server on a free port of at most 4 digits, the plug-in's domains pointed at it through
 * initParams (merged into the one parameter map, which stays), and the plug-in's static state as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected Context context;
    protected StubServer stub;

    @Before
    public void setUpPlugin() throws Exception {
        context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"currentController", "prePlayController", "defaultController", "dgtController", "viewReportTracker", "regionPrefs"}) {
            set(LivePlugin_1.class, name, null);
        }
        set(LivePlugin_1.class, "appContext", context);
        set(com.ralredor.plugin.mini.MiniPlugin.class, "player", null);
        set(LivePlugin_1.class, "debug", false);
        set(LivePlugin_1.class, "proxyBlock", true);
        HostLoader.hostClass = MiniHost.hostClass = null;
        RuleManager.getInstance().rules = null;
        AccountHelper.getInstance().accountType = 0;
        TestHost.calls.clear();
        TeaTracker.events.clear();
        set(SpiderAgent.class, "appContext", context);
        set(SpiderAgent.class, "timeReceiver", null);
        AppContextHolder.context = context;
        startStub(StubServer.defaultDataDir());
    }

    /**
     * Stops both controllers (and their timers), so that nothing of this test plays in the next, and lets the start-up's
     * threads end while this app runs (a preference write waits for the main looper's clock): run on into the next test,
     * they would read the static cuuid cache through this app.
     */
    @After
    public void stopPlugin() throws Exception {
        for (String name : new String[]{"defaultController", "dgtController"}) {
            if (get(LivePlugin_1.class, name) != null) {
                ((app.report.PlayController) get(LivePlugin_1.class, name)).stopChannel();
            }
        }
        long end = System.currentTimeMillis() + 15000;
        while (pluginCodeRuns() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        stub.stop();
    }

    private static boolean pluginCodeRuns() {
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey() != Thread.currentThread()
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("app.report.") || frame.getClassName().startsWith("com.belviza.spider.")));
    }

    /** startOnShortPort reuses no port within a run, so a late request of an earlier test reaches no later stub. */
    protected void startStub(File dataDir) throws IOException {
        stub = StubServer.create(dataDir).startOnShortPort(8800);
        Map<String, String> params = new HashMap<>();
        for (String key : new String[]{"apiDomain", "cdnDomain", "gslbDomain", "hubDomain"}) {
            params.put(key, stub.url());
        }
        params.put("userid", "u42");
        params.put("marketChannelName", "store");
        LivePlugin_1.initParams(params);
    }

    static Object get(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits (running the main looper) until the condition holds. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** startUp with the test host, then waits for its background start-up reports to end. */
    void startUpAndSettle() {
        LivePlugin_1.startUp(context, TestHost.class.getName());
        await("start-up reports", () -> received("\"event\":\"d_info\"") && received("event_display_letv"));
    }

    /** Whether the stub received a request whose record contains all the parts. */
    boolean received(String... parts) {
        synchronized (stub.records()) {
            return stub.records().stream().anyMatch(r -> {
                for (String part : parts) {
                    if (!r.contains(part)) {
                        return false;
                    }
                }
                return true;
            });
        }
    }
}
