package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the config server's switches, which can't be had here.
 * GET /api/config/v1/control: the login/VIP/ad switches of the user the request's userId header names
 * (data/users.tsv; a user not listed, or no user, is a new user: not logged in, not VIP).
 */
final class ControlRoute implements StubServer.Route {
    private final File dataDir;

    ControlRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        String userId = request.headers.getOrDefault("userid", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wxPublicUrl", "");
        data.put("ad", true);
        data.put("vip", false);
        data.put("login", false);
        for (Map<String, String> user : Data.table(dataDir, "users")) {
            if (!userId.isEmpty() && user.get("userid").equals(userId)) {
                data.put("wxPublicUrl", user.get("wxPublicUrl"));
                data.put("ad", Boolean.parseBoolean(user.get("ad")));
                data.put("vip", Boolean.parseBoolean(user.get("vip")));
                data.put("login", true);
            }
        }
        return StubServer.Reply.ok(data);
    }
}
