package app.report;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A thin wrapper over HttpURLConnection: the caller sets the connection's headers and timeouts directly, then
 * calls execute / read. Network errors throw UncheckedIOException.
 */
public class HttpRequest {
    public HttpURLConnection connection;
    private byte[] output;
    private boolean sent;
    private String charset;

    protected HttpRequest(CharSequence url, String method) {
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(method);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A POST request. */
    public static HttpRequest open(String url) {
        return new HttpRequest(url, "POST");
    }

    /** A GET request. */
    public static HttpRequest openUrl(String url) {
        return new HttpRequest(url, "GET");
    }

    /** JSON body. */
    public HttpRequest setBody(String body) {
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        output = body.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /** Form body of the map's entries (null values as ""). */
    public HttpRequest setData(Map<String, String> data) {
        StringBuilder form = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                form.append(form.length() > 0 ? "&" : "").append(AppParams.encode(entry.getKey())).append('=').append(AppParams.encode(entry.getValue()));
            }
        }
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        output = form.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /** Sends the request (once) and waits for the status line. */
    public void connect() {
        if (sent) {
            return;
        }
        sent = true;
        try {
            if (output != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(output);
                }
            }
            connection.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void execute() {
        connect();
    }

    /** The reply body (the error body for a 4xx/5xx status). */
    public byte[] read() {
        connect();
        try (InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The reply body in the given charset, else the one set, else UTF-8. */
    public String body(String name) {
        String cs = !TextUtils.isEmpty(name) ? name : !TextUtils.isEmpty(charset) ? charset : "UTF-8";
        return new String(read(), java.nio.charset.Charset.forName(cs));
    }

    public void setCharset(String name) {
        charset = name;
    }

    /** A parameter of a header value, e.g. charset of "text/html; charset=utf-8"; null if absent. */
    public static String parseCharset(String value, String param) {
        if (value == null) {
            return null;
        }
        for (String part : value.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase(param)) {
                return pair[1].trim().replace("\"", "");
            }
        }
        return null;
    }
}
