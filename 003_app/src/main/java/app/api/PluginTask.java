/*
 * Checks one plug-in module for a newer version and installs it. call reads the current version
 * from PluginManager, requests the update URL and parses the JSON reply; only errCode 0 with a
 * higher verCode leads to downloading the url, an optional MD5 check, writing the bytes into the
 * cache directory and PluginManager.install, which moves the file into place. The returned
 * UpgradeResult starts from the current version and is marked updated only when install succeeds;
 * a failed HTTP request throws from get.
 */
package app.api;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks one module for an update: requests the update API with the module name and current version,
 * which returns {errCode, data:{verCode, url, md5}}; a newer version is downloaded and installed.
 */
public class PluginTask implements Callable<UpgradeResult> {
    private static final OkHttpClient client = new OkHttpClient();

    private final PluginManager manager;
    private final Context context;
    private final String module;

    public PluginTask(PluginManager manager, Context context, String module) {
        this.manager = manager;
        this.context = context;
        this.module = module;
    }

    @Override
    public UpgradeResult call() throws Exception {
        int current = manager.getCurrentVersion(context, module);
        UpgradeResult result = new UpgradeResult(module, current);
        // The template is filled by String.format with the module name first, then the current
        // version.
        String template = manager.upgradeUrl != null ? manager.upgradeUrl : ApiConfig.getInstance().getPluginUpdateUrl();
        JSONObject reply = new JSONObject(new String(get(String.format(template, module, current)), "UTF-8"));
        JSONObject data = reply.optJSONObject("data");
        // A missing errCode counts as -1, so the reply is ignored; a verCode equal to the current
        // one (5 against 5) is not an update.
        if (reply.optInt("errCode", -1) != 0 || data == null || data.optInt("verCode") <= current) {
            return result;
        }
        byte[] body = get(data.getString("url"));
        if (manager.verifyMd5 && !FileMd5.hex(body).equalsIgnoreCase(data.optString("md5"))) {
            return result;
        }
        File downloaded = new File(context.getCacheDir(), module + ".download");
        java.nio.file.Files.write(downloaded.toPath(), body);
        if (manager.install(context, module, downloaded, data.getInt("verCode"))) {
            result.newVersion = data.getInt("verCode");
            result.updated = true;
        }
        return result;
    }

    private byte[] get(String url) throws Exception {
        Request.Builder builder = new Request.Builder().url(url).get();
        Map<String, String> headers = manager.requestHeaders;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().bytes();
        }
    }
}
