package app.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plug-in's start-up reports in the app: the host's user, device id and install channel as they are; its stats events reach the host's Umeng agent. */
@RunWith(RobolectricTestRunner.class)
public class PluginReportsTest extends StubTestBase {

    /** The stub's reports of the event for u1003, the user that no other test starts the app with. */
    private String[] reports(String event) {
        synchronized (stub.records()) {
            return stub.records().stream().filter(r -> r.contains("\"event\":\"" + event + "\"") && r.contains("\"u1003\"")).toArray(String[]::new);
        }
    }

    @Test
    public void theUsersDeviceIdAndChannelReachTheReportsAsTheyAre() throws Exception {
        signIn("u1003");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ApplicationInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        app.metaData = new Bundle();
        app.metaData.putString("CHANNEL", "s3 商店");
        MobclickAgent.events.clear();
        Robolectric.buildActivity(LiveVideoActivity.class).setup();
        await(() -> reports("u_info").length == 1);
        // the time sync's stats event, by the three-argument onEvent
        await(() -> new ArrayList<>(MobclickAgent.events).stream().anyMatch(e -> e.startsWith("time_track:")));
        String userInfo = reports("u_info")[0];
        assertTrue(userInfo, userInfo.contains("\"userid\":\"u1003\"") && userInfo.contains("\"uuid\":\"a1b2c3\"")
                && userInfo.contains("\"marketChannelName\":\"s3 商店\""));
    }
}
