/*
 * Builds the URLs and OkHttp requests for the app's server endpoints, each named by an ApiEndpoint
 * constant. Most URLs pass through resolveUrl. It prefers a base address that refreshApiConfig
 * saved in the "api.prefs" SharedPreferences, falls back to the endpoint's built-in address, and
 * lets a UrlRewriter adjust the result. initialize must run first: until initPrefs sets prefs,
 * resolveUrl returns built-in addresses, and methods such as isStatusDisabled read prefs with no
 * null check. Saved per-endpoint status and type values drive isStatusDisabled and decide whether
 * several builders send GET or POST. Query strings are built by plain string concatenation, and
 * most builders tag each request with the endpoint key.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * API 配置管理类 - 使用枚举 {@link ApiEndpoint} 管理所有接口地址，并构建对应请求
 */
public class ApiConfig {
    /**
     * Both values come from StringUtils.decode when the class loads. In this class they are read
     * by getSignedQuery, which hashes signSecret together with the timestamp and places signSalt
     * between the timestamp and the digest.
     */
    public static final String signSecret = StringUtils.decode("");
    public static final String signSalt = StringUtils.decode("");

    /**
     * Eagerly created shared instance returned by getInstance. The field is public and not final,
     * so reassigning it changes what every later getInstance call returns.
     */
    public static ApiConfig instance = new ApiConfig();

    /**
     * Stays null until initialize runs; while it is null, resolveUrl returns the resolved address
     * without rewriting it.
     */
    public UrlRewriter urlRewriter = null;
    /**
     * initPrefs assigns context and prefs together. resolveUrl, getApiType, getCdnUrl and the
     * other guarded getters test prefs for null to detect that initialization has not happened
     * yet.
     */
    public Context context;
    public SharedPreferences prefs;

    public Request buildChannelListVipTryRequest()
    {
        ApiEndpoint key = ApiEndpoint.API_CHANNELLIST_VIP_TRY;
        // withQuerySeparator leaves the URL ending in ? or & with nothing after it, so the request
        // goes out with an empty trailing query part.
        String url = withQuerySeparator(resolveUrl(key));
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildBasicFamilyAccountRequest()
    {
        ApiEndpoint key = ApiEndpoint.API_BASIC_FAMILY_ACCOUNT;
        // Goes through getBasicFamilyAccountUrl, which itself calls resolveUrl, so the address is
        // the same as resolving the key directly.
        return new Request.Builder().url(getBasicFamilyAccountUrl()).tag(key.getKey()).get().build();
    }

    public static ApiConfig getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        // Until this completes, resolveUrl returns each endpoint's built-in full URL without
        // rewriting, and the getters that read prefs directly have nothing to read.
        initPrefs(context);
        urlRewriter = new UrlRewriter(context);
    }

    public void initPrefs(Context context) {
        this.context = context;
        // This private preferences file holds the saved base URL under each bare endpoint key,
        // "status_" and "type_" integers per key, the "cache_" channels URL, and the
        // "api_config_path" marker.
        this.prefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);
        // A stored path that differs from getConfigPath, including the empty default on first run,
        // means the entries were written under another config path, so every key is wiped and the
        // current path recorded. When the paths match, the saved entries survive restarts.
        if (!getConfigPath().equals(prefs.getString("api_config_path", ""))) {
            // The clear and the put use two separate editors. apply updates the in-memory map in
            // call order, so the path written second is not removed by the clear.
            prefs.edit().clear().apply();
            prefs.edit().putString("api_config_path", getConfigPath()).apply();
        }
    }

    public final String getConfigPath() {
        // This string is the marker initPrefs compares against the saved path; changing it wipes
        // all saved endpoint data on the next start.
        return "/api/v24/apiConfig";
    }

    public final String resolveUrl(ApiEndpoint ep) {
        // A null endpoint yields an empty string, so callers that append query parts then build a
        // string with no host.
        if (ep == null) return "";
        String fallbackUrl = ep.getFullUrl();
        // Before initPrefs has run, the built-in full URL is returned as is, without the rewriter.
        if (prefs == null) {
            return fallbackUrl;
        }
        // The value refreshApiConfig saved under the endpoint key is treated as a base, and the
        // endpoint path is appended to it. An empty or missing entry falls back to
        // UrlUtils.resolveBaseUrl applied to the built-in base.
        String baseUrl = prefs.getString(ep.getKey(), "");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = UrlUtils.resolveBaseUrl(ep.getBaseUrl());
        }
        String resolvedUrl = baseUrl + ep.getPath();

        if (ep == ApiEndpoint.WEB_NEW_SOCKET && !resolvedUrl.startsWith("ws://")) {
            return fallbackUrl;
        }
        if (!URLUtil.isNetworkUrl(resolvedUrl)
                && !resolvedUrl.startsWith("ws://")) {
            return fallbackUrl;
        }
        // Only a resolved address reaches the rewriter; the fallback branches above return the
        // built-in URL untouched.
        return urlRewriter != null ? urlRewriter.rewrite(resolvedUrl) : resolvedUrl;
    }

    public void refreshApiConfig() {
        // Either guard skips the network fetch entirely, leaving previously saved entries in
        // place.
        if (AppEnv.isRestricted()) return;
        if (UrlRewriter.isActive()) return;

        // Headers are built from context, so initPrefs must have run. Results arrive only through
        // the callback, and nothing is returned to the caller.
        ApiConfigClient.fetch(HttpUtils.getTvLiveHttpHeader(context), new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                // Any response that is not a byte array is ignored without touching prefs.
                if (response instanceof byte[]) {
                    ApiConfigProto.ApiConfigResponse conf = null;
                    try {
                        // A parse failure returns silently, so the saved configuration stays as it
                        // was.
                        conf = ApiConfigProto.ApiConfigResponse.parseFrom((byte[]) response);
                    } catch (Exception ex) {
                        return;
                    }
                    // A non-zero error code or an empty API map counts as no update, so such a
                    // reply cannot erase the saved endpoints.
                    if (conf.getErrCode() != 0 || conf.getApisMap() == null || conf.getApisMap().isEmpty()) {
                        return;
                    }
                    Map<String, ApiConfigProto.ApiEntry> map = conf.getApisMap();
                    SharedPreferences.Editor editor = prefs.edit();

                    // Walks the known endpoint constants rather than the map, so server keys
                    // without a matching constant are ignored. Endpoints missing from the reply,
                    // or sent with an empty url, keep whatever was saved before, because nothing
                    // is removed here.
                    for (ApiEndpoint endpoint : ApiEndpoint.values()) {
                        ApiConfigProto.ApiEntry server = map.get(endpoint.getKey());
                        if (server == null || TextUtils.isEmpty(server.getUrl())) {
                            continue;
                        }
                        // Each accepted entry writes three keys: the url under the bare endpoint
                        // key, which resolveUrl later reads as a base, plus status and type under
                        // the "status_" and "type_" prefixes.
                        editor.putString(endpoint.getKey(), server.getUrl());
                        editor.putInt("status_" + endpoint.getKey(), server.getStatus());
                        editor.putInt("type_" + endpoint.getKey(), server.getType());
                    }
                    // A single apply for the whole batch publishes all new entries to the
                    // in-memory map at once; the disk write happens asynchronously.
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Throwable ex) {
            }
        });
    }

    public boolean isStatusDisabled(String apiKey) {
        // With a default of 1, an endpoint counts as disabled only when the server explicitly sent
        // status 0. prefs is read without a null check, so initPrefs must have run.
        return prefs.getInt("status_" + apiKey, 1) == 0;
    }

    public final int getApiType(ApiEndpoint endpoint) {
        // Returns 1 when not yet initialised or when the endpoint is null. Builders below treat 2
        // as a GET without a body and any other value as a POST with the supplied body.
        if (prefs == null || endpoint == null) return 1;
        return prefs.getInt("type_" + endpoint.getKey(), 1);
    }

    public String getChannelsUrl() {
        // Server time from AppConfig2 is appended as ts, always after a ?, so the resolved
        // channels URL must not already carry a query.
        return resolveUrl(ApiEndpoint.API_CHANNELS) + "?ts=" + AppConfig2.getInstance().getServerTime();
    }

    public Request buildChannelListPayQueryRequest() {
        ApiEndpoint key = ApiEndpoint.API_CHANNELLIST_PAY_QUERY;
        String url = withQuerySeparator(resolveUrl(key));
        // Parameters start right after the separator; isBigVip is always 1, and userid is read
        // from PlayerSettings at call time.
        url = url + "userid=" + PlayerSettings.getInstance().getUserId() + "&isBigVip=1";
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public String getChannelsDirectUrl() {
        // Uses a fixed literal host plus the channels path instead of resolveUrl, so neither saved
        // server bases nor the rewriter apply here.
        return "http://203.0.113.10" + ApiEndpoint.API_CHANNELS.getPath() + "?ts=" + AppConfig2.getInstance().getServerTime();
    }

    public String getCachedChannelsUrl() {
        // The default getChannelsUrl() is computed on every call, even when a cached value exists,
        // because Java evaluates the argument before getString runs. prefs is read without a null
        // check.
        return prefs.getString("cache_" + ApiEndpoint.API_CHANNELS.getKey(), getChannelsUrl());
    }

    public void saveCachedChannelsUrl(String url) {
        // Null or empty input is ignored, so a stored channels URL is never replaced by a blank
        // one.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cache_" + ApiEndpoint.API_CHANNELS.getKey(), url);
        editor.apply();
    }

    public String getChannelBgUrl() {
        return resolveUrl(ApiEndpoint.API_CHANNEL_BG);
    }

    public String getCdnUrl() {
        // Unlike resolveUrl, this returns the saved value as is: no path is appended, no scheme is
        // checked and nothing is rewritten. Before initPrefs it returns the built-in base.
        if (prefs == null) {
            return ApiEndpoint.API_CDN.getBaseUrl();
        }
        return prefs.getString(ApiEndpoint.API_CDN.getKey(), ApiEndpoint.API_CDN.getBaseUrl());
    }

    public String getStreamsCacheUrl() {
        // Same pattern as getCdnUrl: a raw saved base, or the built-in base before initPrefs, with
        // no path, validation or rewriting.
        if (prefs == null) {
            return ApiEndpoint.API_STREAMS.getBaseUrl();
        }
        return prefs.getString(ApiEndpoint.API_STREAMS.getKey(), ApiEndpoint.API_STREAMS.getBaseUrl());
    }

    public String getChannelV1ConfigUrl() {
        return resolveUrl(ApiEndpoint.API_CHANNEL_V1_CONFIG);
    }

    public Request buildChannelV1ConfigRequest() {
        // The tag here is the enum constant itself, not its key string, so code that matches tags
        // must compare against the constant.
        return new Request.Builder().url(getChannelV1ConfigUrl()).tag(ApiEndpoint.API_CHANNEL_V1_CONFIG).get().build();
    }

    public String getSelfStartConfigUrl() {
        return resolveUrl(ApiEndpoint.API_SELF_START_CONFIG);
    }

    public String getPromoteListUrl() {
        return resolveUrl(ApiEndpoint.API_PROMOTE_LIST);
    }

    public Request buildPromoteListRequest() {
        String url = getPromoteListUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PROMOTE_LIST.getKey()).get().build();
    }

    public String getIpInfoUrl() {
        return resolveUrl(ApiEndpoint.API_IP_INFO);
    }

    public String getSwitchConfigUrl() {
        return resolveUrl(ApiEndpoint.API_SWITCH_CONFIG);
    }

    public String getSwitchConfigFallbackUrl() {
        // Before initPrefs, the built-in base goes through UrlUtils.resolveBaseUrlFor with
        // context. After it, the saved value or the raw built-in base is returned, with neither
        // that resolution nor a path.
        if (prefs == null) {
            return UrlUtils.resolveBaseUrlFor(context, ApiEndpoint.API_SWITCH_CONFIG.getBaseUrl());
        }
        return prefs.getString(ApiEndpoint.API_SWITCH_CONFIG.getKey(), ApiEndpoint.API_SWITCH_CONFIG.getBaseUrl());
    }

    public String getAdConfigUrl() {
        return resolveUrl(ApiEndpoint.API_AD_CONFIG);
    }

    public String getTotalAdConfigUrl() {
        return resolveUrl(ApiEndpoint.API_TOTAL_AD_CONFIG);
    }

    public String getCloudConfigUrl() {
        return resolveUrl(ApiEndpoint.API_CLOUD_CONFIG);
    }

    public String getWxQrcodeUrl(String platform) {
        String url = resolveUrl(ApiEndpoint.API_WX_QRCODE);
        // No separator is added before platform, so the resolved URL must already end in ? or &.
        // Example: platform "tv" yields resolved + "platform=tv&" + common query + "&"; the result
        // always ends with &.
        if (!TextUtils.isEmpty(platform)) {
            url += "platform=" + platform + "&";
        }
        // RequestParams.getCommonQuery is appended whether or not a platform was given.
        url += RequestParams.getCommonQuery() + "&";
        return url;
    }

    public String getWxLoginUrl() {
        return resolveUrl(ApiEndpoint.API_WX_LOGIN);
    }

    public String getWxLogoutUrl() {
        return resolveUrl(ApiEndpoint.API_WX_LOGOUT);
    }

    public String getWxCloseAccountUrl() {
        return resolveUrl(ApiEndpoint.API_WX_CLOSE_ACCOUNT);
    }

    public String getQrcodeListUrl() {
        return resolveUrl(ApiEndpoint.API_QRCODE_LIST);
    }

    public String getMobileQrcodeUrl() {
        return resolveUrl(ApiEndpoint.API_MOBILE_QRCODE);
    }

    public String getMobileLoginUrl() {
        return resolveUrl(ApiEndpoint.API_MOBILE_LOGIN);
    }

    public final String getFavoriteGetUrl() {
        return resolveUrl(ApiEndpoint.API_FAVORITE_GET);
    }

    public String getFavoriteAddUrl() {
        return resolveUrl(ApiEndpoint.API_FAVORITE_ADD);
    }

    public final String getFavoriteDelUrl() {
        return resolveUrl(ApiEndpoint.API_FAVORITE_DEL);
    }

    public final String getFavoriteSyncUrl() {
        return resolveUrl(ApiEndpoint.API_FAVORITE_SYNC);
    }

    public String getProductBgUrl() {
        return resolveUrl(ApiEndpoint.API_PRODUCT_BG);
    }

    public String getWxPayQrUrl() {
        String str = resolveUrl(ApiEndpoint.API_WX_PAY_QR);
        // Picks & when the resolved URL already has a query and ? otherwise; deductType=1 is
        // always added.
        if (str.contains("?")) {
            str = str + "&deductType=1";
        } else {
            str = str + "?deductType=1";
        }
        return str;
    }

    public String getWxPaySmallResultUrl() {
        return resolveUrl(ApiEndpoint.API_WX_PAY_SMALL_RESULT);
    }

    public String getWxPayResultUrl() {
        return resolveUrl(ApiEndpoint.API_WX_PAY_RESULT);
    }

    public String getCouponReceiveUrl(int range, int couponGroupId) {
        // range always opens the query with ?. Example: range 2 with couponGroupId -1 gives
        // "?range=2", while couponGroupId 7 also adds "&groupCouponId=7"; any negative id omits
        // the group.
        String url = resolveUrl(ApiEndpoint.API_COUPON_RECEIVE) + "?range=" + range;
        if (couponGroupId >= 0) {
            url += "&groupCouponId=" + couponGroupId;
        }
        return url;
    }

    public String getWxPayEquityUrl() {
        return resolveUrl(ApiEndpoint.API_WX_PAY_EQUITY);
    }

    public String getRiskUserUrl() {
        return resolveUrl(ApiEndpoint.API_RISK_USER);
    }

    public String getDelChanAddUrl() {
        return resolveUrl(ApiEndpoint.API_DEL_CHAN_ADD);
    }

    public String getDelChanCancelUrl() {
        return resolveUrl(ApiEndpoint.API_DEL_CHAN_CANCEL);
    }

    public final String getDelChanGetUrl() {
        return resolveUrl(ApiEndpoint.API_DEL_CHAN_GET);
    }

    public Request buildDelChanGetRequest() {
        return new Request.Builder().get().url(getDelChanGetUrl()).tag(ApiEndpoint.API_DEL_CHAN_GET.getKey()).build();
    }

    public String getDelChanAddKey() {
        // Returns the raw key rather than a URL; this is the same string resolveUrl uses to look
        // up the saved base for the endpoint.
        return ApiEndpoint.API_DEL_CHAN_ADD.getKey();
    }

    public String getDelChanCancelKey() {
        return ApiEndpoint.API_DEL_CHAN_CANCEL.getKey();
    }

    public String getSongAddUrl() {
        return resolveUrl(ApiEndpoint.API_SONG_ADD);
    }

    public String getSongQrcodeUrl() {
        return resolveUrl(ApiEndpoint.API_SONG_QRCODE);
    }

    public String getSongCompleteFrameUrl(String wishTag) {
        // wishTag is appended unencoded after a fixed ?, so it must already be URL-safe.
        return resolveUrl(ApiEndpoint.API_SONG_COMPLETE_FRAME) + "?wishTag=" + wishTag;
    }

    public Request buildSongCompleteFrameRequest(String wishTag) {
        String url = getSongCompleteFrameUrl(wishTag);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SONG_COMPLETE_FRAME.getKey()).get().build();
    }

    public String getRetainPopupUrl() {
        return resolveUrl(ApiEndpoint.API_REATAIN_POPUP);
    }

    public String getSourceInvalidRecommendUrl() {
        return resolveUrl(ApiEndpoint.API_SOURCE_INVALID_RECOMMEND);
    }

    public String getLookConfigUrl() {
        return resolveUrl(ApiEndpoint.API_LOOK_CONFIG);
    }

    public String getVipTrywatchLiveUrl() {
        return resolveUrl(ApiEndpoint.API_VIP_TRYWATCH_LIVE);
    }

    public String getGslbContinuationUrl(long beginTime, String channelId) {
        // beginTime is written in decimal and channelId is appended unencoded.
        return resolveUrl(ApiEndpoint.API_GSLB_CONTINUATION) + "?beginTime=" + beginTime + "&channelId=" + channelId;
    }

    public String getPushTokenUrl(String token, String channel, String type) {
        // Parameters go in the order channel, token, type, all unencoded.
        return resolveUrl(ApiEndpoint.API_PUSH_TOKEN) + "?channel=" + channel + "&token=" + token + "&type=" + type;
    }

    public Request buildPushTokenRequest(String token, String channel, String type) {
        String url = getPushTokenUrl(token, channel, type);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PUSH_TOKEN.getKey()).get().build();
    }

    public String getLoginReportUrl() {
        return resolveUrl(ApiEndpoint.API_LOGIN_REPORT);
    }

    public String getPluginUpdateUrl() {
        return resolveUrl(ApiEndpoint.API_PLUGIN_UPDATE);
    }

    /**
     * 生成带时间戳和签名的插件更新地址
     */
    public String getSignedQuery() {
        // Divides by 1000 to get seconds: for example, 1234567 ms becomes 1234, and that same
        // value is both hashed and sent as tm.
        long time = System.currentTimeMillis() / 1000;
        String url = getPluginUpdateUrl();
        String type = "plugin";
        // The plugin version code from PluginManager2 is turned into a string by concatenation.
        String ver = "" + PluginManager2.getPluginVersionCode(context);
        String signStr = time + signSecret;
        // The resolved URL serves as a String.format pattern whose placeholders receive "plugin"
        // and the version, so a literal % in it would be read as a format specifier. The tail is
        // "&tm=" + seconds + signSalt + the MD5 of (seconds + signSecret).
        return String.format(url, type, ver) + "&tm=" + time + signSalt + FileMd5.getMd5(signStr);
    }

    public String getLoginoutInfoUrl() {
        return resolveUrl(ApiEndpoint.API_LOGINOUT_INFO);
    }

    public String getTeaTrackUrl() {
        return resolveUrl(ApiEndpoint.API_TEA_TRACK);
    }

    public Request buildChannelRecommendRequest(String channelId, ProgramContent curProgram, int getTime) {
        // channelId is appended unencoded after a fixed ?.
        String url = resolveUrl(ApiEndpoint.API_CHANNEL_RECOMMEND) + "?channelId=" + channelId;
        ApiEndpoint key = ApiEndpoint.API_CHANNEL_RECOMMEND;

        // Without a current program only channelId is sent, and getTime goes out only together
        // with the program details.
        if (curProgram != null) {
            // Only the title is encoded, through HttpUtils.getEncodedValue; the id and end time
            // are appended in their string form.
            url += "&programName=" + HttpUtils.getEncodedValue(curProgram.getTitle());
            url += "&programId=" + curProgram.getVid();
            url += "&programEndTime=" + curProgram.getEndTime();
            url += "&getTime=" + getTime;
        }
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public String getChannelLockQrcodeUrl() {
        return resolveUrl(ApiEndpoint.API_CHANNEL_LOCK_QRCODE);
    }

    public String getChannelLockUrl() {
        return resolveUrl(ApiEndpoint.API_CHANNEL_LOCK);
    }

    public Request buildChannelLockRequest() {
        String url = getChannelLockUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_CHANNEL_LOCK.getKey()).get().build();
    }

    public String getChannelLockPollingUrl() {
        return resolveUrl(ApiEndpoint.API_CHANNEL_LOCK_POLLING);
    }

    public Request buildRedEnvelopeInfoRequest() {
        ApiEndpoint key = ApiEndpoint.API_RED_ENVE_INFO;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildNewPersonalRequest() {
        ApiEndpoint key = ApiEndpoint.API_NEW_PERSONAL;
        String url = resolveUrl(key);
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildChannelListVipDetailRequest(String channelId) {
        ApiEndpoint key = ApiEndpoint.API_CHANNELLIST_VIP_DETAIL;
        String url = withQuerySeparator(resolveUrl(key));
        // withQuerySeparator has already supplied ? or &, so channelId can follow directly.
        url = url + "channelId=" + channelId;
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildInjectRequest(String id) {
        ApiEndpoint key = ApiEndpoint.API_INJECT;
        // id is appended directly after the resolved URL with no separator, so the configured
        // address must end exactly where the id belongs.
        String url = getInjectUrl() + id;
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public String getInjectUrl() {
        return resolveUrl(ApiEndpoint.API_INJECT);
    }

    public Request buildShortVideoTagPicRequest() {
        ApiEndpoint key = ApiEndpoint.API_SHORTVIDEO_TAGPIC;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildShortVideoExposeRequest(String userid, List<Long> videoIds, String globalId) {
        ApiEndpoint key = ApiEndpoint.API_SHORTVIDEO_EXPOSE;
        // Inserts "/?" before userid and takes the device id from DeviceInfo; userid and globalId
        // go in unencoded.
        String url = resolveUrl(key) + "/?userid=" + userid + "&hdDeviceid=" + DeviceInfo.getDeviceId() + "&gid=" + globalId;
        JSONArray arr = new JSONArray();
        // A null or empty list yields the body "[]"; otherwise the ids keep list order, so [3, 5]
        // becomes "[3,5]".
        if (videoIds != null && !videoIds.isEmpty()) {
            for (Long videoId : videoIds) {
                arr.put(videoId);
            }
        }
        RequestBody requestBody = RequestBody.create(MediaTypes.JSON, arr.toString());
        return new Request.Builder().post(requestBody).url(url).tag(key.getKey()).build();
    }

    public Request buildGetTasksRequest(String params) {
        ApiEndpoint key = ApiEndpoint.API_GET_TASKS;
        String url = resolveUrl(key);
        // Chooses & when the resolved URL already has a query and ? otherwise. params is appended
        // raw, so it must already be encoded.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += params;
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildCompleteTaskRequest(String params) {
        ApiEndpoint key = ApiEndpoint.API_COMPLETE_TASK;
        String url = resolveUrl(key);
        // Same separator choice as buildGetTasksRequest; params is appended raw.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += params;
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildEquityConditionRequest() {
        String url = getEquityConditionUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_EQUITY_CONDITION.getKey()).get().build();
    }

    public String getEquityConditionUrl() {
        return resolveUrl(ApiEndpoint.API_EQUITY_CONDITION);
    }

    public Request buildIpInfoRequest() {
        String url = getIpInfoUrl();
        // The tag is the enum constant rather than its key string.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_IP_INFO).get().build();
    }

    public Request buildVoiceListRequest() {
        ApiEndpoint key = ApiEndpoint.API_VOICE_LIST;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildVoiceCodeRequest(int code, String token) {
        ApiEndpoint key = ApiEndpoint.API_VOICE_CODE;
        String url = withQuerySeparator(resolveUrl(key));
        StringBuffer sb = new StringBuffer(url);
        // Produces the separator followed by "token=" + token + "&type=" + code, with the token
        // unencoded.
        sb.append("token=" + token).append("&type=" + code);
        return new Request.Builder().url(sb.toString()).tag(key.getKey()).get().build();
    }

    public Request buildVoiceMessageRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_VOICE_MESSAGE;
        return new Request.Builder().post(body).url(resolveUrl(key)).tag(key.getKey()).build();
    }

    public Request buildBackSimpleRequest() {
        ApiEndpoint key = ApiEndpoint.API_BACK_SIMPLE;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildNewAlbumBannerRequest() {
        return new Request.Builder().url(getNewAlbumBannerUrl()).tag(ApiEndpoint.API_NEW_ALBUM_BANNER.getKey()).get().build();
    }

    public String getNewAlbumBannerUrl() {
        return resolveUrl(ApiEndpoint.API_NEW_ALBUM_BANNER);
    }

    public Request buildBootImageRequest() {
        String url = getBootImageUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_BOOT_IMAGE.getKey()).get().build();
    }

    public String getBootImageUrl() {
        return resolveUrl(ApiEndpoint.API_BOOT_IMAGE);
    }

    public Request buildOrderListRequest() {
        ApiEndpoint key = ApiEndpoint.API_ORDER_LIST;
        String url = resolveUrl(key);
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildHkCategoryRequest() {
        String url = getHkCategoryUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_HK_CATEGORY.getKey()).get().build();
    }

    public String getHkCategoryUrl() {
        return resolveUrl(ApiEndpoint.API_HK_CATEGORY);
    }

    public Request buildTvSkinRequest(String skinId) {
        String url = getTvSkinUrl(skinId);
        // No method is set on the builder, so OkHttp sends its default GET.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_TV_SKIN.getKey()).build();
    }

    public final String getTvSkinUrl(String skinId) {
        // skinId is appended directly to the resolved URL, with no separator.
        return resolveUrl(ApiEndpoint.API_TV_SKIN) + skinId;
    }

    public String getReportHubUrl() {
        return resolveUrl(ApiEndpoint.API_REPORT_HUB);
    }

    public String getCustomSharedUrl() {
        return resolveUrl(ApiEndpoint.API_CUSTOM_SHARED);
    }

    public String getExclusiveUrl() {
        return resolveUrl(ApiEndpoint.API_EXCLUSIVE);
    }

    public Request buildPlayControlRequest() {
        String url = getPlayControlUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PLAY_CONTROL.getKey()).get().build();
    }

    public String getPlayControlUrl() {
        return resolveUrl(ApiEndpoint.API_PLAY_CONTROL);
    }

    public Request buildPlaybackTryConfigRequest() {
        ApiEndpoint key = ApiEndpoint.API_PLAYBACK_TRY_CONFIG;
        String url = resolveUrl(key);
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildChannelNewsRequest() {
        ApiEndpoint key = ApiEndpoint.API_CHANNEL_NEWS;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildLoginReportRequest() {
        String url = getLoginReportUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_LOGIN_REPORT.getKey()).get().build();
    }

    public Request buildQrcodeListRequest() {
        String url = getQrcodeListUrl();
        // The tag is the enum constant rather than its key string.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_QRCODE_LIST).get().build();
    }

    public Request buildHomeExitRequest() {
        ApiEndpoint key = ApiEndpoint.API_HOME_EXIT;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildFuncSwitchRequest() {
        ApiEndpoint key = ApiEndpoint.API_FUC_SWITCH;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildPayTryRequest() {
        ApiEndpoint key = ApiEndpoint.API_PAY_TRY;
        String url = withQuerySeparator(resolveUrl(key));
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildProductRequest(String params) {
        ApiEndpoint key = ApiEndpoint.API_PRODUCT;
        String url = resolveUrl(key);
        // The separator depends on whether a query already exists; params is appended raw.
        if (url.contains("?")) {
            url = url + "&" + params;
        } else {
            url = url + "?" + params;
        }
        // deductType=1 is always added after the caller's params.
        url = url + "&deductType=1";
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildWxPayEquityRequest(String url) {
        ApiEndpoint key = ApiEndpoint.API_WX_PAY_EQUITY;
        // The caller's URL is used verbatim; only the tag comes from the wx pay equity endpoint.
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildCouponReceiveRequest(int range, int couponGroupId) {
        String url = getCouponReceiveUrl(range, couponGroupId);
        // No method is set, so OkHttp's default GET is used.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_COUPON_RECEIVE.getKey()).build();
    }

    public Request buildCouponQueryRequest(int range) {
        ApiEndpoint key = ApiEndpoint.API_COUPON_QUERY;
        String url = resolveUrl(key);
        // range always follows a fixed ?.
        url += "?range=" + range;
        return new Request.Builder().url(url).tag(key.getKey()).build();
    }

    public Request buildTotalPayDocumentsRequest(RequestBody body) {
        String url = resolveUrl(ApiEndpoint.API_TOTAL_PAY_DOCMENTS);
        // Sends a POST with the caller's body and sets no tag, so no endpoint-key tag can identify
        // this request.
        return new Request.Builder().url(url).post(body).build();
    }

    public Request buildFavoriteGetRequest() {
        return new Request.Builder().get().url(getFavoriteGetUrl()).tag(ApiEndpoint.API_FAVORITE_GET.getKey()).build();
    }

    public Request buildFavoriteAddRequest(String channelId, String channelTitle, RequestBody requestBody) {
        // The single-argument URLEncoder.encode uses the platform default charset, and a null
        // channelId or title throws NullPointerException.
        String url = getFavoriteAddUrl() + "?channelId=" + URLEncoder.encode(channelId)
                + "&channelName=" + URLEncoder.encode(channelTitle);
        return new Request.Builder().post(requestBody).url(url)
                .tag(ApiEndpoint.API_FAVORITE_ADD.getKey()).build();
    }

    public Request buildFavoriteDelRequest(RequestBody requestBody, String channelId) {
        // A single channel id is sent, encoded, as the channelIds parameter.
        String url = getFavoriteDelUrl() + "?channelIds=" + URLEncoder.encode(channelId);
        return new Request.Builder().post(requestBody).url(url)
                .tag(ApiEndpoint.API_FAVORITE_DEL.getKey()).build();
    }

    public Request buildFavoriteSyncRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(getFavoriteSyncUrl())
                .tag(ApiEndpoint.API_FAVORITE_SYNC.getKey()).build();
    }

    public Request buildAdFlowDataRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_AD_FLOW_DATA;
        String url = resolveUrl(key);
        return new Request.Builder().post(body).url(url).tag(key.getKey()).build();
    }

    public Request buildAddRecordRequest(RequestBody requestBody) {
        return new Request.Builder().post(requestBody).url(getAddRecordUrl())
                .tag(ApiEndpoint.API_ADD_RECORD.getKey()).build();
    }

    public Request buildTvProductListRequest(String channelId, String type) {
        return new Request.Builder().url(getTvProductListUrl(channelId, type)).tag(ApiEndpoint.API_TV_PRODUCTLIST.getKey()).get().build();
    }

    public Request buildDeviceSupportRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_DEVICE_SUPPORT;
        // Type 2 in saved config sends a GET and drops the body; any other value, including the
        // default 1, posts the body.
        if (getApiType(key) == 2) {
            return new Request.Builder().url(getDeviceSupportUrl()).tag(key.getKey()).get().build();
        } else {
            return new Request.Builder().post(body).url(getDeviceSupportUrl()).tag(key.getKey()).build();
        }
    }

    public Request buildDeviceInfoRequest(RequestBody body, Map<String, String> params) {
        String url = getDeviceInfoUrl();
        // A null or empty map leaves the URL unchanged. Otherwise each pair is appended unencoded
        // as key=value& in map iteration order; for example, {a=1, b=2} adds "?a=1&b=2&" when the
        // URL had no query.
        if (params != null && !params.isEmpty()) {
            if (url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key).append("=").append(value).append("&");
            }
            url += sb.toString();
        }
        return new Request.Builder().post(body).url(url)
                .tag(ApiEndpoint.API_DEVICE_INFO.getKey()).build();
    }

    public Request buildPlayRecordDeleteRequest(String params) {
        ApiEndpoint key = ApiEndpoint.API_PLAY_RECORD_DELETE;
        String url = resolveUrl(key);
        // The params string becomes the JSON request body, not part of the URL.
        RequestBody body = RequestBody.create(MediaTypes.JSON,
                params);
        return new Request.Builder().post(body).url(url).tag(key.getKey()).build();
    }

    public Request buildPlayRecordListRequest(String params) {
        ApiEndpoint key = ApiEndpoint.API_PLAY_RECORD_LIST;
        String url = resolveUrl(key);
        // params is again sent as the JSON body.
        RequestBody body = RequestBody.create(MediaTypes.JSON,
                params);
        return new Request.Builder().post(body).url(url).tag(key.getKey()).build();
    }

    public Request buildPlayRecordPostRequest(String params) {
        ApiEndpoint key = ApiEndpoint.API_PLAY_RECORD_POST;
        String url = resolveUrl(key);
        // params is again sent as the JSON body.
        RequestBody body = RequestBody.create(MediaTypes.JSON,
                params);
        return new Request.Builder().post(body).url(url).tag(key.getKey()).build();
    }

    public Request buildRiskUserRequest(RequestBody body) {
        return new Request.Builder().post(body).url(getRiskUserUrl())
                .tag(ApiEndpoint.API_RISK_USER.getKey()).build();
    }

    public Request buildProductBgRequest() {
        String url = getProductBgUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_PRODUCT_BG.getKey()).get().build();
    }

    public Request buildSearchRecommendRequest() {
        ApiEndpoint key = ApiEndpoint.API_Search_Recommend;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    /**
     * 搜索推荐，带 searchType=1
     */
    public Request buildSearchRecommendTypedRequest() {
        ApiEndpoint key = ApiEndpoint.API_Search_Recommend;
        // A ? is added without checking for an existing query, so the resolved URL must have none.
        String url = resolveUrl(key) + "?searchType=1";
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildMenuListRequest() {
        String url = getMenuListUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_MENU_LIST).get().build();
    }

    public Request buildGslbContinuationRequest(long beginTime, String channelId) {
        String url = getGslbContinuationUrl(beginTime, channelId);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_GSLB_CONTINUATION.getKey()).get().build();
    }

    public Request buildBgConfigRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_BG_CONFIG;
        // Same GET/POST switch on saved type 2 as buildDeviceSupportRequest.
        if (getApiType(key) == 2) {
            return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
        } else {
            return new Request.Builder().post(body).url(resolveUrl(key)).tag(key.getKey()).build();
        }
    }

    public Request buildLoginoutInfoRequest() {
        String url = getLoginoutInfoUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_LOGINOUT_INFO).get().build();
    }

    public Request buildLoginBgConfigRequest() {
        String url = getLoginBgConfigUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_LOGIN_BG_CONFIG.getKey()).get().build();
    }

    public Request buildMemberDocConfigRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_MEMBER_DOC_CONFIG;
        // Type 2 sends a GET without the body; any other type posts it.
        if (getApiType(key) == 2) {
            return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
        } else {
            return new Request.Builder().post(body).url(resolveUrl(key)).tag(key.getKey()).build();
        }
    }

    public Request buildOfflineConfigRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_OFFLINE_CONFIG;
        // Type 2 sends a GET without the body; any other type posts it.
        if (getApiType(key) == 2) {
            return new Request.Builder().url(getOfflineConfigUrl()).tag(key.getKey()).get().build();
        } else {
            return new Request.Builder().post(body).url(getOfflineConfigUrl()).tag(key.getKey()).build();
        }
    }

    public Request buildOfflineRequest() {
        // No method is set and no body is given, so OkHttp sends a GET.
        return new Request.Builder().url(getOfflineUrl()).tag(ApiEndpoint.API_OFFLINE.getKey()).build();
    }

    public Request buildChannelListPayCodeRequest(String channelId) {
        ApiEndpoint ak = ApiEndpoint.API_CHANNELLIST_PAY_CODE;
        String url = withQuerySeparator(resolveUrl(ak));
        url = url + "channelId=" + channelId;
        return new Request.Builder().url(url).tag(ak.getKey()).get().build();
    }

    public Request buildChannelListPayDetailRequest(String channelId) {
        ApiEndpoint ak = ApiEndpoint.API_CHANNELLIST_PAY_DETAIL;
        String url = withQuerySeparator(resolveUrl(ak));
        // channelId comes first, then userid from PlayerSettings, both unencoded.
        url = url + "channelId=" + channelId + "&userid=" + PlayerSettings.getInstance().getUserId();
        return new Request.Builder().url(url).tag(ak.getKey()).get().build();
    }

    public Request buildTrailerConfigRequest(String channelId) {
        String params = "channelId=" + channelId;
        String url = getTrailerConfigUrl();
        // A fixed ? means the resolved trailer URL must not already carry a query.
        url = url + "?" + params;
        return new Request.Builder().url(url).tag(ApiEndpoint.API_TRAILER_CONFIG.getKey()).get().build();
    }

    public Request buildSongAddRequest(RequestBody body) {
        return new Request.Builder().post(body).url(getSongAddUrl())
                .tag(ApiEndpoint.API_SONG_ADD.getKey()).build();
    }

    public Request buildChannelBgRequest() {
        String url = getChannelBgUrl();
        // The tag is the enum constant rather than its key string.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_CHANNEL_BG).get().build();
    }

    public Request buildSmallTheaterEpisodesRequest(String params) {
        String url = getSmallTheaterEpisodesUrl(params);
        // No method is set, so a GET is sent; params must include its own leading separator.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SMALL_THEATER_EPISODES.getKey()).build();
    }

    public Request buildSmallTheaterCollectionRequest(String params) {
        String url = getSmallTheaterCollectionUrl(params);
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SMALL_THEATER_COLLECTION.getKey()).build();
    }

    public Request buildCloudConfigRequest() {
        String url = getCloudConfigUrl();
        // The server time is appended as ts after a fixed ?.
        url += "?ts=" + AppConfig2.getInstance().getServerTime();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_CLOUD_CONFIG.getKey()).get().build();
    }

    public Request buildRetainPopupRequest() {
        String url = getRetainPopupUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_REATAIN_POPUP.getKey()).get().build();
    }

    public Request buildSourceInvalidRecommendRequest(String payload) {
        String url = getSourceInvalidRecommendUrl();
        // channelCode is added only when payload is non-empty, and then unencoded.
        if (!TextUtils.isEmpty(payload)) {
            url += "?channelCode=" + payload;
        }
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SOURCE_INVALID_RECOMMEND.getKey()).get().build();
    }

    public Request buildHostReplaceRequest() {
        ApiEndpoint key = ApiEndpoint.API_HOST_REPLACE;
        return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
    }

    public Request buildSelfStartConfigRequest() {
        String url = getSelfStartConfigUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_SELF_START_CONFIG).get().build();
    }

    public Request buildTotalAdConfigRequest() {
        String url = getTotalAdConfigUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_TOTAL_AD_CONFIG).get().build();
    }

    public Request buildAdConfigRequest(String key) {
        String url = getAdConfigUrl();
        // key is appended directly with no separator, so the caller supplies the leading ? or &
        // and its own parameters; ts then follows with &.
        url += key + "&ts=" + AppConfig2.getInstance().getServerTime();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_AD_CONFIG.getKey()).get().build();
    }

    public Request buildInfoRequestTwo(String url) {
        // The caller's URL is used verbatim under the API_gYvYWuhVHLlz key tag, the same endpoint
        // getInfoUrlTwo resolves.
        return new Request.Builder().url(url).tag(ApiEndpoint.API_gYvYWuhVHLlz.getKey()).get().build();
    }

    public Request buildVipTrywatchLiveRequest() {
        String url = getVipTrywatchLiveUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_VIP_TRYWATCH_LIVE).get().build();
    }

    public Request buildLookConfigRequest() {
        String url = getLookConfigUrl();
        return new Request.Builder().url(url)
                .tag(ApiEndpoint.API_LOOK_CONFIG).get().build();
    }

    public Request buildProductBgOldRequest() {
        ApiEndpoint key = ApiEndpoint.API_PRODUCT_BG_OLD;
        String url = resolveUrl(key);
        return new Request.Builder().url(url)
                .tag(key.getKey()).get().build();
    }

    public Request buildNewHighEngineRequest() {
        String url = getNewHighEngineUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_NEW_HIGHENGINE).get().build();
    }

    public Request buildSwitchConfigRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_SWITCH_CONFIG;
        // Type 2 sends a GET without the body; any other type posts it.
        if (getApiType(key) == 2) {
            return new Request.Builder().url(getSwitchConfigUrl()).tag(key.getKey()).get().build();
        } else {
            return new Request.Builder().post(body).url(getSwitchConfigUrl()).tag(key.getKey()).build();
        }
    }

    public Request buildHighDefinitionSourceRequest() {
        String url = getHighDefinitionSourceUrl();
        return new Request.Builder().get().url(url)
                .tag(ApiEndpoint.API_HIGH_DEFINNITONSSOURCE.getKey()).build();
    }

    public Request buildAddVipFreeRequest(String type, String adId, String extraParams) {
        String url = getAddVipFreeUrl();
        // extraParams is appended raw, so when non-empty it must begin with &. Example: type "1",
        // adId "9" and extra "&x=2" give "?type=1&adId=9&x=2".
        url = url + "?type=" + type + "&adId=" + adId + extraParams;
        return new Request.Builder().url(url)
                .tag(ApiEndpoint.API_ADD_VIP_FREE.getKey()).get().build();
    }

    public Request buildAlbumListRequest(String type, int page, int size, String globalId) {
        String url = getAlbumListUrl();
        url = url + "?type=" + type + "&page=" + page + "&size=" + size + "&globalId=" + globalId;
        // The request is tagged with the type string instead of an endpoint key, so album requests
        // of different types can be told apart or cancelled separately.
        return new Request.Builder().url(url)
                .tag(type).get().build();
    }

    public Request buildReportExclusiveRequest() {
        String url = getReportExclusiveUrl();
        return new Request.Builder().url(url).tag(ApiEndpoint.API_REPORT_EXCLUSIVE).get().build();
    }

    public Request buildAppointProgramRequest(int bookType, RequestBody body) {
        String url = getAppointProgramUrl();
        // bookType goes in the query while the body is posted.
        url = url + "?bookType=" + bookType;
        return new Request.Builder().post(body).url(url)
                .tag(ApiEndpoint.API_APPOINT_PROGRAM.getKey()).build();
    }

    public Request buildNewSwitchRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_NEW_SWITCH;
        // Type 2 sends a GET without the body; any other type posts it.
        if (getApiType(key) == 2) {
            return new Request.Builder().url(resolveUrl(key)).tag(key.getKey()).get().build();
        } else {
            return new Request.Builder().post(body).url(resolveUrl(key)).tag(key.getKey()).build();
        }
    }

    public Request buildShortVideoConfigRequest() {
        ApiEndpoint key = ApiEndpoint.API_SHORTVIDEO_CONFIG;
        String url = resolveUrl(key);
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildLbPlacementAdRequest() {
        ApiEndpoint key = ApiEndpoint.LB_PLACEMENT_AD;
        String url = resolveUrl(key);
        return new Request.Builder().url(url).tag(key.getKey()).get().build();
    }

    public Request buildShortVideoMoreNewRequest(int nextId, String channelCode, String groupCode, int materialId, String globalId, int adType, RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_SHORTVIDEO_MORE_NEW;
        // Inserts "/?" before nextId; the remaining parameters, including the DeviceInfo device
        // id, are appended unencoded and the body is posted.
        String url = resolveUrl(key) + "/?nextId=";
        url = url + nextId + "&channelCode=" + channelCode + "&groupCode=" + groupCode
                + "&materialId=" + materialId + "&globalId=" + globalId + "&hdDeviceId="
                + DeviceInfo.getDeviceId() + "&adType=" + adType;
        return new Request.Builder().post(body).url(url).tag(key.getKey()).build();
    }

    public Request buildShortVideoMoreGoodsRequest(RequestBody body) {
        ApiEndpoint key = ApiEndpoint.API_SHORTVIDEO_MORE_GOODS;
        String url = resolveUrl(key);
        return new Request.Builder().post(body).url(url).tag(key.getKey()).build();
    }

    public Request buildVoteGetRequest(String channelId) {
        // channelId is appended unencoded after a fixed ?.
        String url = getVoteGetUrl() + "?channelId=" + channelId;
        return new Request.Builder().url(url).tag(ApiEndpoint.API_VOTE_GET.getKey()).get().build();
    }

    public Request buildVoteVoteRequest(RequestBody body) {
        return new Request.Builder().post(body).url(getVoteVoteUrl())
                .tag(ApiEndpoint.API_VOTE_VOTE.getKey()).build();
    }

    public String getInfoUrlOne(String infoKey) {
        // Each of the four info getters resolves a different endpoint and appends infoKey
        // unencoded after a fixed ?.
        return resolveUrl(ApiEndpoint.API_ahhXIFrwnvLa) + "?info=" + infoKey;
    }

    public String getInfoUrlTwo(String infoKey) {
        return resolveUrl(ApiEndpoint.API_gYvYWuhVHLlz) + "?info=" + infoKey;
    }

    public String getInfoUrlThree(String infoKey) {
        return resolveUrl(ApiEndpoint.API_iYvkpRiKdfdW) + "?info=" + infoKey;
    }

    public String getInfoUrlFour(String infoKey) {
        return resolveUrl(ApiEndpoint.API_jbCmjVhdBhXP) + "?info=" + infoKey;
    }

    public String getTvProductListUrl(String channelId, String type) {
        // channelId and type are appended unencoded.
        return resolveUrl(ApiEndpoint.API_TV_PRODUCTLIST) + "?channelId=" + channelId + "&type=" + type;
    }

    public String getAppointProgramUrl() {
        return resolveUrl(ApiEndpoint.API_APPOINT_PROGRAM);
    }

    public String getAlbumListUrl() {
        return resolveUrl(ApiEndpoint.API_ALBUM_LIST);
    }

    public String getWebNewSocketUrl() {
        return resolveUrl(ApiEndpoint.WEB_NEW_SOCKET);
    }

    public String getNewHighEngineUrl() {
        return resolveUrl(ApiEndpoint.API_NEW_HIGHENGINE);
    }

    public String getMenuListUrl() {
        return resolveUrl(ApiEndpoint.API_MENU_LIST);
    }

    public final String getAddVipFreeUrl() {
        return resolveUrl(ApiEndpoint.API_ADD_VIP_FREE);
    }

    public final String getHighDefinitionSourceUrl() {
        return resolveUrl(ApiEndpoint.API_HIGH_DEFINNITONSSOURCE);
    }

    public String getReportExclusiveUrl() {
        return resolveUrl(ApiEndpoint.API_REPORT_EXCLUSIVE);
    }

    public final String getSmallTheaterCollectionUrl(String params) {
        // params is appended directly, so the caller supplies the separator and encoding.
        return resolveUrl(ApiEndpoint.API_SMALL_THEATER_COLLECTION) + params;
    }

    public final String getSmallTheaterEpisodesUrl(String params) {
        // params is appended directly, as for the collection URL.
        return resolveUrl(ApiEndpoint.API_SMALL_THEATER_EPISODES) + params;
    }

    public String getBasicFamilyAccountUrl() {
        return resolveUrl(ApiEndpoint.API_BASIC_FAMILY_ACCOUNT);
    }

    public String getVoteVoteUrl() {
        return resolveUrl(ApiEndpoint.API_VOTE_VOTE);
    }

    public String getVoteGetUrl() {
        return resolveUrl(ApiEndpoint.API_VOTE_GET);
    }

    public String getLoginBgConfigUrl() {
        return resolveUrl(ApiEndpoint.API_LOGIN_BG_CONFIG);
    }

    public final String getOfflineConfigUrl() {
        return resolveUrl(ApiEndpoint.API_OFFLINE_CONFIG);
    }

    public String getOfflineUrl() {
        return resolveUrl(ApiEndpoint.API_OFFLINE);
    }

    public String getAddRecordUrl() {
        return resolveUrl(ApiEndpoint.API_ADD_RECORD);
    }

    public String getDeviceSupportUrl() {
        return resolveUrl(ApiEndpoint.API_DEVICE_SUPPORT);
    }

    public final String getDeviceInfoUrl() {
        return resolveUrl(ApiEndpoint.API_DEVICE_INFO);
    }

    public String getTrailerConfigUrl() {
        return resolveUrl(ApiEndpoint.API_TRAILER_CONFIG);
    }

    /**
     * 添加查询分隔符
     * @param url 原始 URL
     * @return 添加了 ? 或 & 后的 URL
     */
    public String withQuerySeparator(String url) {
        // Examples: "a" becomes "a?", "a?" stays "a?", and "a?b=1" becomes "a?b=1&". The caller
        // then appends name=value without a separator of its own.
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                return url;
            }
            return url + "&";
        }
        return url + "?";
    }
}
