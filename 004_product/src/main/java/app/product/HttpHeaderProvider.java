/*
 * Gets the request headers by calling getTvLiveHttpHeader with a context on httpUtilsClass through
 * ReflectionHelper; ProductFetchTask loads and caches that class before its first request.
 */
package app.product;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class HttpHeaderProvider {

    public static Class httpUtilsClass;
    public static Context appContext;

    public static Map<String, String> getHttpHeaders(Context context) {
        Map<String, String> headers = null;
        try {
            headers = (Map<String, String>) ReflectionHelper.invoke(
                    httpUtilsClass, "getTvLiveHttpHeader",
                    new Object[]{context});
        } catch (Throwable t) {
            // Any throwable is logged and swallowed, and the caller then receives null headers.
            Log.e("ScaleCalculator", "", t);
        }
        return headers;
    }
}
