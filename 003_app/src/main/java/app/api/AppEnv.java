package app.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行环境：受限环境（应用没有网络权限）下不拉取接口配置。
 */
public class AppEnv {

    public static boolean isRestricted() {
        Context context = AppContext.context;
        return context != null && context.getPackageManager().checkPermission(Manifest.permission.INTERNET,
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
    }
}
