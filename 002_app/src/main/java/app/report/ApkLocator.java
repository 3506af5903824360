package app.report;

import android.content.Context;

/**
 * 已安装应用的 APK 路径。
 */
public final class ApkLocator {
    public static String getApkPath(String packageName, Context context) throws Exception {
        return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
    }
}
