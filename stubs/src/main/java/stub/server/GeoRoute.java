package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the plug-in's region (IP location) server, which can't be had here.
 * GET /api/v1/geo: {"geo"} of the address the client reached, from data/ipinfo.tsv (as IpInfoRoute).
 */
final class GeoRoute implements StubServer.Route {
    private final File dataDir;

    GeoRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, String> row = IpInfoRoute.lookup(dataDir, request);
        return StubServer.Reply.json("{\"geo\":" + Json.quote(row == null ? "" : row.get("geo")) + "}");
    }
}
