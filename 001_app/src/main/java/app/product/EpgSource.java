package app.product;

import android.content.Context;

/**
 * 节目表来源
 */
public interface EpgSource {
    /**
     * Returns the guide of channel id on date as {"id": group, "content": [...]}, or "" when there
     * is none. key is the source URL the source was chosen by.
     */
    String getEpg(Context context, String id, String key, String date);
}
