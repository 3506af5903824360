package app.report;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.DisplayMetrics;

/**
 * Device info for reports (d_info). Capacities are in GB, frequencies in GHz.
 */
public final class DeviceInfo {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        return DeviceIds.getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceIds.getAndroidId(context);
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getCpuCores() {
        return HardwareInfo.getCpuCount();
    }

    public static float getCpuFrequency() {
        return HardwareInfo.getCpuFrequency();
    }

    public static float getStorageSize(Context context) {
        try {
            return new StatFs(context.getFilesDir().getAbsolutePath()).getTotalBytes() / 1073741824f;
        } catch (Exception e) {
            return 0f;
        }
    }

    public static float getMemorySize() {
        return AppContextHolder.context == null ? 0f : HardwareInfo.getDeviceMemory(AppContextHolder.context) / 1024f;
    }
}
