/*
 * Reads the network environment: a proxy from the http.proxyHost system property, a VPN from any
 * up interface named tun* or ppp*, and Wi-Fi SSID and BSSID from WifiManager's connection info,
 * with failed VPN and Wi-Fi reads giving false or an empty string.
 */
package app.report;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network environment: proxy, VPN, Wi-Fi name and router MAC.
 */
public final class NetworkProbe {
    public static boolean hasProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** A VPN tunnel interface (tun/ppp) is up. */
    public static boolean hasVpn() {
        try {
            // Any failure while enumerating interfaces, including a null enumeration, ends in
            // false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Null when the Wi-Fi service or its connection info can't be read; both getters map that to
     * an empty string.
     */
    private static WifiInfo wifi(Context context) {
        try {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** The SSID, or "". */
    public static String getNetworkName(Context context) {
        WifiInfo info = wifi(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getRouterMac(Context context) {
        WifiInfo info = wifi(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }
}
