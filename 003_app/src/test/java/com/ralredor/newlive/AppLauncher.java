package com.ralredor.newlive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * Starts the app under Robolectric, which stands in for the device: starts the stub server, points the app's
 * settings at it, opens the launcher activity with what the command line gives, presses the keys, prints the
 * texts on screen and writes a PNG of the window. Not a test: surefire leaves it out.
 *
 * Arguments: [--action ACTION] [--extra NAME=VALUE]... [--key KEYCODE_NAME]... [--png FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static String[] args = new String[0];

    public static void main(String[] argv) {
        args = argv;
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StubServer stub = StubServer.create(StubServer.defaultDataDir()).start(0);
        System.out.println("stub server: " + stub.url());
        try {
            Intent intent = new Intent();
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
                    case "--png":
                        png = value;
                        break;
                    default:
                        throw new IllegalArgumentException("unknown argument " + args[i]);
                }
            }
            Activity activity = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
            for (String key : keys) {
                int code = KeyEvent.keyCodeFromString(key);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            View window = activity.getWindow().getDecorView();
            System.out.println("screen " + activity.getClass().getName() + ":");
            printTexts(window);
            writePng(window, new File(png));
            System.out.println("png: " + new File(png).getAbsolutePath());
        } finally {
            stub.stop();
        }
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

    private static void writePng(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
