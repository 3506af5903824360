package app.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息上报（u_info）：宿主给的用户与渠道，以及应用版本。
 */
public final class UserInfoReporter {
    public static void report(Context context) {
        Map<String, Object> map = new HashMap<>();
        for (String key : new String[]{"userid", "uuid", "marketChannelName"}) {
            map.put(key, AppParams.values == null ? "" : AppParams.values.get(key));
        }
        map.put("aver", AppInfo.getVersionName(context));
        Reporter.report("u_info", map);
    }
}
