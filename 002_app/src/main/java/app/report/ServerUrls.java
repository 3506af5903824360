package app.report;

import com.ralredor.plugin.LivePlugin_1;

/**
 * Server addresses, each built from a plugin domain (getApiDomain / getCdnDomain / getGlsbDomain / getHubDomain)
 * plus its own path, so initParams' apiDomain, cdnDomain, gslbDomain and hubDomain decide where they point.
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
