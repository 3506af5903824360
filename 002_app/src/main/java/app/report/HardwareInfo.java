package app.report;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Hardware readings; those that can't be read are 0 (left out of tiering).
 */
public final class HardwareInfo {
    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Highest clock of cpu0 (GHz). */
    public static float getCpuFrequency() {
        try {
            String khz = new String(Files.readAllBytes(Paths.get("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")), StandardCharsets.UTF_8);
            return Long.parseLong(khz.trim()) / 1000000f;
        } catch (Exception e) {
            return 0f;
        }
    }

    /** Total device memory (MB). */
    public static float getDeviceMemory(Context context) {
        try {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            return info.totalMem / 1048576f;
        } catch (Exception e) {
            return 0f;
        }
    }

    /** Heap the app may use (MB). */
    public static float getAppMemory() {
        return Runtime.getRuntime().maxMemory() / 1048576f;
    }
}
