/*
 * Fetches the live config using the full header set and stores the result in the LIVE_CONFIG
 * preferences. A reply is used only when errCode is 0 and data is an object. In that case it saves
 * the program CDN URL, a risk tag, the Base64-decoded tvBus URL and four domain settings. The save
 * flag picks the path. When true, the values are only stored. When false, the overseas values are
 * also copied into ReportHelper statics, and the auto-start flags may be switched on once. Both
 * paths write the same seven preference keys with the same values.
 */
package app.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

final class LiveConfigFetcher implements Runnable {

    final Context context;
    /**
     * When true, only preferences are written. When false, the overseas statics and the auto-start
     * flags are handled as well.
     */
    final boolean save;

    LiveConfigFetcher(Context context, boolean save) {
        this.context = context;
        this.save = save;
    }

    @Override
    public final void run() {
        try {
            // Read without first making sure a stored cuuid exists.
            String cuuid = AppParams.encode(DeviceIds.getCuuid(this.context));
            String uuid = AppParams.values == null ? "" : AppParams.values.get("uuid");
            // Uses the same config URL as DomainConfigFetcher, but this request sends identity
            // headers and no data map.
            HttpRequest request = HttpRequest.openUrl(ServerUrls.getConfigUrl());
            request.connection.setConnectTimeout(10000);
            request.connection.setReadTimeout(10000);
            request.connection.setRequestProperty("User-Agent", "Dsj/Log1.0");
            request.connection.setRequestProperty("Connection", "close");
            request.connection.setRequestProperty("ver", "1");
            request.connection.setRequestProperty("User-Agent", "Dsj/Client_1.1_0ce08f(Android)");
            request.connection.setRequestProperty("uuid", uuid);
            String routerMac = AppParams.values == null ? "" : AppParams.values.get("routerMac");
            request.connection.setRequestProperty("routerMac", routerMac);
            String appId = AppParams.values == null ? "" : AppParams.values.get("appid");
            request.connection.setRequestProperty("appid", appId);
            String userId = AppParams.values == null ? "" : AppParams.values.get("userid");
            request.connection.setRequestProperty("userid", userId);
            String authorization = AppParams.values == null ? "" : AppParams.values.get("authorization");
            request.connection.setRequestProperty("authorization", authorization);
            String verCode = String.valueOf(AppInfo.getVersionCode(this.context));
            request.connection.setRequestProperty("appVerCode", verCode);
            String deviceId = DeviceIds.getDeviceId(this.context);
            request.connection.setRequestProperty("deviceId", deviceId);
            String hwBrand = AppParams.encode(Build.BRAND);
            request.connection.setRequestProperty("hwBrand", hwBrand);
            String hwModel = AppParams.encode(Build.MODEL);
            request.connection.setRequestProperty("hwModel", hwModel);
            String appVerCode = String.valueOf(AppInfo.getVersionCode(this.context));
            request.connection.setRequestProperty("appVerCode", appVerCode);
            String appVerName = AppInfo.getVersionName(this.context);
            request.connection.setRequestProperty("appVerName", appVerName);
            String marketChannel = AppParams.values == null ? "" : AppParams.values.get("marketChannelName");
            request.connection.setRequestProperty("marketChannelName", marketChannel);
            String productName = ProductInfo.getProductName(this.context);
            request.connection.setRequestProperty("productName", productName);
            String umudid = AppParams.encode(DeviceIds.getUmudid(this.context));
            request.connection.setRequestProperty("umudid", umudid);
            String androidId = AppParams.encode(DeviceIds.getHwAndroidId(this.context));
            request.connection.setRequestProperty("hwAndroidId", androidId);
            String hdDeviceid = AppParams.encode(DeviceIds.getAndroidId(this.context));
            request.connection.setRequestProperty("hdDeviceid", hdDeviceid);
            String serialId = AppParams.encode(DeviceIds.getSerialId());
            request.connection.setRequestProperty("serialid", serialId);
            request.connection.setRequestProperty("cuuid", cuuid);
            request.connection.setRequestProperty("enc", "none");
            // read performs the request and returns the reply bytes, which are decoded with the
            // platform default charset.
            byte[] body = request.read();
            String json = new String(body);
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                // optJSONObject returns null when data is missing or is not an object. Such
                // replies stop at the check below without throwing, and nothing is stored.
                JSONObject data = root.optJSONObject("data");
                // A missing errCode reads as 0 and counts as success.
                int errCode = root.optInt("errCode");
                if (errCode == 0 && data != null) {
                    PrefStore prefs = new PrefStore(this.context, "LIVE_CONFIG");
                    String programCdnUrl = data.optString("programCdn");
                    // When isRiskTag is missing, 1 is used; for example, a data object without
                    // that key saves isTvBusRiskTag as 1.
                    int isTvBusRiskTag = data.optInt("isRiskTag", 1);
                    String tvBusUrl = data.optString("tvBusUrl", "");
                    try {
                        // A null, empty or whitespace-only value such as three spaces is stored as
                        // an empty string. Any other value is decoded as Base64 text without line
                        // wraps.
                        if (TextUtils.isEmpty(tvBusUrl) || tvBusUrl.trim().length() == 0) {
                            tvBusUrl = "";
                        } else {
                            // If decoding throws, tvBusUrl keeps the still-encoded value, and
                            // that value is what gets stored.
                            tvBusUrl = new String(Base64.decode(tvBusUrl, Base64.NO_WRAP));
                        }
                    } catch (Throwable ignored) {
                    }
                    // The save path writes the seven keys with apply and changes nothing else.
                    if (this.save) {
                        prefs.editor.putString("program_cdn_url", programCdnUrl).apply();
                        prefs.editor.putInt("isTvBusRiskTag", isTvBusRiskTag).apply();
                        prefs.editor.putString("tvBusUrl", tvBusUrl).apply();
                        String sceLiveDomain = data.optString("sceLiveDomain", "");
                        String sceLiveDomainRegex = data.optString("sceLiveExpDomain", "");
                        String sceVodDomain = data.optString("sceVodDomain", "");
                        String sceVodDomainRegex = data.optString("sceVodExpDomain", "");
                        prefs.editor.putString("sceLiveDomain", sceLiveDomain).apply();
                        prefs.editor.putString("sceLiveDomainRegex", sceLiveDomainRegex).apply();
                        prefs.editor.putString("sceVodDomain", sceVodDomain).apply();
                        prefs.editor.putString("sceVodDomainRegex", sceVodDomainRegex).apply();
                    } else {
                        // optString without a default gives an empty string when the key is
                        // missing, so these statics are never set to null from here.
                        ReportHelper.overseas = data.optString("overseas");
                        ReportHelper.overseasMd5 = data.optString("overseasMd5");
                        // Unset keys read as false. Only when both flags are false can the
                        // server's startUpAuto value switch auto start on.
                        boolean autoStart = prefs.preferences.getBoolean("auto_start", false);
                        boolean isSetAutoStart = prefs.preferences.getBoolean("is_set_auto_start", false);
                        if (!autoStart && !isSetAutoStart) {
                            if (data.optBoolean("startUpAuto")) {
                                // Both flags are written with commit. Once is_set_auto_start is
                                // true, later runs take the else branch and never reach this block
                                // again. If startUpAuto is false, both flags stay false and the
                                // next run checks again.
                                prefs.editor.putBoolean("auto_start", true).commit();
                                prefs.editor.putBoolean("is_set_auto_start", true).commit();
                            }
                            // Written whether or not startUpAuto switched auto start on.
                            prefs.editor.putString("program_cdn_url", programCdnUrl).apply();
                            prefs.editor.putInt("isTvBusRiskTag", isTvBusRiskTag).apply();
                            prefs.editor.putString("tvBusUrl", tvBusUrl).apply();
                            String sceLiveDomain = data.optString("sceLiveDomain", "");
                            String sceLiveDomainRegex = data.optString("sceLiveExpDomain", "");
                            String sceVodDomain = data.optString("sceVodDomain", "");
                            String sceVodDomainRegex = data.optString("sceVodExpDomain", "");
                            prefs.editor.putString("sceLiveDomain", sceLiveDomain).apply();
                            prefs.editor.putString("sceLiveDomainRegex", sceLiveDomainRegex).apply();
                            prefs.editor.putString("sceVodDomain", sceVodDomain).apply();
                            prefs.editor.putString("sceVodDomainRegex", sceVodDomainRegex).apply();
                        } else {
                            // At least one flag is already true, so the auto-start flags are left
                            // as they are and only the seven config keys are written.
                            prefs.editor.putString("program_cdn_url", programCdnUrl).apply();
                            prefs.editor.putInt("isTvBusRiskTag", isTvBusRiskTag).apply();
                            prefs.editor.putString("tvBusUrl", tvBusUrl).apply();
                            String sceLiveDomain = data.optString("sceLiveDomain", "");
                            String sceLiveDomainRegex = data.optString("sceLiveExpDomain", "");
                            String sceVodDomain = data.optString("sceVodDomain", "");
                            String sceVodDomainRegex = data.optString("sceVodExpDomain", "");
                            prefs.editor.putString("sceLiveDomain", sceLiveDomain).apply();
                            prefs.editor.putString("sceLiveDomainRegex", sceLiveDomainRegex).apply();
                            prefs.editor.putString("sceVodDomain", sceVodDomain).apply();
                            prefs.editor.putString("sceVodDomainRegex", sceVodDomainRegex).apply();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
