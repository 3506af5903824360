package app.report;

import android.content.Context;

/**
 * Resolves one kind of source address into a playable address.
 */
public interface Spider {
    String crawl(Context context, String url) throws Exception;
}
