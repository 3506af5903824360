/*
 * Shows short toasts, either plain text with a given context or the application context, or a
 * string resource with an icon drawn to its left.
 */
package app.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The string resource's text with the icon resource before it. */
    @SuppressWarnings("deprecation")
    public static void show(Context context, int strRes, int iconRes) {
        // A plain text toast cannot carry an icon, so a custom TextView holds the text and icon;
        // Toast.setView is deprecated, hence the suppressed warning.
        TextView text = new TextView(context);
        text.setText(strRes);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A message with the application's context. */
    public static void showToast(String message) {
        show(AppContext.context, message);
    }
}
