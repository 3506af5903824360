package app.api;

/**
 * Stand-in for the playback-rights service: a user has the VIP playback rights when the server's switch says VIP.
 */
public class RightsManager {
    private static final RightsManager INSTANCE = new RightsManager();

    public static RightsManager getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed() {
        return AppConfig2.getInstance().isVip();
    }
}
