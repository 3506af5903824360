package app.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已装应用列表：统计事件 allpackagename（前缀 0- 全部，1- 卸载的，2- 新装的），保存并上报完整列表（p_info）。
 */
public class PackageInfoReporter {
    public Context context;
    public PrefStore store;

    /** Packages of the apps the user installed (system apps left out). */
    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    names.add(info.packageName);
                }
            }
        } catch (Exception e) {
            Logger.error("PackageInfoReporter", "list", e);
        }
        return names;
    }

    public static void reportPackages(List<String> packages, String prefix) {
        if (packages != null && !packages.isEmpty()) {
            EventTracker.track("allpackagename", prefix + TextUtils.join(",", packages));
        }
    }

    public void storePackageNames(List<String> packages) {
        store.editor.putString("package_names", TextUtils.join(",", packages)).apply();
    }

    public void uploadPackageNames(List<String> packages) {
        Map<String, Object> map = new HashMap<>();
        map.put("packages", TextUtils.join(",", packages));
        Reporter.report("p_info", map);
    }
}
