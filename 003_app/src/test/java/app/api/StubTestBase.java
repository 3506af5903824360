package app.api;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.channel.entity.VipTryEntity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * The stub server with the app's settings pointed at it (API hosts, the epg module's guide host), as a new user on a
 * device with its own Android ID; signIn makes the test's own user.
 */
public abstract class StubTestBase {
    /** The Android ID of the device that the tests and the launcher start (Robolectric gives none). */
    public static final String ANDROID_ID = "7f3c2a9d41e6b058";
    StubServer stub;
    Context context;

    @Before
    public void startStub() throws Exception {
        startStub(StubServer.defaultDataDir());
    }

    /** The stub on the data folder given, the app's settings pointed at it. */
    void startStub(File dataDir) throws Exception {
        stub = StubServer.create(dataDir).startOnShortPort(8800);
        context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        pointApi(context, stub.url());
        context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).edit().putString("program_cdn_url", stub.url()).commit();
        ApiConfig.getInstance().initPrefs(context);
        AppConfig2.getInstance().initPrefs(context);
        ChannelPlayer.playingChannel = null;
    }

    /** Every API host of the app (the host table's and each endpoint's) is the one given: no test reaches the code's own. */
    public static void pointApi(Context context, String url) {
        SharedPreferences.Editor api = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString("api_config_path", ApiConfig.getInstance().getConfigPath()).putString("apiConfig", url);
        for (ApiEndpoint endpoint : ApiEndpoint.values()) {
            api.putString(endpoint.getKey(), url);
        }
        api.commit();
    }

    @After
    public void stopStub() {
        PlayerSettings.getInstance().loggedIn = false;
        PlayerSettings.getInstance().userId = "";
        PlayerSettings.getInstance().loginRequest = null;
        AppConfig2.getInstance().fucData = null;
        stub.stop();
        AppointmentManager.getInstance().loadPurchases();
    }

    /** Signs in as a user of the stub's users table: the server's switches and the user's purchases follow. */
    void signIn(String userId) throws Exception {
        PlayerSettings.getInstance().loggedIn = true;
        PlayerSettings.getInstance().userId = userId;
        boolean[] done = {false};
        AppConfig2.getInstance().fetchFucData(context, () -> done[0] = true);
        await(() -> done[0]);
        AppointmentManager.getInstance().loadPurchases();
    }

    /**
     * The live screen, once it plays its first channel, the plug-in has sent its start-up reports (the plug-in sleeps
     * 5 s before them, which runs Robolectric's clock on, so a test times nothing before) and the start's trial check is through.
     */
    LiveVideoActivity startLiveScreen() throws Exception {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        await(() -> ChannelPlayer.getPlayingChannel() != null && stub.records().toString().contains("\"event\":\"u_info\""));
        // The start channel's trial check runs off the main thread, then asks for the countdown of the channel current
        // then (a test's own, on a slow machine): it is through once a check queued after it is answered.
        boolean[] answered = {false};
        VipTryManager.queryTryInfo(0, null, new VipTryManager.Listener() {
            public void onTryDataLoaded(VipTryEntity.VipTryData data) {
                answered[0] = true;
            }

            public void onCountdownEnd(long leftTime) {
            }

            public void onCountdownTick(long endTime) {
            }
        });
        await(() -> answered[0]);
        return activity;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
