/*
 * Logs one item_show event with pageName and position once the view is in a window. It logs at
 * once if the view is already attached, otherwise on its first attach, after which the listener
 * removes itself.
 */
package app.report;

import android.view.View;

import org.json.JSONObject;

/**
 * Impression tracking: logs one item_show (page name and position) when a view is shown in a window.
 */
public class ShowTracker {
    public int position;
    public String pageName;

    public void attach(View view) {
        if (view.isAttachedToWindow()) {
            log();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing the listener before logging keeps a view that is detached and
                // reattached from logging a second time.
                v.removeOnAttachStateChangeListener(this);
                log();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void log() {
        try {
            JSONObject show = new JSONObject();
            show.put("pageName", pageName);
            show.put("position", position);
            EventLogger.log("item_show", show);
        } catch (Exception ignored) {
        }
    }
}
