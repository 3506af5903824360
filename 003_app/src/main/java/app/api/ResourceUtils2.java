package app.api;

import android.content.Context;

/**
 * 资源读取。
 */
public class ResourceUtils2 {

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
