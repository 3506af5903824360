package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the config server's VIP trial lists, which can't be had here.
 * GET /api/config/vipTryWatch/list (VIP videos) and /api/config/v1/vipTryWatchLive/list (VIP live channels): the
 * trial settings of data/vip_try.tsv whose list column names the one asked for ("vod" or "live"):
 * {errCode, data:[{channelId, tryWatchTime, guideShowTime, guidePayTime (s), guideWord, rightsImage, skuCode,
 * jumpType}]}.
 */
final class VipTryRoute implements StubServer.Route {
    private final File dataDir;

    VipTryRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        String list = request.path.contains("Live") ? "live" : "vod";
        List<Object> data = new ArrayList<>();
        for (Map<String, String> row : Data.table(dataDir, "vip_try")) {
            if (!row.get("list").equals(list)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("channelId", row.get("channel"));
            for (String time : new String[]{"tryWatchTime", "guideShowTime", "guidePayTime", "jumpType"}) {
                item.put(time, Integer.parseInt(row.get(time)));
            }
            item.put("guideWord", row.get("guideWord"));
            item.put("rightsImage", row.get("rightsImage"));
            item.put("skuCode", row.get("skuCode"));
            data.add(item);
        }
        return StubServer.Reply.ok(data);
    }
}
