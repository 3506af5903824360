package app.report;

import android.content.Context;

/**
 * 普通频道的播放控制器。
 */
public class DefaultPlayController extends PlayController {
    public DefaultPlayController(Context context) {
        super(context);
    }
}
