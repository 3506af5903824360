/*
 * Builds the product-list URL from an API host chosen at runtime. updateApiHost sets the base host
 * from ProductManager's testMode and the app label, and it must run before getTvProductsUrl is
 * called, because apiHost starts as null. resolveHost then uses overrideHost in place of that base
 * host only when the decoded value passes a URL pattern check.
 */
package app.product;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.regex.Pattern;

public final class ApiConfig {

    // 当前使用的 API 主机
    private static String apiHost = null;

    // 域名
    public static String apiDomain = "";

    // 应用名称，用于与当前应用名比对
    public static String appLabel = "";

    // 外部指定的 API 主机，合法时优先使用
    public static String overrideHost = null;

    /**
     * The query string is added by the caller after a "?"; only the host part changes at runtime.
     */
    public static String getTvProductsUrl() {
        return resolveHost() + "/api/v6/product/tvproducts";
    }

    /**
     * 根据测试模式和应用名称更新 API 主机
     */
    public static void updateApiHost(Context context) {
        boolean testMode = ProductManager.getInstance().testMode;
        // This default is set first and stays in place if the label lookup below throws.
        apiHost = testMode ? "http://test.tvportal.example" : "http://api.tvportal.example";
        try {
            String appLabelStr = getAppLabel(context);
            if (TextUtils.equals(appLabelStr, appLabel) && !TextUtils.isEmpty(appLabelStr) && !TextUtils.isEmpty(apiDomain)) {
                apiHost = "http://api." + apiDomain;
            } else if (!testMode) {
                // When the label does not match in production mode, the backup host is used; in
                // test mode the test host is kept.
                apiHost = "http://api.tvbackup.example";
            }
        } catch (Exception e) {
        }
    }

    public static void setOverrideHost(String host) {
        overrideHost = host;
    }

    private static String resolveHost() {
        // An empty override, or the literal text "null", means no override.
        if (TextUtils.isEmpty(overrideHost) || "null".equals(overrideHost)) {
            return apiHost;
        }
        try {
            // The override may arrive percent-encoded, so it is decoded as UTF-8 before it is
            // checked.
            String decoded = URLDecoder.decode(overrideHost, "UTF-8");
            if (TextUtils.isEmpty(decoded)) return apiHost;
            String urlRegex = "^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$";
            // The whole string must match. The character classes are lowercase only and no
            // case-insensitive flag is set, so a host written in uppercase fails and falls back.
            if (Pattern.compile(urlRegex).matcher(decoded).matches()) {
                return decoded;
            }
        } catch (Throwable e) {
        }
        // A decode error or a failed match both end here with the base host.
        return apiHost;
    }

    /**
     * 获取应用程序名称
     */
    private static String getAppLabel(Context context) {
        // If the package or resource lookup throws, an empty name is returned, so the domain
        // branch in updateApiHost is not taken.
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            name = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }
}
