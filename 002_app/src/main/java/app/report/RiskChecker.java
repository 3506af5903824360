/*
 * Runs two independent checks: checkPackage tries a fixed list of package names through
 * AppInfo.isInstalled and stops at the first one installed, and checkEnvironment reports either a
 * proxy found by NetworkProbe or an attached debugger.
 */
package app.report;

import android.content.Context;
import android.os.Debug;

/**
 * Playback risk check: hooking/root tools installed, or running under a proxy or debugger.
 */
public final class RiskChecker {
    private static final String[] TOOLS = {"de.robv.android.xposed.installer", "org.lsposed.manager", "com.saurik.substrate", "com.topjohnwu.magisk"};

    public static boolean checkPackage(Context context) {
        for (String tool : TOOLS) {
            if (AppInfo.isInstalled(context, tool)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkEnvironment(Context context) {
        // The check short-circuits, so the debugger is queried only when no proxy is found.
        return NetworkProbe.hasProxy() || Debug.isDebuggerConnected();
    }
}
