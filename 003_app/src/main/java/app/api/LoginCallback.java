package app.api;

/**
 * 登录成功的通知。
 */
public interface LoginCallback {

    void onLoginSuccess();
}
