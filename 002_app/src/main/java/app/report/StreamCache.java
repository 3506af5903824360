package app.report;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A channel's stream list (the server's JSON reply: {"errCode":0,"data":{"id","streams":[...],"shifts":[...]}}),
 * cached under cacheDir/streams.
 */
public final class StreamCache {
    /**
     * The cached copy when it is younger than maxAge ms (0: of any age), else the server's list; a stale copy
     * when the server gives none; null when neither has it.
     */
    public static byte[] getStreams(Context context, String channelId, long maxAge) {
        File file = new File(new File(context.getCacheDir(), "streams"), DeviceIds.md5(channelId) + ".json");
        try {
            if (file.isFile() && (maxAge <= 0 || System.currentTimeMillis() - file.lastModified() < maxAge)) {
                return Files.readAllBytes(file.toPath());
            }
            HttpRequest request = HttpRequest.openUrl(ServerUrls.getStreamsUrl(channelId));
            request.connection.setConnectTimeout(5000);
            request.connection.setReadTimeout(5000);
            byte[] reply = request.read();
            if (new JSONObject(new String(reply, StandardCharsets.UTF_8)).optInt("errCode", -1) == 0) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), reply);
                return reply;
            }
        } catch (Exception e) {
            Logger.error("StreamCache", channelId, e);
        }
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
