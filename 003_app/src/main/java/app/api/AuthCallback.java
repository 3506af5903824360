package app.api;

/**
 * The result of a play-URL query: when needAuth is true the channel's play URL is issued on the user's authorization
 * and should be reloaded.
 */
public interface AuthCallback {

    void onResult(boolean needAuth);
}
