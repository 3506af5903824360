package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralredor.tvcore.exit.ExitDocResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfig2Test {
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
        assertTrue(serverTime >= before + 3_600_000L && serverTime <= System.currentTimeMillis() + 3_600_000L);
    }

    @Test
    public void onlyTheThirdCrashOfTheDaySwitchesPagLoadingOff() {
        config.recordPagCrash();
        config.recordPagCrash();
        assertFalse(config.checkPagLoading());
        config.recordPagCrash();
        assertTrue(config.checkPagLoading());
    }

    @Test
    public void localSettingsKeepTheirRules() {
        config.setUpDownKeySetting(1);
        config.setUpDownKeySetting(7);
        assertEquals(1, config.getUpDownKeySetting());
        assertFalse(AppConfig2.isLaunchBlocked());
        config.config.putBoolean("CHILD_LOCK_FLAG", true);
        AppConfig2.INSTANCE = config;
        try {
            assertTrue(AppConfig2.isLaunchBlocked());
        } finally {
            AppConfig2.INSTANCE = new AppConfig2();
        }
    }

    @Test
    public void documentUrlsResolveOnceToTheCdnAndExitTextFollowsLogin() {
        ExitDocResponse doc = JSON.parseObject("{\"albumQr\":\"img/qr.png\",\"es_exit_logined\":\"再见\"}", ExitDocResponse.class);
        String resolved = doc.getAlbumQr(context);
        assertEquals("http://cdn.livetv.example/img/qr.png", resolved);
        assertEquals(resolved, doc.getAlbumQr(context));
        assertEquals("退出", doc.getEsExit());
        PlayerSettings.getInstance().loggedIn = true;
        assertEquals("再见", doc.getEsExit());
    }
}
