package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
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
        ByteArrayOutputStream programs = new ByteArrayOutputStream();
        boolean listed = false;
        for (Map<String, String> row : Data.table(dataDir, "epg_programs")) {
            if (!cid.equals(row.get("channel"))) {
                continue;
            }
            listed = true;
            if (row.get("startTime").isEmpty()) {
                continue;
            }
            ByteArrayOutputStream program = new ByteArrayOutputStream();
            for (String name : TEXTS) {
                bytes(program, name, row.get(name).getBytes(StandardCharsets.UTF_8));
            }
            number(program, "startTime", day + Long.parseLong(row.get("startTime")));
            number(program, "endTime", day + Long.parseLong(row.get("endTime")));
            for (String name : NUMBERS) {
                number(program, name, Long.parseLong(row.get(name)));
            }
            bytes(programs, "programs", program.toByteArray());
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (listed) {
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            bytes(entry, "key", cid.getBytes(StandardCharsets.UTF_8));
            bytes(entry, "value", programs.toByteArray());
            bytes(reply, "channels", entry.toByteArray());
        }
        return StubServer.Reply.bytes(reply.toByteArray());
    }

    /** A length-delimited field (wire type 2). */
    private void bytes(ByteArrayOutputStream out, String field, byte[] value) throws IOException {
        varint(out, fieldNumber(field) << 3 | 2);
        varint(out, value.length);
        out.write(value);
    }

    /** A varint field (wire type 0). */
    private void number(ByteArrayOutputStream out, String field, long value) throws IOException {
        varint(out, fieldNumber(field) << 3);
        varint(out, value);
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        for (; (value & ~0x7FL) != 0; value >>>= 7) {
            out.write((int) (value & 0x7F) | 0x80);
        }
        out.write((int) value);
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
