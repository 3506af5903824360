package app.product;

/**
 * 全局字符串配置
 */
public final class ConfigStore {
    /**
     * Nothing in this module or its host stores a value here, so every key answers null (EpgAgent
     * then finds no channel groups).
     */
    public static String get(String key) {
        return null;
    }
}
