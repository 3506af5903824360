package app.api;

/**
 * Notice of a successful login.
 */
public interface LoginCallback {

    void onLoginSuccess();
}
