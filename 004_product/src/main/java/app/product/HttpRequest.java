package app.product;

import java.util.Map;

/**
 * 产品接口的 HTTP 请求，交给 com.github.kevinsawicki:http-request 完成
 */
public final class HttpRequest {

    private final com.github.kevinsawicki.http.HttpRequest request;

    private HttpRequest(com.github.kevinsawicki.http.HttpRequest request) {
        this.request = request;
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(com.github.kevinsawicki.http.HttpRequest.get(url));
    }

    /** 添加请求头；为 null 时不添加 */
    public HttpRequest headers(Map<String, String> headers) {
        if (headers != null) {
            request.headers(headers);
        }
        return this;
    }

    /** 响应头 name 中参数 param 的值（如 Content-Type 的 charset），没有时为 null */
    public String header(String name, String param) {
        return request.parameter(name, param);
    }

    /** 按 charset 解码响应体，charset 为空时用 UTF-8 */
    public String body(String charset) {
        return request.body(charset);
    }
}
