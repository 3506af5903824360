package app.report;

import android.content.Context;
import android.text.TextUtils;

/**
 * Product name: the host parameter productName, or the app name when it is absent.
 */
public final class ProductInfo {
    public static String getProductName(Context context) {
        String name = AppParams.values == null ? null : AppParams.values.get("productName");
        return TextUtils.isEmpty(name) ? AppInfo.getAppName(context) : name;
    }
}
