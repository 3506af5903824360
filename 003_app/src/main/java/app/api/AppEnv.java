package app.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime environment: in a restricted environment (the app has no network permission) the API config is not fetched.
 */
public class AppEnv {

    public static boolean isRestricted() {
        Context context = AppContext.context;
        return context != null && context.getPackageManager().checkPermission(Manifest.permission.INTERNET,
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
    }
}
