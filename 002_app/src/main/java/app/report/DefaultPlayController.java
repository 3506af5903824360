package app.report;

import android.content.Context;

/**
 * Play controller for ordinary channels.
 */
public class DefaultPlayController extends PlayController {
    public DefaultPlayController(Context context) {
        super(context);
    }
}
