package com.ralredor.newlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralredor.newlive.console.ThirdLauncherSplashActivity;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.tea.TeaTracker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiConfig;
import app.api.ApiEndpoint;
import app.api.AppConfig2;
import app.api.ChannelPlayer;
import app.api.DiscoveryManager;
import app.api.HostPlayer;
import app.api.StubTestBase;
import stub.server.StubServer;

/**
 * Starts the app under Robolectric, which stands in for the device: starts the stub server, points the app's
 * settings at it, opens the launcher activity with what the command line gives, presses the keys, prints the
 * texts on screen and writes a PNG of the window. Not a test: surefire leaves it out.
 *
 * Arguments: [--action ACTION] [--extra NAME=VALUE]... [--key KEYCODE_NAME | --wait SECONDS]... [--png FILE]; --wait
 * runs the app's clock (the main looper's, which stands still otherwise) on with the wall clock to SECONDS after the
 * last key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppLauncher {

    public static void main(String[] argv) {
        // Robolectric loads the test class again in its own class loader: hand the arguments on as a property.
        System.setProperty("launch.args", String.join("\n", argv));
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StubServer stub = startStub();
        System.out.println("stub server: " + stub.url());
        try {
            String joined = System.getProperty("launch.args", "");
            String[] args = joined.isEmpty() ? new String[0] : joined.split("\n");
            Intent intent = new Intent();
            // The key names, and "--wait SECONDS" between them.
            List<String> keys = new ArrayList<>();
            String png = "app.png";
            for (int i = 0; i + 1 < args.length; i += 2) {
                String value = args[i + 1];
                switch (args[i]) {
                    case "--action":
                        intent.setAction(value);
                        break;
                    case "--extra":
                        int eq = value.indexOf('=');
                        intent.putExtra(value.substring(0, eq), value.substring(eq + 1));
                        break;
                    case "--key":
                        keys.add(value);
                        break;
                    case "--wait":
                        keys.add("--wait " + Integer.parseInt(value));
                        break;
                    case "--png":
                        png = value;
                        break;
                    default:
                        throw new IllegalArgumentException("unknown argument " + args[i]);
                }
            }
            pointAt(stub);
            // The device's own Android ID (Robolectric gives none).
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                    StubTestBase.ANDROID_ID);
            // A television has no touch screen: the views start out focused for the remote's keys.
            ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
            Activity activity = intent.hasExtra("from") || intent.getAction() != null && intent.getAction().matches(COMMANDS)
                    ? command(intent) : Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
            settle(activity);
            ChannelGroupOuterClass.Channel playing = ChannelPlayer.getPlayingChannel();
            System.out.println("playing: " + (playing == null ? "nothing"
                    : playing.getNum() + " " + playing.getName() + " (" + playing.getId() + ")"));
            if (activity == null) {
                printRecords(stub);
                return;
            }
            AppConfig2 config = AppConfig2.getInstance();
            System.out.println("switches: login=" + config.isLoggedIn() + " vip=" + config.isVip());
            SharedPreferences spider = activity.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE);
            System.out.println("plug-in: diff_server_time=" + spider.getAll().get("diff_server_time") + " region="
                    + spider.getString("region", "") + "/" + spider.getString("city", "") + " program_cdn_url="
                    + activity.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).getString("program_cdn_url", ""));
            long lastKey = SystemClock.uptimeMillis();
            for (String key : keys) {
                if (key.startsWith("--wait ")) {
                    // Second by second with the wall clock, so that the app's own timers run too; animations may have
                    // run the clock on already while the app settled.
                    long until = lastKey + Integer.parseInt(key.substring(7)) * 1000L;
                    for (long step; (step = Math.min(1000, until - SystemClock.uptimeMillis())) > 0; ) {
                        Thread.sleep(step);
                        ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
                    }
                    settle(activity);
                    System.out.println((SystemClock.uptimeMillis() - lastKey) / 1000.0 + " s after the last key: program menu "
                            + (activity instanceof LiveVideoActivity && ((LiveVideoActivity) activity).isMenuOpen() ? "open" : "closed"));
                    continue;
                }
                int code = KeyEvent.keyCodeFromString(key);
                keyTarget(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                lastKey = SystemClock.uptimeMillis();
                keyTarget(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                settle(activity);
            }
            if (!keys.isEmpty() && ChannelPlayer.getInstance() != null) {
                playing = ChannelPlayer.getPlayingChannel();
                System.out.println("playing after the keys: " + (playing == null ? "nothing" : playing.getName() + " at "
                        + new java.text.SimpleDateFormat("MM-dd HH:mm").format(ChannelPlayer.getInstance().getPlayTime())));
            }
            printRecords(stub);
            ShadowLooper.idleMainLooper();
            View window = activity.getWindow().getDecorView();
            System.out.println("screen " + activity.getClass().getName() + ":");
            printTexts(window);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("dialog:");
                    printTexts(dialog.getWindow().getDecorView());
                }
            }
            writePng(window, new File(png));
            System.out.println("png: " + new File(png).getAbsolutePath());
        } finally {
            stub.stop();
        }
    }

    /** What the stub's reporting endpoints received, and the analytics events that the stand-in kept. */
    private static void printRecords(StubServer stub) throws java.io.IOException {
        System.out.println("stub records: " + new String(new URL(stub.url() + "/stub/records").openStream().readAllBytes()));
        System.out.println("analytics events: " + TeaTracker.events);
    }

    /** The stub on the first free port from 8700: the product module takes hosts with ports of at most 4 digits. */
    private static StubServer startStub() throws java.io.IOException {
        return StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8700);
    }

    /**
     * The five outside commands. They, and any intent with a "from" extra (another app's package; with no action it
     * shows the empty-action case), go to the command activity as another app would send them.
     */
    private static final String COMMANDS = "com\\.ralredor\\.newlive\\.player\\.(ChangeChannel|PreChannel|NextChannel|PlayChannelId|PlayChannelName)";

    /** Sends the intent to ThirdLauncherSplashActivity, then opens the live screen that the command starts, if any. */
    private static Activity command(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(ThirdLauncherSplashActivity.class, intent).setup();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        System.out.println("command " + intent.getAction() + " opened: " + (started == null ? "nothing" : started));
        return started == null ? null : Robolectric.buildActivity(LiveVideoActivity.class, started).setup().get();
    }

    /** Points the app's API host table at the stub: the table is fetched from it before the app starts. */
    private static void pointAt(StubServer stub) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences api = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE);
        api.edit().putString("api_config_path", ApiConfig.getInstance().getConfigPath())
                .putString("apiConfig", stub.url()).commit();
        ApiConfig.getInstance().initialize(context);
        ApiConfig.getInstance().refreshApiConfig();
        for (int i = 0; i < 100 && !api.contains("channels"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println("api.prefs: " + (api.getAll().size() - 1) / 3 + " endpoints, channels at "
                + ApiConfig.getInstance().resolveUrl(ApiEndpoint.API_CHANNELS));
    }

    /** The window that takes the keys: the dialog on top while one shows, else the activity. */
    private static Window.Callback keyTarget(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : activity;
    }

    /**
     * Lets the app's background requests finish and their results reach the main thread: the main looper runs for a
     * second, and on while the app starts or a channel waits for its stream (at most 30 s), as a device's runs all along.
     */
    private static void settle(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 1000 || busy(activity) && System.currentTimeMillis() - start < 30_000) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * The app's start is running, or a channel plays whose stream is not on screen yet (nor the stream-invalid screen);
     * the album channel has no stream.
     */
    private static boolean busy(Activity activity) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("app-start")) {
                return true;
            }
        }
        return activity instanceof LiveVideoActivity && ChannelPlayer.getPlayingChannel() != null && HostPlayer.url.isEmpty()
                && !DiscoveryManager.isAlbumChannel(ChannelPlayer.getPlayingChannel())
                && LiveVideoActivity.getStreamInvalidView((LiveVideoActivity) activity).getVisibility() != View.VISIBLE;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** The window, with the open dialogs' windows over it where the window manager puts them (gravity, offsets, dim). */
    private static void writePng(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View decor = dialog.getWindow().getDecorView();
                WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
                if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (attrs.dimAmount * 255), 0, 0, 0));
                }
                Rect frame = new Rect();
                Gravity.apply(attrs.gravity, decor.getWidth(), decor.getHeight(), new Rect(0, 0, width, height), attrs.x, attrs.y, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                decor.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
