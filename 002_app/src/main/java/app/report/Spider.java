package app.report;

import android.content.Context;

/**
 * 把一种源地址解析成可播放地址。
 */
public interface Spider {
    String crawl(Context context, String url) throws Exception;
}
