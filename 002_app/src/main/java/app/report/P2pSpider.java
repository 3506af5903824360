package app.report;

import android.content.Context;

import com.ralredor.p2p.P2PManager;

import org.json.JSONObject;

/**
 * p2p:// sources: handed to the P2P engine; returns {"url": the engine's local address, "source": the original address}.
 */
public class P2pSpider implements Spider {
    @Override
    public String crawl(Context context, String url) throws Exception {
        String local = P2PManager.getInstance().play(url);
        PlayUrlHelper.current = url;
        return new JSONObject().put("url", local).put("source", url).toString();
    }
}
