/*
 * Looks up where an installed package's APK lives; getApplicationInfo throws when the package is
 * not installed.
 */
package app.report;

import android.content.Context;

/**
 * APK paths of installed apps.
 */
public final class ApkLocator {
    public static String getApkPath(String packageName, Context context) throws Exception {
        return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
    }
}
