package app.report;

import android.content.Context;

/**
 * Initialization deferred until after startup: starts listening for HDMI plug/unplug.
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
