package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the plug-in's time server, which can't be had here.
 * GET /api/v1/time?t=DEVICE_MS: {"stime": the server clock (ms), "t": the device time it was asked with}. The server
 * clock is this machine's clock plus offset_ms of data/clock.tsv (a server running ahead of the device).
 */
final class TimeRoute implements StubServer.Route {
    private final File dataDir;

    TimeRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        List<Map<String, String>> clock = Data.table(dataDir, "clock");
        long offset = clock.isEmpty() ? 0 : Long.parseLong(clock.get(0).get("offset_ms"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("stime", System.currentTimeMillis() + offset);
        reply.put("t", request.param("t").isEmpty() ? 0 : Long.parseLong(request.param("t")));
        return StubServer.Reply.json(Json.object(reply));
    }
}
