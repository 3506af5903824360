package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the song station's server, which can't be had here. Answers from data/songs.tsv and data/song_times.tsv (the songs a signed-in user may still ask
 * for today):
 * GET /api/song/manualRecommendList: {errCode, data:[{name}]};
 * GET /api/song/complete/frame?wishTag=: {errCode, data:{leftTimes, wishTag}} for the user the userId header names;
 * errCode 401 without data for no user or one not listed, 400 without a wish tag.
 */
final class SongRoute implements StubServer.Route {
    private final File dataDir;

    SongRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (request.path.endsWith("/manualRecommendList")) {
            reply.put("errCode", 0);
            reply.put("data", Data.table(dataDir, "songs"));
            return StubServer.Reply.json(Json.object(reply));
        }
        String wishTag = request.param("wishTag");
        String userId = request.headers.getOrDefault("userid", "");
        reply.put("errCode", wishTag.isEmpty() ? 400 : 401);
        for (Map<String, String> row : Data.table(dataDir, "song_times")) {
            if (!wishTag.isEmpty() && !userId.isEmpty() && row.get("userid").equals(userId)) {
                reply.put("errCode", 0);
                reply.put("data", Map.of("leftTimes", Integer.parseInt(row.get("leftTimes")), "wishTag", wishTag));
            }
        }
        return StubServer.Reply.json(Json.object(reply));
    }
}
