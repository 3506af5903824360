package app.report;

/**
 * HttpRequest under the names SpiderAgent uses (GET).
 */
public class HttpFetcher extends HttpRequest {
    protected HttpFetcher(CharSequence url) {
        super(url, "GET");
    }

    public static HttpFetcher open(String url) {
        return new HttpFetcher(url);
    }

    public String readBody(String charset) {
        return body(charset);
    }

    public static String getHeaderParam(String value, String param) {
        return parseCharset(value, param);
    }
}
