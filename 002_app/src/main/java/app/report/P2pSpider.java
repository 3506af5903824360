package app.report;

import android.content.Context;

import com.ralredor.p2p.P2PManager;

import org.json.JSONObject;

/**
 * p2p:// 源：交给 P2P 引擎，返回 {"url": 引擎给的本地地址, "source": 原地址}。
 */
public class P2pSpider implements Spider {
    @Override
    public String crawl(Context context, String url) throws Exception {
        String local = P2PManager.getInstance().play(url);
        PlayUrlHelper.current = url;
        return new JSONObject().put("url", local).put("source", url).toString();
    }
}
