package stub.server;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EPG CDN endpoint, which can't be had here. It answers a GET whose query carries productName, reading the
 * first three query values as channel id, date and seconds, with the channel's programs of that day from
 * data/epg_programs.tsv (times of day in seconds; date: yyyy-MM-dd, or days from today such as -1, or blank for every
 * day; a row with no startTime lists a channel with no programs), as protobuf:
 * EpgResponse{channels: map<cid, ChannelPrograms{programs: [Program2]}>}, with the wire numbers below.
 */
final class EpgRoute implements StubServer.Route {
    /** The wire field numbers, as the server sends them: EpgResponse.channels, its map entries' key and value. */
    private static final int CHANNELS = 1;
    private static final int KEY = 1;
    private static final int VALUE = 2;
    /** ChannelPrograms.programs. */
    private static final int PROGRAMS = 1;
    /** Program2's fields: the texts, the times (seconds) and the numbers, each column with its field number. */
    private static final String[] TEXTS = {"title", "programId", "openId", "programName", "hImage", "url", "tags", "vidStr"};
    private static final int[] TEXT_FIELDS = {1, 2, 3, 4, 5, 6, 7, 8};
    private static final int START_TIME = 9;
    private static final int END_TIME = 10;
    private static final String[] NUMBERS = {"source", "isBook", "videoType"};
    private static final int[] NUMBER_FIELDS = {11, 12, 13};

    private final File dataDir;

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
        LocalDate date = LocalDate.parse(values.get(1).replaceAll("\\D", ""), DateTimeFormatter.BASIC_ISO_DATE);
        long day = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Proto programs = new Proto();
        boolean listed = false;
        for (Map<String, String> row : Data.table(dataDir, "epg_programs")) {
            if (!cid.equals(row.get("channel"))) {
                continue;
            }
            listed = true;
            if (row.get("startTime").isEmpty() || !onDay(row.get("date"), date)) {
                continue;
            }
            Proto program = new Proto();
            for (int i = 0; i < TEXTS.length; i++) {
                program.string(TEXT_FIELDS[i], row.get(TEXTS[i]));
            }
            program.varint(START_TIME, day + Long.parseLong(row.get("startTime")));
            program.varint(END_TIME, day + Long.parseLong(row.get("endTime")));
            for (int i = 0; i < NUMBERS.length; i++) {
                program.varint(NUMBER_FIELDS[i], Long.parseLong(row.get(NUMBERS[i])));
            }
            programs.bytes(PROGRAMS, program.toByteArray());
        }
        Proto reply = new Proto();
        if (listed) {
            reply.bytes(CHANNELS, new Proto().string(KEY, cid).bytes(VALUE, programs.toByteArray()).toByteArray());
        }
        return StubServer.Reply.bytes(reply.toByteArray());
    }

    /** A row's date cell: blank (or no date column) is every day, a number is that many days from today. */
    private static boolean onDay(String cell, LocalDate date) {
        if (cell == null || cell.isEmpty()) {
            return true;
        }
        return date.equals(cell.matches("[+-]?\\d+") ? LocalDate.now().plusDays(Long.parseLong(cell)) : LocalDate.parse(cell));
    }
}
