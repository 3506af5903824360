package app.api;

import java.io.File;

/**
 * File utilities.
 */
public class FileUtils {

    /** The bytes of every file under the directory. */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /** Makes the directory and its parents when they are missing. */
    public static void initDir(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
