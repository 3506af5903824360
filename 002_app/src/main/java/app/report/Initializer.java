package app.report;

import android.content.Context;

/**
 * 启动后延迟做的初始化：开始监听 HDMI 插拔。
 */
public final class Initializer {
    private static Initializer instance;
    private final Context context;

    private Initializer(Context context) {
        this.context = context;
    }

    public static synchronized Initializer getInstance(Context context) {
        if (instance == null) {
            instance = new Initializer(context.getApplicationContext());
        }
        return instance;
    }

    void start() {
        HdmiController.register(context);
    }
}
