package app.api;

import android.content.Context;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader for a plug-in module, with the app's own loader as parent. A module file is a jar of class files (no dex here).
 */
public class PluginClassLoader {

    public static ClassLoader create(Context context, File moduleFile) {
        try {
            return new URLClassLoader(new URL[]{moduleFile.toURI().toURL()}, context.getClassLoader());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
