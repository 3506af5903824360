/*
 * Holds the shared OkHttp media type for UTF-8 JSON request bodies.
 */
package app.api;

import okhttp3.MediaType;

public class MediaTypes {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
