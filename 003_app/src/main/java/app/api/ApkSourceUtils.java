/*
 * Resolves the app's installed package path from the Context and hands it to ApkInfoReader,
 * returning the reader's value or a fallback. getApkSourceOrDefault calls getApkFile, which calls
 * getSourceDir, and each step turns a missing path into null instead of throwing.
 */
package app.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

public final class ApkSourceUtils {
    public static String getSourceDir(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            return info.sourceDir;
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getApkSource(Context context) {
        return getApkSourceOrDefault(context, null);
    }

    /**
     * Returns defaultValue when no path is known or the reader yields null.
     */
    public static String getApkSourceOrDefault(final Context context, final String defaultValue) {
        ApkInfo apkInfo = getApkFile(context);
        if (apkInfo == null) {
            return defaultValue;
        }

        return apkInfo.getValue();
    }

    public static ApkInfo getApkFile(Context context) {
        String apkPath = getSourceDir(context);

        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }

        return ApkInfoReader.read(new File(apkPath));
    }
}
