/*
 * Picks an EpgSource for a source URL by its scheme prefix. One shared instance per source class
 * is kept in a static map, so repeated lookups return the same object. The prefixes are built at
 * class load by HttpHeaderProvider.decode from integer tables.
 */
package app.product;

import java.util.HashMap;
import java.util.Map;

public final class ProductManager {
    private static final String cdnSchemePrefix = HttpHeaderProvider.decode(
            99, 110, 116, 118, 58, 47, 47);
    private final static String iqiyiSchemePrefix = HttpHeaderProvider.decode(
            105, 113, 105, 121, 105, 58, 47, 47);
    private static final String mgzbSchemePrefix = HttpHeaderProvider.decode(
            109, 105, 103, 117, 58, 47, 47);
    private final static String secondaryCdnSchemePrefix = HttpHeaderProvider.decode(
            100, 115, 106, 58, 47, 47);
    private static final Map<String, EpgSource> sources = new HashMap<String, EpgSource>();

    /**
     * Creates the source through its no-argument constructor on first use. A failure returns null
     * and caches nothing, so the next call tries again.
     */
    private static EpgSource instantiate(Class type) {
        String key = type.getName();
        EpgSource source = sources.get(key);
        if (source == null) {
            try {
                source = (EpgSource) type.newInstance();
                sources.put(key, source);
            } catch (Throwable e) {
                source = null;
            }
        }

        return source;
    }

    /**
     * Prefixes are checked in order and the first match wins; two of them lead to the one shared
     * CdnEpgSource. An unmatched URL gives null.
     */
    public static EpgSource forUrl(String url) {
        if (url.startsWith(cdnSchemePrefix)) {
            return instantiate(CdnEpgSource.class);
        } else if (url.startsWith(iqiyiSchemePrefix)) {
            return instantiate(IqiyiEpgSource.class);
        } else if (url.startsWith(mgzbSchemePrefix)) {
            return instantiate(MgzbEpgSource.class);
        } else if (url.startsWith(secondaryCdnSchemePrefix)) {
            return instantiate(CdnEpgSource.class);
        } else {
            return null;
        }
    }
}
