package app.api;

import java.io.File;

/**
 * 文件缓存的设置：目录、文件后缀（空为全部文件）、总大小与文件数的上限（0 为不限文件数）。
 */
public class FileManagerConfig {
    public File dir;
    public String suffix = "";
    public long maxSize;
    public int maxCount;
}
