/*
 * Checks local rules of AppConfig2 against Robolectric's shared preferences: the server-time
 * offset read from the "spider_prefs" store, a daily crash counter that switches PAG loading off,
 * and the range check on the up/down key setting. setUp binds AppContext and runs both initPrefs
 * calls before each test, so the stores exist before any getter is called.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfig2Test {
    /**
     * A separate instance rather than the singleton, so no counters carry over from other tests.
     */
    private final AppConfig2 config = new AppConfig2();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        config.initPrefs(context);
        ApiConfig.getInstance().initPrefs(context);
    }

    @After
    public void tearDown() {
        PlayerSettings.getInstance().loggedIn = false;
    }

    @Test
    public void serverTimeAddsTheSpiderTimeDifference() {
        long before = System.currentTimeMillis();
        assertFalse(config.hasDiffServerTime());
        new PreferenceStore(context, "spider_prefs").putLong("diff_server_time", 3_600_000L);
        assertTrue(config.hasDiffServerTime());
        long serverTime = config.getServerTime();
        // The two bounds bracket the call: the result must equal the current time plus the stored
        // 3,600,000 ms, taken at some moment between before and now.
        assertTrue(serverTime >= before + 3_600_000L && serverTime <= System.currentTimeMillis() + 3_600_000L);
    }

    @Test
    public void onlyTheThirdCrashOfTheDaySwitchesPagLoadingOff() {
        config.recordPagCrash();
        config.recordPagCrash();
        // Two crashes leave checkPagLoading false, and the third makes it true.
        assertFalse(config.checkPagLoading());
        config.recordPagCrash();
        assertTrue(config.checkPagLoading());
    }

    @Test
    public void localSettingsKeepTheirRules() {
        config.setUpDownKeySetting(1);
        // 7 is rejected, so the earlier value 1 stays.
        config.setUpDownKeySetting(7);
        assertEquals(1, config.getUpDownKeySetting());
    }
}
