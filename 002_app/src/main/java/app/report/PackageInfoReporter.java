/*
 * Gathers the package names of non-system installed apps and passes a list on in one of three
 * forms: an allpackagename event whose value is a prefix plus comma-joined names, a package_names
 * entry in store, or the packages field of a p_info report. The caller sets store before
 * storePackageNames is used.
 */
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
 * Installed app list: stats event allpackagename (prefix 0- all, 1- uninstalled, 2- newly installed); saves and
 * reports the full list (p_info).
 */
public class PackageInfoReporter {
    public Context context;
    public PrefStore store;

    /** Packages of the apps the user installed (system apps left out). */
    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                // An entry without applicationInfo is kept too; only those flagged FLAG_SYSTEM are
                // skipped.
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    names.add(info.packageName);
                }
            }
        } catch (Exception e) {
            // On failure the names gathered so far are still returned.
            Logger.error("PackageInfoReporter", "list", e);
        }
        return names;
    }

    public static void reportPackages(List<String> packages, String prefix) {
        // A null or empty list sends no event.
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
