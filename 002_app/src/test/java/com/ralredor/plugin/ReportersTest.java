/*
 * Tests the plug-in's reports against the stub server that the base class starts. Start-up reports
 * must land in the stub's records and the server's live config must be stored in LIVE_CONFIG. Log
 * and apk uploads are checked by the file names and sizes the stub records. getCacheOffline reads
 * the given file outside ProgramTimeConfig's window and builds a schedule inside it, typing each
 * channel by region. Static flags and ProgramTimeConfig are reset in finally blocks so the next
 * test starts from defaults.
 */
package com.ralredor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import app.report.GlobalFlags;
import app.report.ProgramTimeConfig;
import app.report.ReportHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

/** Identity reports, device-info ping, config fetch, uploads and the offline schedule. */
public class ReportersTest extends PluginTestBase {

    @Test
    public void startUpReportsSendTheIdsAndStoreTheServersLiveConfig() {
        SharedPreferences config = context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE);
        // GlobalFlags.enabled is static, so it is switched back in the finally block even when an
        // await times out; otherwise every later test would run with it on.
        GlobalFlags.enabled = true;
        try {
            ReportHelper.init(context, true);
            // The config is stored asynchronously; waiting until program_cdn_url holds the stub's
            // own URL shows the fetched config was written before the checks below read it.
            await("live config", () -> stub.url().equals(config.getString("program_cdn_url", "")));
            await("display and daping reports", () -> received("event_display_letv") && received("event_lackof_daping"));
        } finally {
            GlobalFlags.enabled = false;
        }
        // These checks run after the flag is off and read only what start-up stored: the bus URL,
        // the risk tag, the sce host patterns and the overseas value.
        assertTrue(received("/api/v1/deviceInfo"));
        assertEquals("http://bus.cdn.example/tv", config.getString("tvBusUrl", ""));
        // The default of 1 in the read means a 0 can only come from the stored config.
        assertEquals(0, config.getInt("isTvBusRiskTag", 1));
        // Both http and https hosts starting with sce, with or without digits, count; another host
        // does not.
        assertTrue(LivePlugin_1.isSce("http://sce.vod.example/a.mp4"));
        assertTrue(LivePlugin_1.isSce("https://sce12.live.example/a.m3u8"));
        assertFalse(LivePlugin_1.isSce("http://live.cdn.example/a.m3u8"));
        assertEquals("0", ReportHelper.overseas);
    }

    @Test
    public void theLogFolderIsUploadedAsAZipAndTheApkByName() throws Exception {
        File log = new File(context.getFilesDir(), "log");
        log.mkdirs();
        Files.write(new File(log, "plugin.log").toPath(), "line\n".getBytes(StandardCharsets.UTF_8));
        // The log folder gets one file so there is something to zip; the stub's record names the
        // part temp_file.zip followed by its size in parentheses.
        assertTrue(LivePlugin_1.uploadDeviceInfo());
        assertTrue(received("/api/v1/upload/log/" + context.getPackageName() + "/", "_userid_u42", "temp_file.zip ("));
        File apk = new File(context.getCacheDir(), "base.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // uploadApkFile reads the package's sourceDir, so pointing it at this 3-byte file gives
        // the "(3 bytes)" in the stub's record.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        assertTrue(LivePlugin_1.uploadApkFile(context, "v1.apk"));
        assertTrue(received("/api/v1/upload/apk/" + context.getPackageName() + "/v1.apk", "user.apk (3 bytes)"));
        LivePlugin_1.report("host_event", Collections.singletonMap("k", "v"));
        // The report is sent in the background, so the test waits for the record instead of
        // checking at once.
        await("host event", () -> received("\"event\":\"host_event\"", "\"k\":\"v\""));
    }

    @Test
    public void cacheOfflineBuildsTheScheduleInItsWindowByRegionAndElseReadsTheFile() throws Exception {
        File file = new File(context.getFilesDir(), "offline.json");
        Files.write(file.toPath(), "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        // ProgramTimeConfig's window is still closed, so the file is read: content without
        // programActiveTime gives "", content with it comes back verbatim.
        assertEquals("", LivePlugin_1.getCacheOffline(file.getPath()));
        Files.write(file.toPath(), "{\"programActiveTime\":[]}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"programActiveTime\":[]}", LivePlugin_1.getCacheOffline(file.getPath()));

        // The window opened a minute ago and lasts an hour, with cctv5 as the only channel, so
        // getCacheOffline builds the schedule instead of reading the file.
        ProgramTimeConfig.startTime = System.currentTimeMillis() - 60000;
        ProgramTimeConfig.endTime = System.currentTimeMillis() + 3600000;
        ProgramTimeConfig.channelIds.add("cctv5");
        try {
            // geo from the stub (CN.1.1.2) is a key region
            JSONObject channel = new JSONObject(LivePlugin_1.getCacheOffline(file.getPath())).getJSONArray("data").getJSONObject(0);
            assertEquals("cctv5", channel.getString("channelId"));
            // Type 2 marks a key region; the CN.30.1.1 geo below gives 0.
            assertEquals(2, channel.getInt("type"));
            SharedPreferences spider = context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE);
            // commit writes synchronously, so the next getCacheOffline call already sees the new
            // geo.
            spider.edit().putString("geo", "CN.30.1.1").commit();
            assertEquals(0, new JSONObject(LivePlugin_1.getCacheOffline(file.getPath())).getJSONArray("data").getJSONObject(0).getInt("type"));
            // without geo and with the geo server down, the region id decides and the call does not throw
            spider.edit().remove("geo").putString("region_id", "440300").commit();
            // With geo removed and the stub stopped the geo lookup fails, yet the call still
            // returns a schedule: region id 440300 gives type 2, 999999 gives 0.
            stub.stop();
            assertEquals(2, new JSONObject(LivePlugin_1.getCacheOffline(file.getPath())).getJSONArray("data").getJSONObject(0).getInt("type"));
            spider.edit().putString("region_id", "999999").commit();
            assertEquals(0, new JSONObject(LivePlugin_1.getCacheOffline(file.getPath())).getJSONArray("data").getJSONObject(0).getInt("type"));
        } finally {
            // The window times and channel ids are static, so they are cleared here even when an
            // assertion fails.
            ProgramTimeConfig.startTime = ProgramTimeConfig.endTime = 0;
            ProgramTimeConfig.channelIds.clear();
        }
    }
}
