package app.api;

import android.content.Context;

/**
 * Image URL for the stream-failure page (stand-in for server-side config): null when not configured, and
 * the UI then shows the built-in default image.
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
