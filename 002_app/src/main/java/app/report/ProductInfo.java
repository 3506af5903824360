package app.report;

import android.content.Context;
import android.text.TextUtils;

/**
 * 产品名：宿主参数 productName，没有时为应用名。
 */
public final class ProductInfo {
    public static String getProductName(Context context) {
        String name = AppParams.values == null ? null : AppParams.values.get("productName");
        return TextUtils.isEmpty(name) ? AppInfo.getAppName(context) : name;
    }
}
