package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the stream-auth server, which can't be had here.
 * GET /api/v4/user/wx/channel?channelId=: whether the channel's stream is given to the user that the request's userId
 * header names on their WeChat authorization (data/stream_auth.tsv lists the users who gave it, per channel):
 * {errCode, data:{channelId, needAuth}}. A new user, or no channel, gets false.
 */
final class StreamAuthRoute implements StubServer.Route {
    private final File dataDir;

    StreamAuthRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        String channelId = request.param("channelId");
        String userId = request.headers.getOrDefault("userid", "");
        boolean needAuth = false;
        for (Map<String, String> row : Data.table(dataDir, "stream_auth")) {
            needAuth |= !userId.isEmpty() && row.get("channel").equals(channelId) && row.get("userid").equals(userId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channelId", channelId);
        data.put("needAuth", needAuth);
        return StubServer.Reply.ok(data);
    }
}
