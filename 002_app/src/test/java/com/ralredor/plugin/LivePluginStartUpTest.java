/*
 * Robolectric tests of the plugin's start-up, using PluginTestBase's context, stub server and
 * polling helpers. They check that startUp loads the host class and reports to the stub with the
 * host's parameters, and that racing first-start threads settle on one cuuid. They also check the
 * order in which domains are chosen, that later params merge into one shared map, and that device
 * tiers are set and logged.
 */
package com.ralredor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.report.AppParams;
import app.report.DebugFlags;
import app.report.DeviceIds;
import app.report.HostLoader;
import app.report.ReportHelper;
import app.report.ServerUrls;

import com.ralredor.tvcore.tea.TeaTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** startUp, domain resolution, host parameters and switches, ids and headers. */
public class LivePluginStartUpTest extends PluginTestBase {

    @Test
    public void startUpLoadsTheHostClassAndReportsToTheInitParamsDomainsWithTheHostsParameters() {
        LivePlugin_1.startUp(context, TestHost.class.getName());

        assertSame(TestHost.class, HostLoader.hostClass);
        // The api domain resolves to the stub's address, so report URLs built by ServerUrls land
        // on the stub.
        assertEquals(stub.url(), LivePlugin_1.getApiDomain());
        assertEquals(stub.url() + "/api/v1/report", ServerUrls.getReportUrl());
        // the start-up reports reach the stub and carry the host's user and channel
        await("cuuid report", () -> received("POST /api/v1/report", "postCuuid_v9", "\"uid\":\"u42\"", "\"chan\":\"store\""));
        String hdDeviceId = LivePlugin_1.getHdDeviceId(context);
        assertFalse(hdDeviceId.isEmpty());
        assertEquals(hdDeviceId, LivePlugin_1.interceptorHeader(new HashMap<>()).get("hdDeviceid"));
        // the spider service's start-up task ends with the daily device report
        await("device report", () -> received("\"event\":\"d_info\"") && received("event_display_letv"));
    }

    @Test
    public void theStartUpThreadsOfAFirstStartAllGetTheCuuidStoredFirst() throws Exception {
        for (int round = 0; round < 20; round++) {
            // Each round clears both the stored and the cached cuuid, so it starts as a first
            // start; commit makes the clear synchronous.
            context.getSharedPreferences("device_ids", Context.MODE_PRIVATE).edit().clear().commit();
            ReportHelper.clearCache(context);
            CountDownLatch go = new CountDownLatch(1);
            Set<String> cuuids = ConcurrentHashMap.newKeySet();
            List<Thread> threads = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                // Each finds no cuuid: half make one as the start-up reports do, half read it as the reporters do.
                boolean makes = i % 2 == 0;
                threads.add(new Thread(() -> {
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        return;
                    }
                    // The final assertion holds only if storeCuuid and getCuuidData agree on a
                    // single value despite this unlocked check-then-store.
                    if (makes && DeviceIds.getStoredCuuid(context).isEmpty()) {
                        DeviceIds.storeCuuid(context, ReportHelper.generateCuuid());
                    }
                    cuuids.add(LivePlugin_1.getCuuidData(context));
                }));
            }
            threads.forEach(Thread::start);
            go.countDown();
            for (Thread thread : threads) {
                // Joining in short slices while idling the main looper lets the waiting preference
                // writes finish; a plain join could block forever.
                while (thread.isAlive()) {
                    // Under Robolectric a preference write waits for the others, which run on the main looper's clock.
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    thread.join(10);
                }
            }
            assertEquals(1, cuuids.size());
        }
    }

    @Test
    public void domainsComeFromParamsThenConfigStoreThenTheDefaultsAndDebugPicksTheTestDomain() {
        AppParams.params.put("apiDomain", "http%3A%2F%2F127.0.0.1%3A8080");
        assertEquals("http://127.0.0.1:8080", LivePlugin_1.getApiDomain());
        // a port of five digits does not pass the pattern
        AppParams.params.put("apiDomain", "http://127.0.0.1:18080");
        // With the param rejected and no apiDomain in LIVE_CONFIG yet, the built-in default is
        // returned.
        assertEquals("http://api.live.example", LivePlugin_1.getApiDomain());
        context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).edit().putString("apiDomain", "http://127.0.0.1:9000").commit();
        // With the param still rejected, LIVE_CONFIG's apiDomain is next in line and is returned.
        assertEquals("http://127.0.0.1:9000", LivePlugin_1.getApiDomain());
        AppParams.params.remove("cdnDomain");
        // With no cdnDomain param, debug mode picks the test domain instead of the release
        // default.
        LivePlugin_1.setDebug(true);
        assertEquals("http://test.livetest.example", LivePlugin_1.getCdnDomain());
    }

    @Test
    public void laterParamsMergeIntoTheFirstMapThatAllReadersShare() {
        Map<String, String> first = AppParams.params;
        Map<String, String> more = new HashMap<>();
        more.put("userid", "u7");
        LivePlugin_1.initParams(more);
        LivePlugin_1.addParams("uuid", "x1");
        // initParams and addParams merge into the first map rather than replacing it, so
        // AppParams.values and HostConfig.values stay the same object.
        assertSame(first, AppParams.values);
        assertSame(first, app.report.HostConfig.values);
        assertEquals("u7", AppParams.values.get("userid"));
        assertEquals("x1", AppParams.values.get("uuid"));
        assertNull(LivePlugin_1.interceptorHeader(null));
    }

    @Test
    public void deviceClassificationSetsBothTiersAndLogsTheReadings() throws Exception {
        // a host that starts the plug-in off the main thread, as the app does
        Thread worker = new Thread(() -> LivePlugin_1.startUp(context, TestHost.class.getName()));
        worker.start();
        worker.join();
        // The performance tier is 1 to 3 and the decode tier is 101 to 103; exact values depend on
        // the emulated device, so only the ranges are checked.
        assertTrue(LivePlugin_1.getDevicePerformanceState() >= 1 && LivePlugin_1.getDevicePerformanceState() <= 3);
        assertTrue(LivePlugin_1.getDecodeDeviceState() >= 101 && LivePlugin_1.getDecodeDeviceState() <= 103);
        // The device_info event in TeaTracker must carry the same device_state that the getter
        // returns; the event list serves as the failure message.
        assertTrue(String.valueOf(TeaTracker.events), TeaTracker.events.stream().anyMatch(c -> c.startsWith("device_info") && c.contains("\"device_state\":" + LivePlugin_1.getDevicePerformanceState())));
    }
}
