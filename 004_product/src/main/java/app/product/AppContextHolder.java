/*
 * Holds the application Context in one static field for plug-in code.
 */
package app.product;

import android.content.Context;

/** 插件持有的应用 Context */
public final class AppContextHolder {

    public static Context appContext;
}
