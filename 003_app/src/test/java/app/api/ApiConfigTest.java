/*
 * Tests the API host table that ApiConfig keeps in the "api.prefs" store and the requests it
 * builds from it. Because setUp stores the stub server's URL only under "apiConfig", an endpoint
 * that later resolves to the stub shows that the server's table reply was applied. The tests start
 * the live screen, fetch feature switches several times, run initPrefs again after the stored
 * config path changes, and build requests for single endpoints. Each test polls with await, which
 * runs the main looper between checks so that background replies can finish.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.ralredor.newlive.home.LiveVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import okhttp3.RequestBody;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {
    private StubServer stub;
    private SharedPreferences apiPrefs;

    @Before
    public void setUp() throws Exception {
        // The tests always read the stub's address back through url() and never assume the port
        // passed here.
        stub = StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8800);
        Context context = RuntimeEnvironment.getApplication();
        apiPrefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);
        // The endpoints start at a local port where nothing answers; only the host table is the stub's.
        StubTestBase.pointApi(context, "http://127.0.0.1:1");
        // commit writes synchronously, so the value is in place before any test starts the app or
        // calls initPrefs.
        apiPrefs.edit().putString("apiConfig", stub.url()).commit();
    }

    @After
    public void tearDown() {
        // PlayerSettings is a singleton that outlives each test, so the sign-in fields that the
        // feature-switch test sets are reset here to keep them from reaching the next test.
        stub.stop();
        PlayerSettings.getInstance().loggedIn = false;
        PlayerSettings.getInstance().userId = "";
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s in all, and idles the main looper each
     * round so posted callbacks run. The condition is asserted once more after the loop, so a wait
     * that never succeeds fails with "timed out" instead of passing silently.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void appStartRefreshesTheHostTableFromTheServer() throws Exception {
        Robolectric.buildActivity(LiveVideoActivity.class).setup();
        // The "channels" entry changing from the dead port to the stub's URL shows that the host
        // table reply has been stored.
        await(() -> apiPrefs.getString("channels", "").equals(stub.url()));
        ApiConfig config = ApiConfig.getInstance();
        assertEquals(stub.url() + "/api/v6/channels", config.resolveUrl(ApiEndpoint.API_CHANNELS));
        assertEquals(stub.url() + "/api/config/v1/control", config.buildFuncSwitchRequest().url().toString());
        assertEquals(1, config.getApiType(ApiEndpoint.API_PLUGIN_UPDATE));
    }

    @Test
    public void featureSwitchesComeFromTheServerAndFallBackToTheCachedReply() throws Exception {
        // Only the switch endpoint is pointed at the stub, so the first fetch reaches a live
        // server.
        apiPrefs.edit().putString("controlSwitch", stub.url()).commit();
        Context context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        AppConfig2 appConfig = AppConfig2.getInstance();
        appConfig.initPrefs(context);
        ApiConfig.getInstance().initPrefs(context);
        PlayerSettings.getInstance().loggedIn = true;
        PlayerSettings.getInstance().userId = "u1001";

        // A one-element array lets the callback lambda set a flag that await can poll.
        boolean[] done = {false};
        appConfig.fetchFucData(context, () -> done[0] = true);
        await(() -> done[0]);
        assertTrue(appConfig.isLoggedIn());
        assertTrue(appConfig.isVip());

        // With the server stopped the second fetch gets no reply, and isVip still being true shows
        // that the earlier reply was kept and reused.
        stub.stop();
        done[0] = false;
        appConfig.fetchFucData(context, () -> done[0] = true);
        await(() -> done[0]);
        assertTrue("cached reply", appConfig.isVip());

        // Emptying the cached "switch_fuc" reply leaves nothing to fall back on, so after the
        // third fetch isLoggedIn is false.
        appConfig.rplPrefs.putString("switch_fuc", "");
        done[0] = false;
        appConfig.fetchFucData(context, () -> done[0] = true);
        await(() -> done[0]);
        assertFalse(appConfig.isLoggedIn());
    }

    @Test
    public void initPrefsWipesATableWrittenForAnotherConfigPath() {
        Context context = RuntimeEnvironment.getApplication();
        // A table written under the current config path survives initPrefs unchanged.
        apiPrefs.edit().putString("channels", stub.url()).commit();
        ApiConfig.getInstance().initPrefs(context);
        assertEquals(stub.url(), apiPrefs.getString("channels", ""));

        // An older stored path makes initPrefs treat the table as stale: it removes the "channels"
        // entry and stores the current path in its place.
        apiPrefs.edit().putString("api_config_path", "/api/v23/apiConfig").commit();
        ApiConfig.getInstance().initPrefs(context);
        assertFalse(apiPrefs.contains("channels"));
        assertEquals("/api/v24/apiConfig", apiPrefs.getString("api_config_path", ""));
    }

    @Test
    public void aHostThatIsNoNetworkUrlFallsBackToTheBuiltInOne() {
        ApiConfig config = ApiConfig.getInstance();
        config.initPrefs(RuntimeEnvironment.getApplication());
        // A stored host that is not a network URL is ignored, and resolveUrl uses the built-in
        // host instead.
        apiPrefs.edit().putString("channels", "ftp://127.0.0.1").commit();
        assertEquals("http://api.livetv.example/api/v6/channels", config.resolveUrl(ApiEndpoint.API_CHANNELS));
    }

    @Test
    public void memberDocumentsGoToTheirOwnEndpoint() {
        ApiConfig config = ApiConfig.getInstance();
        config.initPrefs(RuntimeEnvironment.getApplication());
        // The two document endpoints get different ports, so the URL built below shows which entry
        // the member-documents request reads.
        apiPrefs.edit().putString("memberDocConfig", "http://127.0.0.1:1").putString("closeAccountDocument", "http://127.0.0.1:2")
                .putInt("type_memberDocConfig", 2).commit();
        assertEquals("http://127.0.0.1:1/api/pay/documents",
                config.buildMemberDocConfigRequest(RequestBody.create(MediaTypes.JSON, "{}")).url().toString());
        // With only the stored type changed to 1, the same call builds a POST request.
        apiPrefs.edit().putInt("type_memberDocConfig", 1).commit();
        assertEquals("POST", config.buildMemberDocConfigRequest(RequestBody.create(MediaTypes.JSON, "{}")).method());
    }
}
