package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the module update server, which can't be had here.
 * Plug-in module updates. GET /api/v1/plugin?module=M&amp;verCode=V answers {errCode, data:{module, verCode,
 * url, md5}} when data/modules.tsv lists M at a version above V (data is null otherwise); the url,
 * /stub/modules/M.jar, serves the module's jar as built in this repo (the file the table names, in the checkout that
 * StubServer.checkoutDir finds, wherever the data folder is).
 */
final class PluginRoute implements StubServer.Route {
    private final File dataDir;

    PluginRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        if (request.path.startsWith("/stub/modules/")) {
            String module = request.path.substring("/stub/modules/".length()).replace(".jar", "");
            Map<String, String> row = find(module);
            return row == null ? null : new StubServer.Reply(200, "application/java-archive", Files.readAllBytes(jar(row).toPath()));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errCode", 0);
        Map<String, String> row = find(request.param("module"));
        int installed = request.param("verCode").isEmpty() ? 0 : Integer.parseInt(request.param("verCode"));
        if (row != null && Integer.parseInt(row.get("version")) > installed && jar(row).isFile()) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("module", row.get("module"));
            data.put("verCode", Integer.parseInt(row.get("version")));
            data.put("url", "http://" + request.headers.get("host") + "/stub/modules/" + row.get("module") + ".jar");
            data.put("md5", Data.md5(Files.readAllBytes(jar(row).toPath())));
            reply.put("data", data);
        } else {
            reply.put("data", null);
        }
        return StubServer.Reply.json(Json.object(reply));
    }

    private Map<String, String> find(String module) throws IOException {
        for (Map<String, String> row : Data.table(dataDir, "modules")) {
            if (row.get("module").equals(module)) {
                return row;
            }
        }
        return null;
    }

    private File jar(Map<String, String> row) {
        return new File(StubServer.checkoutDir(), row.get("file"));
    }
}
