package stub.server;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing server's pay-program endpoints, which can't be had here. Answers from data/pay_programs.tsv
 * (a channel's pay programs, times of day in seconds, placed on today) and data/pay_purchases.tsv (the channels a user
 * bought; a user not listed, or no user, bought nothing), and the channels of the user's orders paid at PayQrRoute:
 * GET /api/channel/v1/detailForPay?channelId=&amp;userid= and /api/channel/v1/vodPrograms?channelId=: {errCode, list:[{name,
 * startTime, endTime (s), vid, status, fragmentStart, fragmentEnd, indexStr, needPayStatu}]};
 * GET /api/channel/v1/payed?userid=: {errCode, data:[channelId]}.
 */
final class PayRoute implements StubServer.Route {
    private final File dataDir;
    private final PayQrRoute payQr;

    PayRoute(File dataDir, PayQrRoute payQr) {
        this.dataDir = dataDir;
        this.payQr = payQr;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errCode", 0);
        if (request.path.endsWith("/payed")) {
            List<Object> bought = new ArrayList<>();
            String userId = request.param("userid");
            for (Map<String, String> row : Data.table(dataDir, "pay_purchases")) {
                if (!userId.isEmpty() && row.get("userid").equals(userId)) {
                    bought.add(row.get("channelId"));
                }
            }
            bought.addAll(payQr.bought(userId));
            reply.put("data", bought);
            return StubServer.Reply.json(Json.object(reply));
        }
        long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : Data.table(dataDir, "pay_programs")) {
            if (!row.get("channel").equals(request.param("channelId"))) {
                continue;
            }
            Map<String, Object> program = new LinkedHashMap<>();
            program.put("name", row.get("name"));
            program.put("startTime", day + Long.parseLong(row.get("startTime")));
            program.put("endTime", day + Long.parseLong(row.get("endTime")));
            program.put("vid", row.get("vid"));
            program.put("status", Integer.parseInt(row.get("status")));
            program.put("fragmentStart", Long.parseLong(row.get("fragmentStart")));
            program.put("fragmentEnd", Long.parseLong(row.get("fragmentEnd")));
            program.put("indexStr", row.get("indexStr"));
            program.put("needPayStatu", Boolean.parseBoolean(row.get("needPay")));
            list.add(program);
        }
        reply.put("list", list);
        return StubServer.Reply.json(Json.object(reply));
    }
}
