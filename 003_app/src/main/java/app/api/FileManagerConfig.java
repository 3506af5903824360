package app.api;

import java.io.File;

/**
 * File cache settings: directory, file suffix (empty for all files), and the limits on total size and file count
 * (0 for no file-count limit).
 */
public class FileManagerConfig {
    public File dir;
    public String suffix = "";
    public long maxSize;
    public int maxCount;
}
