package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the API config server, which can't be had here.
 * GET /api/v24/apiConfig: the API host table as protobuf (field numbers of 003's ApiConfigProto):
 * { errCode = 1; map&lt;key, {url = 1; status = 2; type = 3}&gt; apis = 2 }. Every key listed in
 * data/apis.tsv points at this server, as the request's Host header names it.
 */
final class ApiConfigRoute implements StubServer.Route {
    private final File dataDir;

    ApiConfigRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        String base = "http://" + request.headers.get("host");
        Proto reply = new Proto().varint(1, 0);
        for (Map<String, String> api : Data.table(dataDir, "apis")) {
            byte[] entry = new Proto().string(1, base)
                    .varint(2, Integer.parseInt(api.get("status")))
                    .varint(3, Integer.parseInt(api.get("type"))).toByteArray();
            reply.bytes(2, new Proto().string(1, api.get("key")).bytes(2, entry).toByteArray());
        }
        return StubServer.Reply.bytes(reply.toByteArray());
    }
}
