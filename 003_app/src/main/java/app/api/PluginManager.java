package app.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Manages plug-in module files: a module file lives at files/modules/NAME.jar; the built-in version ships in the package's
 * assets (NAME.jar, version number in assets/modules.properties); the installed version is kept in the preferences file modules.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static String expectedAppLabel;
    public static String domainOverride;

    /** When set, a downloaded module is installed only if its MD5 matches the one the server gives. */
    public boolean verifyMd5;
    public String upgradeUrl;
    public Map<String, String> requestHeaders;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public static File getModuleFile(Context context, String module) {
        return new File(context.getFilesDir(), "modules/" + module + ".jar");
    }

    /** Copies the bundled module out of the assets; leaves no file when there is none. */
    public static void extractBuiltIn(Context context, File target, String module) {
        try (InputStream in = context.getAssets().open(module + ".jar")) {
            target.getParentFile().mkdirs();
            File temp = new File(target.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (IOException e) {
            Log.e("Plugin", "no built-in " + module, e);
        }
    }

    /** The installed version of a module, else the bundled one, else 0. */
    public int getCurrentVersion(Context context, String module) {
        return new PreferenceStore(context, "modules").getInt(module, getBuiltInVersion(context, module));
    }

    private static int getBuiltInVersion(Context context, String module) {
        Properties versions = new Properties();
        try (InputStream in = context.getAssets().open("modules.properties")) {
            versions.load(in);
        } catch (IOException e) {
            return 0;
        }
        return Integer.parseInt(versions.getProperty(module, "0"));
    }

    /** Puts a downloaded module in place of the installed one and records its version. */
    boolean install(Context context, String module, File downloaded, int version) {
        File target = getModuleFile(context, module);
        target.getParentFile().mkdirs();
        if (!downloaded.renameTo(target)) {
            return false;
        }
        new PreferenceStore(context, "modules").putInt(module, version);
        return true;
    }
}
