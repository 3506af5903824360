/*
 * Manages one cache directory described by the current config: files are named by key plus suffix,
 * and trimming deletes the least recently modified files until the total size and file count fit
 * the limits. Looking up an existing file through getFile or getFileByName refreshes its
 * modification time, so trimming treats it as recently used. verify compares a cached file's MD5
 * with the one its item expects.
 */
package app.api;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public class FileCacheManager{

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile FileCacheManager instance;

    /**
     * Must be set through setConfig before trimming, because trimCache and the suffix filter
     * dereference it unguarded.
     */
    public FileManagerConfig config;

    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }


    public void trim() {
        trimAsync(null);
    }

    public void trimAsync(final OnFinishListener listener) {
        new AsyncTaskBase<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The listener runs inside the background task right after trimming, not on a
                // later callback.
                trimCache();
                if (listener != null) {
                    listener.onFinish();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Synchronized, so overlapping trims run one after another on the same directory.
     */
    public synchronized void trimCache() {
        if (config.dir == null || !config.dir.exists() || !config.dir.isDirectory()) {
            return;
        }
        File[] filesList = null;
        if (TextUtils.isEmpty(config.suffix)) {
            filesList = config.dir.listFiles();
        } else {
            filesList = config.dir.listFiles(fileFilter);
        }
        if (filesList == null || filesList.length == 0) {
            return;
        }
        // With a suffix, the size is measured over the listed files, as the count is; otherwise
        // over the whole directory.
        long fileSize = FileUtils.getDirSize(config.dir);
        if (!TextUtils.isEmpty(config.suffix)) {
            fileSize = 0;
            for (File file : filesList) {
                fileSize += file.length();
            }
        }
        int count = filesList.length;
        // maxCount 为 0 时不限制文件数量
        if (fileSize <= config.maxSize && (config.maxCount == 0
                || count <= config.maxCount)) {
            return;
        }

        // Sorting by modification time puts the oldest files first, so they are deleted first.
        Arrays.sort(filesList, fileComparator);

        // 从最旧的文件开始删除，直到满足大小和数量限制
        count = filesList.length;
        // With maxCount 3 and five files under the size limit, the two oldest are deleted, and the
        // loop returns once the count reaches 3.
        for (File file : filesList) {
            if (file == null || !file.exists()) {
                continue;
            }
            if (!TextUtils.isEmpty(config.suffix) && !file.getName().endsWith(config.suffix)) {
                continue;
            }
            if (fileSize <= config.maxSize && (config.maxCount == 0
                    || count <= config.maxCount)) {
                return;
            }
            fileSize -= file.length();
            file.delete();
            count--;
        }
    }


    public FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // Reads config.suffix each time it is called, so it follows the current config.
            return file.getName().endsWith(config.suffix);
        }
    };

    public Comparator<File> fileComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File other) {
            return Long.valueOf(file.lastModified()).compareTo(
                    other.lastModified());
        }
    };

    public File getFile(FileItem item) {
        File file = null;
        if (item != null && config != null && config.dir != null) {
            // A missing directory is created on first lookup, before the file path is built.
            if (!config.dir.exists()) {//文件夹不存在
                config.dir.mkdir();//创建文件夹
                FileUtils.initDir(config.dir);
            }
            file =
                    new File(config.dir.getAbsolutePath() + File.separator + item.getLabel()
                            + config.suffix);
            // Refreshing the modification time on access is what moves a file to the back of the
            // deletion order.
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
        }
        return file;
    }

    public File getFileByName(String key) {
        File file = null;
        if (!TextUtils.isEmpty(key) && config != null && config.dir != null) {
            if (!config.dir.exists()) {
                config.dir.mkdir();
                FileUtils.initDir(config.dir);
            }
            file = new File(config.dir.getAbsolutePath() + File.separator + key + config.suffix);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
        }
        return file;
    }

    public void setConfig(FileManagerConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("FileManagerConfiguration is null");
        }
        this.config = config;
    }

    public boolean verify(FileItem item) {
        final File file = getFile(item);
        if (file == null || item == null) {
            return false;
        }
        final String md5 = item.getMd5();
        final String fileMd5 = FileMd5.getMd5(file);
        // A missing expected hash or an empty computed hash fails verification. Otherwise, the hex
        // strings are compared ignoring case.
        if (StringUtils.isEmpty(md5) || StringUtils.isEmpty(fileMd5)) {
            return false;
        }

        return md5.equalsIgnoreCase(fileMd5);
    }


}
