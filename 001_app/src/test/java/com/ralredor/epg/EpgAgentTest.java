/*
 * Drives EpgAgent's guide lookups under Robolectric against a local stub server whose address is
 * written into LIVE_CONFIG before each test. The tests cover whitelisted, copy-suffixed, prefixed
 * and keyed ids, the fall-back from network to memory cache and guide file, the age limit on guide
 * files, group ids read from the ids setting, source lookup by URL scheme, and how the CDN domain
 * is chosen. Each test asks for its own date, because EpgCache keys guides by group and date, so a
 * guide cached by one test cannot answer for another. Static state in EpgAgent is reset through
 * reflection so each test starts like a new process.
 */
package com.ralredor.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.product.CdnEpgSource;
import app.product.EpgCache;
import app.product.EpgSource;
import app.product.HttpHeaderProvider;
import app.product.IqiyiEpgSource;
import app.product.MgzbEpgSource;
import app.product.ProductManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The program guide through EpgAgent, with LIVE_CONFIG/program_cdn_url pointed at the stub server. */
@RunWith(RobolectricTestRunner.class)
public class EpgAgentTest {
    private Context context;
    private StubServer stub;
    /**
     * True while tearDown still has to stop the stub; one test stops it early.
     */
    private boolean stubRunning;

    @Before
    public void setUp() throws Exception {
        // Each test runs a new app, but EpgAgent keeps the first app's preferences in a static
        // field: drop them, as a new process would.
        Field prefStore = EpgAgent.class.getDeclaredField("prefStore");
        prefStore.setAccessible(true);
        // Setting the static field to null makes EpgAgent load the current app's preferences
        // again.
        prefStore.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // Starts the stub from its default data directory; it must be running before its url() is
        // saved below.
        stub = StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8800);
        stubRunning = true;
        // commit writes synchronously, so the address is in place before the first getEpg call.
        context.getSharedPreferences("LIVE_CONFIG", 0).edit().putString("program_cdn_url", stub.url()).commit();
    }

    @After
    public void tearDown() {
        if (stubRunning) {
            stub.stop();
        }
    }

    /**
     * Pulls the program list out of a guide JSON.
     */
    private static JSONArray content(String json) throws Exception {
        return new JSONObject(json).getJSONArray("content");
    }

    private void writeGuideFile(String group, String date, String text) throws IOException {
        File file = new File(EpgCache.cacheDir(context), "epg-" + group + "-" + date + ".json");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void getEpgAnswersWhitelistedCopyPrefixedAndMgzbIdsFromTheCdn() throws Exception {
        String date = "2024-05-01";
        String json = EpgAgent.getEpg(context, "cctv5", date);
        assertEquals("cctv5", new JSONObject(json).getString("id"));
        JSONObject program = content(json).getJSONObject(2);
        // 43200000 ms is 12 hours, so this is local noon in milliseconds, which should also print
        // as playTime "12:00".
        long noon = LocalDate.of(2024, 5, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000L + 43200000L;
        assertEquals("足球之夜", program.getString("title"));
        assertEquals(noon, program.getLong("startTime"));
        assertEquals("12:00", program.getString("playTime"));
        assertTrue(program.getBoolean("isBook"));
        assertEquals("v503", program.getString("vidStr"));

        // A copy id gets the same programs as its base channel but keeps its own full id in the
        // reply.
        String copy = EpgAgent.getEpg(context, "cctv5-copy", date);
        assertEquals("cctv5-copy", new JSONObject(copy).getString("id"));
        assertEquals(content(json).toString(), content(copy).toString());
        assertEquals("杭州新闻", content(EpgAgent.getEpg(context, "zj-hangzhou", date)).getJSONObject(1).getString("title"));
        assertEquals("湖南新闻联播", content(EpgAgent.getEpg(context, "mgzb-hunan", date)).getJSONObject(1).getString("title"));

        // A blank date asks for today.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000L;
        // A blank date asks for today, so the first program starts at local midnight today.
        assertEquals(today, content(EpgAgent.getEpg(context, "zj-hangzhou", " ")).getJSONObject(0).getLong("startTime"));
    }

    @Test
    public void secondCallIsServedFromTheCacheWithTheStubStopped() throws Exception {
        String date = "2024-05-02";
        String whitelisted = EpgAgent.getEpg(context, "cctv5", date);
        String mgzb = EpgAgent.getEpg(context, "mgzb-hunan", date);
        assertEquals(3, content(whitelisted).length());
        // From here on the server is unreachable, so each answer must come from what was cached
        // above.
        stub.stop();
        stubRunning = false;
        assertEquals(whitelisted, EpgAgent.getEpg(context, "cctv5", date));
        assertEquals(mgzb, EpgAgent.getEpg(context, "mgzb-hunan", date));
        // zj-hangzhou was not fetched for this date, and no guide file exists yet, so it gives "".
        assertEquals("", EpgAgent.getEpg(context, "zj-hangzhou", date));
        // With the server unreachable, the guide file is read.
        String saved = "{\"id\":\"zj-hangzhou\",\"content\":[{\"title\":\"saved\"}]}";
        // A saved time of 1 ms is far older than 30 minutes, yet the file is still returned on
        // this path, so its age is not checked here.
        writeGuideFile("zj-hangzhou", date, "1@time" + saved);
        assertEquals(saved, EpgAgent.getEpg(context, "zj-hangzhou", date));
    }

    @Test
    public void blankOrUnknownIdsGiveEmpty() {
        String date = "2024-05-03";
        assertEquals("", EpgAgent.getEpg(context, null, date));
        assertEquals("", EpgAgent.getEpg(context, " ", date));
        // Missing from the reply, listed with no programs, and a group id with no groups configured.
        assertEquals("", EpgAgent.getEpg(context, "zj-nosuch", date));
        assertEquals("", EpgAgent.getEpg(context, "shxw", date));
        assertEquals("", EpgAgent.getEpg(context, "gq-nosuch", date));
    }

    @Test
    public void recommendEpgAsksTheNetworkFirstThenTheCache() throws Exception {
        String date = "2024-05-04";
        // The empty cached guide does not win: the network is asked first and answers with 3
        // programs.
        EpgCache.save(context, "{\"id\":\"cctv5\",\"content\":[]}", "cctv5", date);
        assertEquals(3, content(EpgAgent.getRecommendEpg(context, "hx-cctv5", date)).length());
        String saved = "{\"id\":\"shxw\",\"content\":[{\"title\":\"saved\"}]}";
        // shxw is listed in the reply with no programs, so the guide saved here is returned
        // instead.
        EpgCache.save(context, saved, "shxw", date);
        assertEquals(saved, EpgAgent.getRecommendEpg(context, "shxw", date));
        // A channel missing from the reply gives the cached guide.
        assertEquals("", EpgAgent.getRecommendEpg(context, "zj-nosuch", date));
        EpgCache.save(context, saved, "zj-nosuch", date);
        assertEquals(saved, EpgAgent.getRecommendEpg(context, "zj-nosuch", date));
    }

    @Test
    public void loadEpgFallsBackToTheGuideFileWhenTheReplyHasNoPrograms() throws Exception {
        String date = "2024-05-05";
        String saved = "{\"id\":\"shxw\",\"content\":[{\"title\":\"saved\"}]}";
        // The file's time stamp is very old, yet it is returned once the reply has no programs for
        // shxw.
        writeGuideFile("shxw", date, "1@time" + saved);
        assertEquals(saved, EpgAgent.getEpg(context, "shxw", date));
        // Keyed sources use the file too, whatever its age.
        String mgzb = "{\"id\":\"mgzb-nosuch\",\"content\":[{\"title\":\"saved\"}]}";
        writeGuideFile("mgzb-nosuch", date, "1@time" + mgzb);
        assertEquals(mgzb, EpgAgent.getEpg(context, "mgzb-nosuch", date));
        // Without the "<time>@time" prefix the file is not accepted, so the answer is "".
        writeGuideFile("zj-nosuch", date, saved);
        assertEquals("", EpgAgent.getEpg(context, "zj-nosuch", date));
    }

    @Test
    public void keyedSourcesTrustTheGuideFileOnlyWhileItIsYoung() throws Exception {
        String date = "2024-05-06";
        String saved = "{\"id\":\"mgzb-hunan\",\"content\":[{\"title\":\"saved\"}]}";
        // A file stamped now is younger than 30 minutes, so it is returned instead of asking the
        // network.
        writeGuideFile("mgzb-hunan", date, System.currentTimeMillis() + "@time" + saved);
        assertEquals(saved, EpgAgent.getEpg(context, "mgzb-hunan", date));
        // 3600000 ms is one hour, past the 1800000 ms freshness limit, so the network's 2-program
        // guide is returned instead.
        writeGuideFile("mgzb-hunan", date, (System.currentTimeMillis() - 3600000L) + "@time" + saved);
        assertEquals(2, content(EpgAgent.getEpg(context, "mgzb-hunan", date)).length());
    }

    @Test
    public void theGroupPathReadsItsIdsFromLiveConfig() throws Exception {
        String date = "2024-05-08";
        // With no ids setting a group id resolves to no source and gives "".
        assertEquals("", EpgAgent.getEpg(context, "gq-cctv5", date));
        // The source URL is the scheme prefix's marker (HttpHeaderProvider.decode), which forUrl matches.
        String source = HttpHeaderProvider.decode(99, 110, 116, 118, 58, 47, 47) + "cctv5";
        // The ids setting is a JSON array of objects, each mapping a channel to a list of source
        // URLs.
        context.getSharedPreferences("LIVE_CONFIG", 0).edit()
                .putString("ids", new JSONArray().put(new JSONObject().put("cctv5", new JSONArray().put(source))).toString()).commit();
        String json = EpgAgent.getEpg(context, "gq-cctv5", date);
        assertEquals("cctv5", new JSONObject(json).getString("id"));
        assertEquals("体育晨报", content(json).getJSONObject(1).getString("title"));
    }

    @Test
    public void forUrlKeepsOneSourcePerSchemeInOrder() {
        EpgSource cdn = ProductManager.forUrl(HttpHeaderProvider.decode(99, 110, 116, 118, 58, 47, 47) + "a");
        assertTrue(cdn instanceof CdnEpgSource);
        // Both markers map to one shared source instance, not to a new one per call.
        assertSame(cdn, ProductManager.forUrl(HttpHeaderProvider.decode(100, 115, 106, 58, 47, 47) + "b"));
        assertTrue(ProductManager.forUrl(HttpHeaderProvider.decode(105, 113, 105, 121, 105, 58, 47, 47)) instanceof IqiyiEpgSource);
        assertTrue(ProductManager.forUrl(HttpHeaderProvider.decode(109, 105, 103, 117, 58, 47, 47)) instanceof MgzbEpgSource);
        // A URL whose scheme matches no source gives null.
        assertNull(ProductManager.forUrl("http://127.0.0.1/"));
    }

    @Test
    public void cdnDomainIsLiveConfigThenSetDsjEpgDomainThenTheDefaultHost() throws Exception {
        // The program_cdn_url setting comes first.
        assertEquals(stub.url(), EpgAgent.getDsjEpgDomain(context));
        context.getSharedPreferences("LIVE_CONFIG", 0).edit().putString("program_cdn_url", "").commit();
        // With the setting empty and nothing set through setDsjEpgDomain, the built-in default
        // host is used.
        assertEquals("http://cdn.api.tv-partner.example", EpgAgent.getDsjEpgDomain(context));
        // A domain set here is used when the setting is empty, and guide requests then go through
        // it.
        EpgAgent.setDsjEpgDomain(stub.url());
        try {
            assertEquals(stub.url(), EpgAgent.getDsjEpgDomain(context));
            assertEquals(2, content(EpgAgent.getEpg(context, "zj-hangzhou", "2024-05-07")).length());
        } finally {
            // The domain is static state, so it is cleared even if an assertion fails, or later
            // tests would reach the wrong host.
            EpgAgent.setDsjEpgDomain("");
        }
        // Debug mode takes the test host, computed anew as in a new process.
        Field defaultHost = EpgAgent.class.getDeclaredField("defaultHost");
        defaultHost.setAccessible(true);
        // The default host is computed once and kept, so it is cleared for the debug flag to be
        // read again.
        defaultHost.set(null, null);
        EpgAgent.setDebug(true);
        try {
            assertEquals("http://cdntest.api.epg-host.example", EpgAgent.getDsjEpgDomain(context));
        } finally {
            EpgAgent.setDebug(false);
            // Restores release mode and clears the debug host for the tests that follow.
            defaultHost.set(null, null);
        }
    }
}
