package app.api;

/**
 * 播放器配置：是否启用完整播放器功能。
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();
    public boolean enabled = true;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
