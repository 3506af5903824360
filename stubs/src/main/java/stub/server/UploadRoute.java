package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the report hub's upload server, which can't be had here.
 * POST /api/v1/upload/...: a multipart file upload. Records the path and each part's file name and size (not the
 * bytes) and answers {"errCode":0,"data":{"files":N,"bytes":TOTAL}} (errCode 1 when no file part came).
 */
final class UploadRoute implements StubServer.Route {
    private static final Pattern PART = Pattern.compile("filename=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n");
    private final StubServer server;

    UploadRoute(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) {
        String type = request.headers.getOrDefault("content-type", "");
        String boundary = "--" + type.replaceAll(".*boundary=", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        List<String> parts = new ArrayList<>();
        long total = 0;
        Matcher m = PART.matcher(body);
        while (type.contains("boundary=") && m.find()) {
            int end = body.indexOf("\r\n" + boundary, m.end());
            long size = (end < 0 ? body.length() : end) - m.end();
            parts.add(m.group(1) + " (" + size + " bytes)");
            total += size;
        }
        server.record(new StubServer.Request(request.method, request.path, request.query, request.headers,
                String.join(", ", parts).getBytes(StandardCharsets.UTF_8)));
        return StubServer.Reply.json("{\"errCode\":" + (parts.isEmpty() ? 1 : 0) + ",\"data\":" + Json.object(Map.of("files", parts.size(), "bytes", total)) + "}");
    }
}
