package app.product;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * 节目表网络请求
 */
public final class ProductFetchTask {

    /**
     * Starts a GET of url with no extra headers; bytes() of the result gives the body and throws
     * HttpRequest.HttpRequestException when the server cannot be reached.
     */
    public static HttpRequest fetch(CharSequence url) {
        return HttpRequest.get(url);
    }
}
