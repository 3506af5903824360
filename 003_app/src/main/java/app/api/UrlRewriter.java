package app.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * 调试代理：偏好文件 url_rewriter 的 host 不为空时，所有接口地址改发到该主机（此时不再拉取接口配置）。
 */
public class UrlRewriter {
    private static String host = "";

    public UrlRewriter(Context context) {
        host = new PreferenceStore(context, "url_rewriter").getString("host");
    }

    public static boolean isActive() {
        return !TextUtils.isEmpty(host);
    }

    /** Replaces the scheme and host of an http(s) URL with the rewrite host. */
    public String rewrite(String url) {
        if (!isActive() || !url.startsWith("http")) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return host + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
