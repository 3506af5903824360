package app.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Crack detection (done at construction): the host counts as cracked if its signature differs from the one
 * recorded on first run (re-signed), or if the Xposed hooking framework is installed.
 */
public class CrackDetector {
    private static volatile boolean cracked;

    public CrackDetector() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        boolean hooked;
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            hooked = true;
        } catch (Throwable e) {
            hooked = false;
        }
        String signature = signature(context);
        PrefStore store = new PrefStore(context, "crack_check");
        String first = store.preferences.getString("signature", null);
        if (first == null) {
            store.editor.putString("signature", signature).apply();
            first = signature;
        }
        cracked = hooked || !first.equals(signature);
    }

    @SuppressWarnings("deprecation")
    private static String signature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder sb = new StringBuilder();
            for (Signature s : signatures == null ? new Signature[0] : signatures) {
                sb.append(DeviceIds.md5(s.toCharsString()));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isCracked() {
        return cracked;
    }
}
