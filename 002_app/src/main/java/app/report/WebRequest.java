/*
 * Thin GET subclass of HttpRequest: get builds one, send runs execute, and getParam delegates to
 * parseCharset with the header value and parameter name.
 */
package app.report;

/**
 * HttpRequest under the names LivePlugin_1 uses (GET).
 */
public class WebRequest extends HttpRequest {
    protected WebRequest(CharSequence url) {
        super(url, "GET");
    }

    public static WebRequest get(CharSequence url) {
        return new WebRequest(url);
    }

    public void send() {
        execute();
    }

    public static String getParam(String value, String param) {
        return parseCharset(value, param);
    }
}
