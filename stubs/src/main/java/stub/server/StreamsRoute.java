package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the stream scheduling server (the plug-in's stream lists), which can't be had here.
 * GET /api/v1/streams?id=CHANNEL: {"errCode":0,"data":{"id","streams":[...],"shifts":[...]}} from the streams column
 * of data/channels.tsv (shifts: the same streams for a channel with timeshift true, else none); an unknown id gives
 * errCode 1.
 */
final class StreamsRoute implements StubServer.Route {
    private final File dataDir;

    StreamsRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (Map<String, String> row : Data.table(dataDir, "channels")) {
            if (row.get("id").equals(request.param("id"))) {
                List<String> streams = row.get("streams").isEmpty() ? Collections.emptyList()
                        : Arrays.asList(row.get("streams").split(","));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", row.get("id"));
                data.put("streams", streams);
                data.put("shifts", Boolean.parseBoolean(row.get("timeshift")) ? streams : Collections.emptyList());
                reply.put("errCode", 0);
                reply.put("data", data);
                return StubServer.Reply.json(Json.object(reply));
            }
        }
        reply.put("errCode", 1);
        reply.put("msg", "no channel " + request.param("id"));
        return StubServer.Reply.json(Json.object(reply));
    }
}
