package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the plug-in's IP information server, which can't be had here.
 * GET /api/v1/ipinfo: {"geo","desc","remote"} of the address the client reached (the Host header's host) from
 * data/ipinfo.tsv (columns ip, geo, desc; the row "*" answers any other address).
 */
final class IpInfoRoute implements StubServer.Route {
    private final File dataDir;

    IpInfoRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    /** The table's row for the request's address, or null. */
    static Map<String, String> lookup(File dataDir, StubServer.Request request) throws IOException {
        String host = request.headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
        Map<String, String> any = null;
        for (Map<String, String> row : Data.table(dataDir, "ipinfo")) {
            if (row.get("ip").equals(host)) {
                return row;
            }
            any = "*".equals(row.get("ip")) ? row : any;
        }
        return any;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, String> row = lookup(dataDir, request);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("geo", row == null ? "" : row.get("geo"));
        reply.put("desc", row == null ? "" : row.get("desc"));
        reply.put("remote", request.headers.getOrDefault("host", "").replaceAll(":\\d+$", ""));
        return StubServer.Reply.json(Json.object(reply));
    }
}
