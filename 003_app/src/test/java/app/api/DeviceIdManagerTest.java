/*
 * Checks when generateDeviceId writes a 32-character lowercase hex seed under "xm_ddid" in the
 * "CONFIG" store. Connectivity is switched through Robolectric's ConnectivityManager shadow. The
 * After hook clears the shared PlayerSettings device id, so the signed-in id set in one test does
 * not reach the next.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device-id seed, stored once when online; retried when offline or when the sign-in has an id. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore config = new PreferenceStore(context, "CONFIG");

    @After
    public void noDeviceId() {
        PlayerSettings.getInstance().deviceId = "";
    }

    @Test
    public void onlineWithoutAnIdItStoresOneSeedAndReturns() {
        new DeviceIdManager().generateDeviceId(context);
        String seed = config.getString("xm_ddid");
        assertTrue(seed, seed.matches("[0-9a-f]{32}"));
        // A second call finds the stored seed and leaves it unchanged.
        new DeviceIdManager().generateDeviceId(context);
        assertEquals(seed, config.getString("xm_ddid"));
    }

    @Test
    public void offlineOrWithASignedInIdItTriesEightTimesAndStoresNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the manager see the device as offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        DeviceIdManager offline = new DeviceIdManager();
        offline.generateDeviceId(context);
        assertEquals(9, offline.attemptCount);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Back online but with a device id already set, the manager stores no seed either.
        PlayerSettings.getInstance().deviceId = "device-1";
        new DeviceIdManager().generateDeviceId(context);
        assertEquals("", config.getString("xm_ddid"));
    }
}
