package app.report;

import com.ralredor.plugin.LivePlugin_1;

/**
 * 在线程池里给设备分档。
 */
public class DeviceStateTask implements Runnable {
    @Override
    public void run() {
        LivePlugin_1.initDeviceInfoNow();
    }
}
