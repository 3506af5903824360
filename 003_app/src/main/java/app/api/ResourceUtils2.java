/*
 * Reads a color resource through Resources.getColor, with no theme.
 */
package app.api;

import android.content.Context;

/**
 * Resource reading.
 */
public class ResourceUtils2 {

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
