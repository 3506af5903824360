package app.api;

/**
 * Player config: whether the full player features are on; the loading page's tip text (several separated by "&&", null when not configured).
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();
    public boolean enabled = true;
    public String tipText;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTipText() {
        return tipText;
    }
}
