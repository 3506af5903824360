package app.report;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * 每日设备与风险信息：submit 记下本次的网络字段（risk_infos 的 d_infos），当天相同就不再上报。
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
