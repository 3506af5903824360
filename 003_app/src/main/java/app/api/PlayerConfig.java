package app.api;

/**
 * 播放器配置：是否启用完整播放器功能；加载页的提示语（多条以 "&&" 分隔，未配置时为 null）。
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
