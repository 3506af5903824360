package com.ralredor.tvcore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.api.DeviceInfo;
import app.api.DeviceUtils;
import app.api.PlayerSettings;

/**
 * The common request headers and parameter encoding. The product module (004) calls getTvLiveHttpHeader by
 * reflection, by class name.
 */
public class HttpUtils {

    /** The headers every API request carries: app version, channel, device and user. */
    public static Map<String, String> getTvLiveHttpHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                headers.put("appVersion", String.valueOf(info.versionCode));
            } catch (Exception ignored) {
            }
            headers.put("channel", getEncodedValue(DeviceUtils.getChannel(context)));
        }
        headers.put("deviceId", getEncodedValue(DeviceInfo.getDeviceId()));
        headers.put("userId", getEncodedValue(PlayerSettings.getInstance().getUserId()));
        return headers;
    }

    public static String getEncodedValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
