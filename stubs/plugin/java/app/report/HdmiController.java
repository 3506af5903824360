package app.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ralredor.plugin.LivePlugin_1;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HDMI device service (a device, not available here): keeps the plug state from the system's
 * HDMI broadcast or the host's hdmiConnect; uploadStopPlaySession reports the channel that stopped.
 */
public final class HdmiController {
    public static volatile boolean connected = true;
    private static Context context;
    private static BroadcastReceiver receiver;

    static synchronized void register(Context appContext) {
        if (receiver != null) {
            return;
        }
        context = appContext;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                setHdmiConnected(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    }

    public static void setHdmiConnected(boolean isConnected) {
        connected = isConnected;
    }

    public static synchronized void release() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
    }

    public static void uploadStopPlaySession() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", LivePlugin_1.getGid());
        map.put("hdmi", connected);
        Reporter.report("stop_session", map);
    }
}
