package app.report;

/**
 * 播放策略 preferences（player_strategy），startUp 时建立。
 */
public final class PlayerStrategyStore {
    public static PrefStore prefs;
}
