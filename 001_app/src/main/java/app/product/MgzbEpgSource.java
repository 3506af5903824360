package app.product;

import android.content.Context;

/**
 * mgzb节目表来源（"mgzb-" 频道）
 */
public class MgzbEpgSource extends BaseEpgSource {
    /**
     * Nothing shows this source's own protocol, so the guide is read through the CDN loader, fresh
     * cache first.
     */
    @Override
    public String getEpg(Context context, String id, String key, String date) {
        return CdnEpgSource.loadEpg(context, id, key, date);
    }
}
