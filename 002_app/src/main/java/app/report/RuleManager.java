package app.report;

import android.content.Context;

import java.util.Map;

/**
 * 宿主下发的规则（setRules）：规则值是屏蔽的地址片段，UrlFilter 据此过滤。
 */
public final class RuleManager {
    private static final RuleManager instance = new RuleManager();
    public Map<Integer, String> rules;
    public Context context;

    public static RuleManager getInstance() {
        return instance;
    }
}
