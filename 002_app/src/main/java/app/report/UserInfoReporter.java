package app.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * User info report (u_info): the user and distribution channel given by the host, plus the app version.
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
