package app.api;

/**
 * In-process switch: turned on after the external-launch report, so each process reports only once.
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
