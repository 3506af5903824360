package app.api;

/**
 * 进程内开关：外部启动上报后打开，保证每个进程只上报一次。
 */
public class NetworkSwitch {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
