package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the API server's channel list, which can't be had here.
 * GET /api/v6/channels: the channel list of data/channels.tsv as protobuf (field numbers of 003's
 * ChannelGroupOuterClass): ChannelList { repeated ChannelGroup groups = 1 }, ChannelGroup { id = 1; name = 2;
 * aliasName = 3; repeated Channel channels = 4 }, Channel { id = 1; name = 2; num = 3; rank = 4; isTimeShift = 5;
 * tagCode = 7; poster = 9 }. Groups keep the order in which the table first names them.
 */
final class ChannelsRoute implements StubServer.Route {
    private final File dataDir;

    ChannelsRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Proto> groups = new LinkedHashMap<>();
        List<Map<String, String>> channels = Data.table(dataDir, "channels");
        for (Map<String, String> row : channels) {
            Proto group = groups.computeIfAbsent(row.get("group"),
                    name -> new Proto().string(1, name).string(2, name).string(3, name));
            group.bytes(4, new Proto().string(1, row.get("id")).string(2, row.get("name"))
                    .varint(3, Integer.parseInt(row.get("num"))).varint(4, Integer.parseInt(row.get("rank")))
                    .varint(5, Boolean.parseBoolean(row.get("timeshift")) ? 1 : 0)
                    .string(7, row.get("tag")).string(9, row.get("poster")).toByteArray());
        }
        Proto reply = new Proto();
        for (Proto group : groups.values()) {
            reply.bytes(1, group.toByteArray());
        }
        return StubServer.Reply.bytes(reply.toByteArray());
    }
}
