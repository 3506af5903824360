package app.product;

import android.content.Context;

/**
 * iqiyi节目表来源
 */
public class IqiyiEpgSource extends BaseEpgSource {
    /**
     * Nothing shows this source's own protocol, so the guide is read through the CDN loader, fresh
     * cache first.
     */
    @Override
    public String getEpg(Context context, String id, String key, String date) {
        return CdnEpgSource.loadEpg(context, id, key, date);
    }
}
