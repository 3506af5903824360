package app.api;

import android.content.Context;

/**
 * 播放串失败页的图片地址（服务端配置的替身）：未配置时为 null，界面显示内置的默认图。
 */
public class StreamUrlProvider {
    private static final StreamUrlProvider INSTANCE = new StreamUrlProvider();

    public String invalidImageUrl;

    public static StreamUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getInvalidImageUrl(Context context) {
        return UrlUtils.resolveUrl(context, invalidImageUrl);
    }
}
