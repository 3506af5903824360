package app.api;

import com.ralredor.tvcore.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Async API request: enqueued after the common request headers are added.
 */
public class FucRequest {
    private static final OkHttpClient client = new OkHttpClient();

    public static void enqueue(Request request, ResponseCallback callback) {
        Request.Builder builder = request.newBuilder();
        Map<String, String> headers = HttpUtils.getTvLiveHttpHeader(AppContext.context);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * A reply whose reading throws goes to onFailure, so callers may read the body without a try.
     */
    public abstract static class ResponseCallback implements Callback {

        public abstract void onResponseSafely(Call call, Response response) throws IOException;

        @Override
        public final void onResponse(Call call, Response response) {
            try {
                onResponseSafely(call, response);
            } catch (IOException e) {
                onFailure(call, e);
            } catch (RuntimeException e) {
                onFailure(call, new IOException(e));
            } finally {
                response.close();
            }
        }
    }
}
