package app.api;

/**
 * 播放串查询的结果：needAuth 为 true 时频道的播放串凭用户的授权下发，应重新加载。
 */
public interface AuthCallback {

    void onResult(boolean needAuth);
}
