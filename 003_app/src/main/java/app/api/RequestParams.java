/*
 * Builds the shared query with device id, user id and channel, each URL-encoded.
 */
package app.api;

import com.ralredor.tvcore.utils.HttpUtils;

/**
 * Common query parameters: device, user and channel.
 */
public class RequestParams {

    public static String getCommonQuery() {
        // No leading "?" or "&"; QrCodeUtils.buildUrl picks the separator.
        return "deviceId=" + HttpUtils.getEncodedValue(DeviceInfo.getDeviceId())
                + "&userid=" + HttpUtils.getEncodedValue(PlayerSettings.getInstance().getUserId())
                + "&channel=" + HttpUtils.getEncodedValue(DeviceUtils.getChannel(AppContext.context));
    }
}
