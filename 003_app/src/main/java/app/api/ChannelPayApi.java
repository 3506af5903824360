package app.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Paid program list endpoints: detailForPay (a paid channel's programs and trial clips) and vodPrograms (a member
 * on-demand channel's episodes) reply {errCode, list:[PayProgram]}; payed (purchased channels) replies
 * {errCode, data:[channel id]}.
 */
public class ChannelPayApi {
    private static final OkHttpClient client = new OkHttpClient();

    /** Both answers are optional: a caller overrides the one its request gives. A failed request gives null. */
    public interface ChannelPayCallback {
        /** The pay programs to start playing from (detailForPay). */
        default void onPayResult(ChannelListPayResp resp) {
        }

        /** The pay programs to list in the menu (vodPrograms). */
        default void onPayListLoaded(ChannelListPayResp resp) {
        }
    }

    /** Blocking: the reply's JSON with the common headers sent; null when the request fails or errCode is not 0. */
    public static JSONObject get(Request request) {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : HttpUtils.getTvLiveHttpHeader(AppContext.context).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            JSONObject json = response.isSuccessful() ? JSON.parseObject(response.body().string()) : null;
            return json != null && json.getIntValue("errCode") == 0 ? json : null;
        } catch (IOException | RuntimeException e) {
            Logger.i("ChannelPayApi", request.url() + ": " + e);
            return null;
        }
    }

    /** Blocking: a pay-program list, or null. */
    static ChannelListPayResp fetch(Request request) {
        JSONObject json = get(request);
        return json == null ? null : json.toJavaObject(ChannelListPayResp.class);
    }
}
