package app.api;

import android.content.Context;

/**
 * 应用级 Context，由直播主界面启动时写入。
 */
public class AppContext {
    public static Context context;
}
