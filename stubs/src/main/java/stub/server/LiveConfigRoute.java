package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the plug-in's config server, which can't be had here.
 * /api/v1/liveConfig: the plug-in's live config {"errCode":0,"data":{programCdn, ...}} from data/live_config.tsv
 * (name, value). programCdn is this server (the address the client reached); tvBusUrl is sent Base64-encoded;
 * overseasMd5 is the MD5 of overseas; isRiskTag and startUpAuto are numbers and booleans.
 */
final class LiveConfigRoute implements StubServer.Route {
    private final File dataDir;

    LiveConfigRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("programCdn", "http://" + request.headers.getOrDefault("host", "127.0.0.1"));
        for (Map<String, String> row : Data.table(dataDir, "live_config")) {
            String name = row.get("name");
            String value = row.get("value");
            if (name.equals("tvBusUrl")) {
                data.put(name, Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)));
            } else if (name.equals("isRiskTag")) {
                data.put(name, Integer.parseInt(value));
            } else if (name.equals("startUpAuto")) {
                data.put(name, Boolean.parseBoolean(value));
            } else {
                data.put(name, value);
            }
            if (name.equals("overseas")) {
                data.put("overseasMd5", Data.md5(value.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return StubServer.Reply.ok(data);
    }
}
