package stub.server;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EPG CDN endpoint, which can't be had here. It answers a GET whose query carries productName, reading the
 * first three query values as channel id, date and seconds, with the channel's programs of that day from
 * data/epg_programs.tsv (times of day in seconds; a row with no startTime lists a channel with no programs), as
 * protobuf: EpgResponse{channels: map<cid, ChannelPrograms{programs: [Program2]}>}. The field numbers come from the
 * epg module's app.product.EpgProto constants, loaded by reflection (from the class path, else the built epg jar).
 */
final class EpgRoute implements StubServer.Route {
    private static final String[] TEXTS = {"title", "programId", "openId", "programName", "hImage", "url", "tags", "vidStr"};
    private static final String[] NUMBERS = {"source", "isBook", "videoType"};

    private final File dataDir;
    private Class<?> proto;

    EpgRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        if (!"GET".equals(request.method) || !request.query.containsKey("productName") || request.query.size() < 4) {
            return null;
        }
        List<String> values = new ArrayList<>(request.query.values());
        String cid = values.get(0);
        long day = LocalDate.parse(values.get(1).replaceAll("\\D", ""), DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Proto programs = new Proto();
        boolean listed = false;
        for (Map<String, String> row : Data.table(dataDir, "epg_programs")) {
            if (!cid.equals(row.get("channel"))) {
                continue;
            }
            listed = true;
            if (row.get("startTime").isEmpty()) {
                continue;
            }
            Proto program = new Proto();
            for (String name : TEXTS) {
                program.string(fieldNumber(name), row.get(name));
            }
            program.varint(fieldNumber("startTime"), day + Long.parseLong(row.get("startTime")));
            program.varint(fieldNumber("endTime"), day + Long.parseLong(row.get("endTime")));
            for (String name : NUMBERS) {
                program.varint(fieldNumber(name), Long.parseLong(row.get(name)));
            }
            programs.bytes(fieldNumber("programs"), program.toByteArray());
        }
        Proto reply = new Proto();
        if (listed) {
            reply.bytes(fieldNumber("channels"), new Proto().string(fieldNumber("key"), cid)
                    .bytes(fieldNumber("value"), programs.toByteArray()).toByteArray());
        }
        return StubServer.Reply.bytes(reply.toByteArray());
    }

    /** EpgProto's constant for a field: "hImage" reads H_IMAGE_FIELD_NUMBER. */
    private int fieldNumber(String field) throws IOException {
        try {
            return proto().getField(field.replaceAll("([A-Z])", "_$1").toUpperCase() + "_FIELD_NUMBER").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    private synchronized Class<?> proto() throws IOException, ClassNotFoundException {
        if (proto == null) {
            String name = "app.product.EpgProto";
            ClassLoader own = EpgRoute.class.getClassLoader();
            try {
                proto = Class.forName(name, true, own);
            } catch (ClassNotFoundException e) {
                File repo = dataDir.getAbsoluteFile().getParentFile().getParentFile();
                URL jar = new File(repo, "001_app/target/epg-1.0.jar").toURI().toURL();
                proto = Class.forName(name, true, new URLClassLoader(new URL[]{jar}, own));
            }
        }
        return proto;
    }
}
