package app.report;

/**
 * Playback strategy preferences (player_strategy), set up at startUp.
 */
public final class PlayerStrategyStore {
    public static PrefStore prefs;
}
