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
 * 付费节目单接口：detailForPay（付费频道的节目与试看片段）与 vodPrograms（会员点播频道的剧集），
 * 回复 {errCode, list:[PayProgram]}；payed（已购频道）回复 {errCode, data:[频道 id]}。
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
