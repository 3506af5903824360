package app.api;

import android.content.Context;

/**
 * Region restriction (stand-in for the region service): limited is set only by the tests themselves;
 * not restricted by default.
 */
public class LimitChecker {
    private static final LimitChecker INSTANCE = new LimitChecker();

    public boolean limited;

    public static LimitChecker from(Context context) {
        return INSTANCE;
    }

    public boolean isLimited() {
        return limited;
    }
}
