package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the family-album and discovery servers, which can't be had here. Answers from data/albums.tsv, data/banners.tsv and
 * data/hk_categories.tsv:
 * GET /api/pan/v3/ufile/list?type=listTypeVideo|listTypePhoto&amp;page=&amp;size=&amp;globalId=: {errCode, totalCount, data:[{key,
 * video, newset, uploadTime, globalId}]}, the page-th slice of size files of that type (of that family when globalId is
 * given), newest first;
 * GET /api/pan/v1/config/promotional: {errCode, data:{tvBanners:[{id, img}]}};
 * GET /api/v1/tv/hkCategory/list: {errCode, data:[{id, name}]}.
 */
final class DiscoveryRoute implements StubServer.Route {
    private final File dataDir;

    DiscoveryRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errCode", 0);
        if (request.path.endsWith("/promotional")) {
            reply.put("data", Map.of("tvBanners", Data.table(dataDir, "banners")));
        } else if (request.path.endsWith("/hkCategory/list")) {
            reply.put("data", Data.table(dataDir, "hk_categories"));
        } else {
            String type = request.param("type");
            if (!type.equals("listTypeVideo") && !type.equals("listTypePhoto")) {
                return StubServer.Reply.json("{\"errCode\":400,\"msg\":\"unknown type\"}");
            }
            List<Map<String, Object>> files = new ArrayList<>();
            for (Map<String, String> row : Data.table(dataDir, "albums")) {
                String family = request.param("globalId");
                if (row.get("type").equals(type.equals("listTypeVideo") ? "video" : "photo")
                        && (family.isEmpty() || family.equals(row.get("globalId")))) {
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("key", row.get("key"));
                    file.put("video", row.get("type").equals("video"));
                    file.put("newset", Boolean.parseBoolean(row.get("newset")));
                    file.put("uploadTime", Long.parseLong(row.get("uploadTime")));
                    file.put("globalId", row.get("globalId"));
                    files.add(file);
                }
            }
            files.sort((a, b) -> Long.compare((Long) b.get("uploadTime"), (Long) a.get("uploadTime")));
            int size = Math.max(Integer.parseInt(request.param("size")), 1);
            int from = Math.max(Integer.parseInt(request.param("page")) - 1, 0) * size;
            reply.put("totalCount", files.size());
            reply.put("data", files.subList(Math.min(from, files.size()), Math.min(from + size, files.size())));
        }
        return StubServer.Reply.json(Json.object(reply));
    }
}
