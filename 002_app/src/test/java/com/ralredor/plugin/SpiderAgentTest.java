/*
 * Tests the agent's URL crawling, server time sync, region lookup and start-up report against the
 * stub server. crawl passes plain URLs through, shortens the duration parameter, returns "" for
 * URLs matching the set rules and resolves p2p links through the P2P engine. On a device where a
 * known hooking tool's package is installed, crawl returns a substitute link and reports the risk.
 * Region tests restart the stub with their own ip-info data and clear spider_prefs so that each
 * lookup starts from nothing.
 */
package com.ralredor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Process;

import app.report.AppParams;
import app.report.RuleManager;

import com.belviza.spider.SpiderAgent;
import com.ralredor.p2p.P2PManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Crawling with its checks, server time, region lookup and the start-up report. */
public class SpiderAgentTest extends PluginTestBase {

    private SharedPreferences spiderPrefs() {
        // spider_prefs is where the agent keeps the server time offset, the geo and the region id
        // that these tests read and change.
        return context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void crawlPassesPlainUrlsBlocksRuleUrlsRewritesDurationsAndResolvesP2p() throws Exception {
        assertEquals("http://live.cdn.example/a.m3u8", LivePlugin_1.crawl(context, "http://live.cdn.example/a.m3u8"));
        // A duration of 90000 becomes 90, the value divided by 1000; the rest of the URL is
        // unchanged.
        assertEquals("http://live.cdn.example/a.m3u8?duration=90", LivePlugin_1.crawl(context, "http://live.cdn.example/a.m3u8?duration=90000"));
        Map<Integer, String> rules = new HashMap<>();
        rules.put(1, "blocked.example");
        // With rule 1 set to blocked.example, crawl returns "" for a URL on that host.
        LivePlugin_1.setRules(rules);
        assertEquals("", LivePlugin_1.crawl(context, "http://blocked.example/a.m3u8"));
        // a P2P link goes through the engine; its result is blocked by the same rules
        P2PManager.getInstance().startUp(context);
        assertEquals("http://tracker.cdn.example/x", new JSONObject(LivePlugin_1.crawl(context, "p2p://tracker.cdn.example/x")).getString("url"));
        assertEquals("", LivePlugin_1.crawl(context, "p2p://blocked.example/x"));
    }

    @Test
    public void aRiskyDeviceGetsTheSubstituteLinkAndIsReportedUnlessTheChannelIsExempt() throws Exception {
        P2PManager.getInstance().startUp(context);
        PackageInfo tool = new PackageInfo();
        tool.packageName = "de.robv.android.xposed.installer";
        shadowOf(context.getPackageManager()).installPackage(tool);

        String url = LivePlugin_1.crawl(context, "http://live.cdn.example/a.m3u8");
        assertTrue(url, new JSONObject(url).getString("url").startsWith("http://tb_"));
        await("risk report", () -> received("crawl_risk", "\"link\":\"" + context.getPackageName()));

        // With marketChannelName set to aojia-box the same device gets the original URL back.
        AppParams.params.put("marketChannelName", "aojia-box");
        assertEquals("http://live.cdn.example/a.m3u8", LivePlugin_1.crawl(context, "http://live.cdn.example/a.m3u8"));
    }

    @Test
    @SuppressWarnings("removal")
    public void theKillMarkerKillsTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        // Exit is turned into a SecurityException so the test JVM keeps running; checkPermission
        // allows everything else, and the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // A URL holding the marker makes crawl return "", and the shadow process shows this
            // app's pid was killed.
            assertEquals("", LivePlugin_1.crawl(context, "http://a.example/crack1949_linkcrack_1949"));
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void syncTimeStoresTheServersOffsetAndZeroWhenTheServerIsDown() {
        SpiderAgent.syncTime();
        long diff = spiderPrefs().getLong("diff_server_time", 0);
        // The stub's clock runs about 90 s ahead, so the stored offset and getServerTime minus now
        // must both be within 10 s of 90000 ms.
        assertTrue("diff " + diff, Math.abs(diff - 90000) < 10000);
        assertTrue(Math.abs(LivePlugin_1.getServerTime() - System.currentTimeMillis() - 90000) < 10000);
        stub.stop();
        SpiderAgent.syncTime();
        // Reading with a default of -1 proves the 0 was stored when the server could not be
        // reached.
        assertEquals(0, spiderPrefs().getLong("diff_server_time", -1));
    }

    /** The region ids the ip-info geo C.P.CITY.ISP gives with the bundled regions.gz. */
    private String[] regionFor(String geo) throws Exception {
        stub.stop();
        File data = Files.createTempDirectory("ipinfo").toFile();
        Files.write(new File(data, "ipinfo.tsv").toPath(), ("ip\tgeo\tdesc\n127.0.0.1\t" + geo + "\t中国-浙江-杭州-电信\n").getBytes(StandardCharsets.UTF_8));
        startStub(data);
        spiderPrefs().edit().clear().commit();
        SpiderAgent.loadRegionInfo();
        return new String[]{LivePlugin_1.getRegionID(), LivePlugin_1.getCityID()};
    }

    @Test
    public void loadRegionInfoStoresTheIpInfoAndMapsGeoCodesToRegionCodes() throws Exception {
        SpiderAgent.loadRegionInfo();
        // The default stub data gives geo CN.1.1.2: country CN, ISP code 2 from the last part,
        // region 110000 and city 110100, and a broadcast is sent after loading.
        assertEquals("CN.1.1.2", LivePlugin_1.getGeo());
        assertEquals("127.0.0.1", LivePlugin_1.getIP());
        assertEquals("北京", LivePlugin_1.getCity());
        assertEquals("2", LivePlugin_1.getISPCode());
        assertEquals("CN", LivePlugin_1.getCountryID());
        assertEquals("110000", LivePlugin_1.getRegionID());
        assertEquals("110100", LivePlugin_1.getCityID());
        assertTrue(LivePlugin_1.getRegions().contains("330100"));
        assertFalse(shadowOf((Application) context).getBroadcastIntents().isEmpty());

        // a city of 0 takes the province entry; a province of 0 gives no region
        String[] province = regionFor("CN.11.0.1");
        assertEquals("330000", province[0]);
        assertEquals("", province[1]);
        String[] city = regionFor("CN.11.87.1");
        assertEquals("330000", city[0]);
        assertEquals("330100", city[1]);
        String[] none = regionFor("CN.0.87.1");
        assertEquals("", none[0]);
        assertEquals("", none[1]);
        // LIVE_CONFIG's province code wins
        context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).edit().putString("PROVINCES_CODE", "310000").commit();
        assertEquals("310000", LivePlugin_1.getRegionID());
    }

    /** Runs the start-up report on a worker thread, as StartupTask does. */
    private static void reportStartupInfo() throws InterruptedException {
        Thread task = new Thread(SpiderAgent::reportStartupInfo);
        task.start();
        // join makes every request of the report finish before the test reads the stub's records.
        task.join();
    }

    @Test
    public void startupReportSendsTheDailyDeviceAndPackageReportsOnce() throws Exception {
        reportStartupInfo();
        // The first run sends d_info with the user id, u_info and p_info with the package name,
        // and keeps the d_info content in risk_infos.
        assertTrue(received("\"event\":\"d_info\"", "\"uid\":\"u42\"", "\"pHH4Hd25\""));
        assertTrue(received("\"event\":\"u_info\""));
        assertTrue(received("\"event\":\"p_info\"", context.getPackageName()));
        SharedPreferences risk = context.getSharedPreferences("risk_infos", Context.MODE_PRIVATE);
        assertTrue(risk.getString("d_infos", ""), risk.getString("d_infos", "").contains("\"uid\":\"u42\""));
        int before = stub.records().size();
        // A second run adds exactly one record, the u_info; d_info and p_info are not sent again.
        reportStartupInfo();
        assertEquals(stub.records().toString(), before + 1, stub.records().size()); // u_info only
    }
}
