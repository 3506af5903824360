package app.api;

import com.ralredor.tvcore.utils.HttpUtils;

/**
 * 通用查询参数：设备、用户与渠道。
 */
public class RequestParams {

    public static String getCommonQuery() {
        return "deviceId=" + HttpUtils.getEncodedValue(DeviceInfo.getDeviceId())
                + "&userid=" + HttpUtils.getEncodedValue(PlayerSettings.getInstance().getUserId())
                + "&channel=" + HttpUtils.getEncodedValue(DeviceUtils.getChannel(AppContext.context));
    }
}
