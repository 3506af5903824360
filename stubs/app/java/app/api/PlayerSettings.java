package app.api;

import android.os.Bundle;

/**
 * Sign-in and membership state (stand-in for the sign-in service): logged out and not VIP; only a test's own calls
 * change it.
 */
public class PlayerSettings {
    private static final PlayerSettings INSTANCE = new PlayerSettings();

    public boolean loggedIn;
    public boolean vip;
    public boolean adFree;
    public String userId = "";
    public boolean member;
    public boolean vipOnly;
    public String userName = "";
    public String avatarUrl = "";
    public long vipExpireTime;
    public int companionDays;
    public String deviceId = "";
    public String clientId = "";
    public boolean refreshEnabled = true;
    /** The last sign-in request, as the login page would get it (program time, channel id and name, show-try). */
    public Bundle loginRequest;

    public static PlayerSettings getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isVip() {
        return loggedIn && vip;
    }

    public boolean isAdFree() {
        return loggedIn && adFree;
    }

    public String getUserId() {
        return loggedIn ? userId : "";
    }

    /** A paying member (beyond the VIP flag). */
    public boolean isMember() {
        return loggedIn && member;
    }

    /** VIP content is for members only (no per-program purchase). */
    public boolean isVipOnly() {
        return vipOnly;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public int getCompanionDays() {
        return companionDays;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    /** Opens the sign-in with the request: it is kept, and the user stays logged out. */
    public void showLogin(Bundle request) {
        loginRequest = request;
    }
}
