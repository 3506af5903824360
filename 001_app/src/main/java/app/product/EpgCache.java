package app.product;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 节目表缓存：内存一份，文件一份（cacheDir/epg-{group}-{date}.json，内容为 "<保存时间>@time<json>"）。
 */
public final class EpgCache {
    /** How long readFresh trusts a saved guide file. */
    private static final long FRESH_MILLIS = 30 * 60 * 1000L;
    /** Guides saved since the process started, by "{group}-{date}". */
    private static final Map<String, String> guides = new ConcurrentHashMap<String, String>();

    public static File cacheDir(Context context) {
        return context.getCacheDir();
    }

    /** Keeps json in memory and writes it with the current time to the guide file. */
    public static void save(Context context, String json, String group, String date) {
        guides.put(group + "-" + date, json);
        File file = new File(cacheDir(context), String.format("epg-%s-%s.json", group, date));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((System.currentTimeMillis() + "@time" + json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The guide saved since the process started, of any age, or null. */
    public static String read(Context context, String group, String date) {
        return guides.get(group + "-" + date);
    }

    /** The guide from the file while it is younger than FRESH_MILLIS, else null. */
    public static String readFresh(Context context, String group, String date) {
        String text = readFile(new File(cacheDir(context), String.format("epg-%s-%s.json", group, date)));
        String[] parts = text == null ? new String[0] : text.split("@time");
        try {
            if (parts.length == 2 && System.currentTimeMillis() - Long.parseLong(parts[0]) < FRESH_MILLIS) {
                return parts[1];
            }
        } catch (NumberFormatException e) {
        }
        return null;
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
