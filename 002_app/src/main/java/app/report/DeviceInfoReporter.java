package app.report;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Daily device and risk info: submit records this run's network fields (d_infos in risk_infos); if they are
 * the same that day, nothing more is reported.
 */
public class DeviceInfoReporter {
    public Context context;
    public PrefStore riskStore;
    public PrefStore mobileStore;

    public void submit(Map<String, Object> map) {
        try {
            JSONObject infos = new JSONObject();
            for (String key : new String[]{"nCp", "nVp", "nRn", "nRm", "nIp", "uid"}) {
                infos.put(key, map.get(key));
            }
            riskStore.editor.putString("d_infos", infos.toString()).apply();
        } catch (Exception e) {
            Logger.error("DeviceInfoReporter", "submit", e);
        }
    }
}
