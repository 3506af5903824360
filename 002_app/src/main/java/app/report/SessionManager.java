package app.report;

import android.content.Context;

/**
 * 播放会话的上下文。
 */
public final class SessionManager {
    private static SessionManager instance;
    public final Context context;

    private SessionManager(Context context) {
        this.context = context;
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }
}
