package app.report;

import java.util.Map;

/**
 * Stand-in for the partner (Bowang) sign-in (not available here): no partner user is signed in.
 */
public final class BowangUserHolder {
    public static Map<String, String> userInfo;
}
