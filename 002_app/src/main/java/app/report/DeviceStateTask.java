package app.report;

import com.ralredor.plugin.LivePlugin_1;

/**
 * Tiers the device in the thread pool.
 */
public class DeviceStateTask implements Runnable {
    @Override
    public void run() {
        LivePlugin_1.initDeviceInfoNow();
    }
}
