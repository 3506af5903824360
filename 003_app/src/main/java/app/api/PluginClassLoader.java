package app.api;

import android.content.Context;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * 插件模块的类加载器，父加载器为应用自身的加载器。模块文件是 class 文件的 jar（这里没有 dex）。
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
