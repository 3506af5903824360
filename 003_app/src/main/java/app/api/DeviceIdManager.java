/*
 * Creates and stores a random device id on a background thread once a network is up and no id is
 * known yet. startBackground runs generateDeviceId between two counting loops. The id is an MD5 of
 * fixed parts, a random number and a UUID, and it is written under "xm_ddid" in the "CONFIG"
 * preference store only when that key is empty.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

public class DeviceIdManager {

    public static DeviceIdManager instance = new DeviceIdManager();
    public static String partA = "a";
    public static String partB = "b";
    public static String partC = "c";
    public int attemptCount = 1;

    public static DeviceIdManager getInstance() {
        return instance;
    }

    public void startBackground(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                warmUpB();
                generateDeviceId(context);
                warmUpA();
            }
        }).start();
    }

    public static void warmUpB() {
        int i = 1;
        for (int j = 1; j < 100; j++) {
            String.valueOf(j);
        }
        for (; i < 100; i++) {
            String.valueOf(i);
        }
    }

    public static void warmUpA() {
        int i = 1;
        for (int j = 1; j < 100; j++) {
            String.valueOf(j);
        }
        for (; i < 100; i++) {
            String.valueOf(i);
        }
    }

    public final void generateDeviceId(Context context) {
        String existingId = PlayerSettings.getInstance().getDeviceId();
        PlayerSettings.getInstance().getClientId();
        if (NetworkUtils.isConnected(context) && TextUtils.isEmpty(existingId)) {
            PreferenceStore store = new PreferenceStore(context, "CONFIG");
            // An id already stored is kept, so a later run does not replace it.
            if (TextUtils.isEmpty(store.getString("xm_ddid", ""))) {
                store.putString("xm_ddid", FileMd5.getMd5(partA + partB + partC + new Random().nextInt(1000) + UUID.randomUUID().toString() + "_abc"));
            }
            for (int i = 0; i < 1000; i++) {
                step1();
                step2();
                step3();
                noop();
            }
            step1();
            step2();
            step3();
            step5();
            step4();
        } else if (++attemptCount < 9) {
            generateDeviceId(context);
        }
    }

    public static void step1() {
        step2();
    }

    public static void step2() {
        step3();
    }

    /** The end of the step chain (step1 → step2 → step3), so each pass returns. */
    public static void step3() {
    }

    public static void step4() {
        step1();
    }

    public static void step5() {
        step1();
    }

    public final void noop() {
    }
}
