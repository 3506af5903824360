package app.report;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * The host app's info: package name, version, process, and which app of this family it is.
 */
public final class AppInfo {
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The app's label. */
    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    /** The key that uploads are filed under: the host's appid, else the package name. */
    public static String getAppKey(Context context) {
        String appId = AppParams.values == null ? null : AppParams.values.get("appid");
        return TextUtils.isEmpty(appId) ? context.getPackageName() : appId;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The phone edition of an app (package ending in ".mobile"). */
    public static boolean isMobile(Context context) {
        return context != null && context.getPackageName().endsWith(".mobile");
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Apps of the hub family: they run only the spider and lite reporting. */
    public static boolean isHubHost(Context context) {
        return context.getPackageName().contains(".hub");
    }

    /** An app that plays live TV through this plug-in (every app but a hub app). */
    public static boolean isHostApp(Context context) {
        return !isHubHost(context);
    }

    public static boolean isLiveApp(Context context) {
        return context != null && PackageNames.secondPackage.equals(context.getPackageName());
    }

    public static boolean isTvLiveApp(Context context) {
        return context != null && context.getPackageName().startsWith(PackageNames.mainPackage);
    }

    private static String processName(Context context) {
        String name = Application.getProcessName();
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    public static boolean isMainProcess(Context context) {
        return processName(context).equals(context.getPackageName());
    }

    public static boolean isPlayerProcess(Context context) {
        return processName(context).endsWith(":player");
    }

    public static boolean isPushProcess(Context context) {
        return processName(context).endsWith(":push");
    }

    public static boolean isDaemonProcess(Context context) {
        return processName(context).endsWith(":daemon");
    }

    public static boolean isSettingsProcess(Context context) {
        return processName(context).endsWith(":settings");
    }

    /** User reports are sent by release hosts only (not in debug mode). */
    public static boolean isReportEnabled(Context context) {
        return context != null && !DebugFlags.debug;
    }

    /** Where the app came from: package, version code and installer, for the risk report. */
    public static String getLinkInfo(Context context) {
        String installer;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            installer = null;
        }
        return context.getPackageName() + "|" + getVersionCode(context) + "|" + installer;
    }

    /** Whether the device is rooted with Magisk or has su. */
    public static boolean detectMagisk() {
        for (String path : new String[]{"/sbin/.magisk", "/data/adb/magisk", "/system/xbin/su", "/system/bin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
