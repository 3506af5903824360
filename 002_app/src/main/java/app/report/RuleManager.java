package app.report;

import android.content.Context;

import java.util.Map;

/**
 * Rules sent by the host (setRules): rule values are blocked address fragments, which UrlFilter filters by.
 */
public final class RuleManager {
    private static final RuleManager instance = new RuleManager();
    public Map<Integer, String> rules;
    public Context context;

    public static RuleManager getInstance() {
        return instance;
    }
}
