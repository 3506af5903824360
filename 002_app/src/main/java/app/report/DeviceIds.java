package app.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The device's ids, kept in device_ids: the cuuid (for the server's reports, made by ReportHelper), hdDeviceid, umudid
 * and the others.
 */
public final class DeviceIds {
    /** The stored cuuid as last read (ReportHelper.clearCache drops it). */
    static volatile String cachedCuuid;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
    }

    /** A stored id, made by the given value once. */
    private static synchronized String stored(Context context, String key, String value) {
        String id = prefs(context).getString(key, "");
        if (TextUtils.isEmpty(id)) {
            id = value;
            prefs(context).edit().putString(key, id).apply();
        }
        return id;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStoredCuuid(Context context) {
        String cuuid = cachedCuuid;
        if (TextUtils.isEmpty(cuuid)) {
            cuuid = cachedCuuid = prefs(context).getString("cuuid", "");
        }
        return cuuid;
    }

    /** Stores the cuuid unless one is stored: the first stored is the one that every reader gets. */
    public static void storeCuuid(Context context, String cuuid) {
        cachedCuuid = stored(context, "cuuid", cuuid);
    }

    /** The cuuid, generated and stored on first use. */
    public static String getCuuid(Context context) {
        String cuuid = getStoredCuuid(context);
        if (TextUtils.isEmpty(cuuid)) {
            storeCuuid(context, ReportHelper.generateCuuid());
            cuuid = getStoredCuuid(context);
        }
        return cuuid;
    }

    /** MD5 of the Android id, or of a random id kept for devices without one. */
    public static String getHdDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = getAndroidId(context);
        return stored(context, "hd_device_id", md5(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId));
    }

    /** The market channel the app was first started with. */
    public static String getOrgParams(Context context) {
        String chan = AppParams.values == null ? null : AppParams.values.get("marketChannelName");
        return TextUtils.isEmpty(chan) ? prefs(context).getString("org_params", "") : stored(context, "org_params", chan);
    }

    public static String getUmudid(Context context) {
        return stored(context, "umudid", UUID.randomUUID().toString().replace("-", ""));
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MD5 of the Android id. */
    public static String getHwAndroidId(Context context) {
        String id = getAndroidId(context);
        return TextUtils.isEmpty(id) ? "" : md5(id);
    }

    /** The first hashed Android id seen on this install (it changes after a factory reset or re-signing). */
    public static String getHisHwAndroidId(Context context) {
        String id = getHwAndroidId(context);
        return TextUtils.isEmpty(id) ? "" : stored(context, "his_hw_android_id", id);
    }

    @SuppressLint("HardwareIds")
    public static String getSerialId() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    /** MD5 of Android id, serial, brand and model. */
    public static String getDeviceId(Context context) {
        return md5(getAndroidId(context) + getSerialId() + Build.BRAND + Build.MODEL);
    }
}
