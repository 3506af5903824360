package app.api;

import android.content.Context;

/**
 * 地区限制（地区服务的替身）：limited 只由测试自己设置，默认不受限。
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
