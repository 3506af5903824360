package app.report;

import com.ralredor.plugin.LivePlugin_1;

/**
 * 服务器地址，由插件的域名（getApiDomain / getCdnDomain / getGlsbDomain / getHubDomain）加各自的路径组成，
 * 所以 initParams 的 apiDomain、cdnDomain、gslbDomain、hubDomain 决定它们指向哪里。
 */
public final class ServerUrls {
    /** Format string taking the device time (ms). */
    public static String getTimeUrl() {
        return LivePlugin_1.getGlsbDomain() + "/api/v1/time?t=%d";
    }

    public static String getIpInfoUrl() {
        return LivePlugin_1.getGlsbDomain() + "/api/v1/ipinfo";
    }

    public static String getGeoUrl() {
        return LivePlugin_1.getGlsbDomain() + "/api/v1/geo";
    }

    public static String getConfigUrl() {
        return LivePlugin_1.getApiDomain() + "/api/v1/liveConfig";
    }

    /** A channel's stream list. */
    public static String getStreamsUrl(String channelId) {
        return LivePlugin_1.getCdnDomain() + "/api/v1/streams?id=" + AppParams.encode(channelId);
    }

    public static String getReportUrl() {
        return LivePlugin_1.getHubDomain() + "/api/v1/report";
    }

    public static String getDeviceInfoUrl() {
        return LivePlugin_1.getHubDomain() + "/api/v1/deviceInfo";
    }

    public static String getLogUploadUrl() {
        return LivePlugin_1.getHubDomain() + "/api/v1/upload/log/";
    }

    public static String getApkUploadUrl() {
        return LivePlugin_1.getHubDomain() + "/api/v1/upload/apk/";
    }
}
