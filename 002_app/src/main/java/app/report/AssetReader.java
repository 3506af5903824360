package app.report;

import android.content.Context;

import com.belviza.spider.SpiderAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a gzip-compressed asset file as UTF-8 text: looks in the app's assets first, then in the plugin
 * package's own assets/.
 */
public final class AssetReader {
    public static String readGzip(String asset) throws Exception {
        Context context = SpiderAgent.getContext();
        InputStream raw;
        try {
            raw = context.getAssets().open(asset);
        } catch (Exception e) {
            raw = AssetReader.class.getResourceAsStream("/assets/" + asset);
            if (raw == null) {
                throw e;
            }
        }
        try (InputStream in = new GZIPInputStream(raw)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
