package app.api;

/**
 * 登录与会员状态（登录服务的替身）：默认未登录、非会员，只有测试自己的调用会改变它。
 */
public class PlayerSettings {
    private static final PlayerSettings INSTANCE = new PlayerSettings();

    public boolean loggedIn;
    public boolean vip;
    public boolean adFree;
    public String userId = "";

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
}
