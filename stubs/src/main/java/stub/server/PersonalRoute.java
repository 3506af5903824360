package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the user server's personal centre, which can't be had here. GET /api/user/v1/personal: the card of the user the userId header names, from data/personal.tsv:
 * {errCode, data:{nickName, operate:{img, name, jump:{type, selfId, value:{channelCode}}}}}. No user, or one
 * not listed, gets the guest row (empty userid), named by it plus the last four characters of the deviceId header.
 */
final class PersonalRoute implements StubServer.Route {
    private final File dataDir;

    PersonalRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        String userId = request.headers.getOrDefault("userid", "");
        Map<String, String> user = null;
        Map<String, String> guest = null;
        for (Map<String, String> row : Data.table(dataDir, "personal")) {
            if (row.get("userid").isEmpty()) {
                guest = row;
            } else if (row.get("userid").equals(userId)) {
                user = row;
            }
        }
        Map<String, String> row = user != null ? user : guest;
        String name = row.get("nickName") + (user != null ? "" : deviceTail(request.headers.getOrDefault("deviceid", "")));
        Map<String, Object> jump = new LinkedHashMap<>();
        jump.put("type", Integer.parseInt(row.get("jumpType")));
        jump.put("selfId", row.get("operateId"));
        jump.put("value", Map.of("channelCode", row.get("channelCode")));
        Map<String, Object> operate = new LinkedHashMap<>();
        operate.put("img", row.get("operateImg"));
        operate.put("name", row.get("operateName"));
        operate.put("jump", jump);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickName", name);
        data.put("operate", operate);
        return StubServer.Reply.ok(data);
    }

    private static String deviceTail(String deviceId) {
        return deviceId.length() <= 4 ? deviceId : deviceId.substring(deviceId.length() - 4);
    }
}
