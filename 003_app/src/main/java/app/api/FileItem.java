package app.api;

/**
 * A file in the cache: its name (without suffix) and its expected MD5.
 */
public class FileItem {
    private final String label;
    private final String md5;

    public FileItem(String label, String md5) {
        this.label = label;
        this.md5 = md5;
    }

    public String getLabel() {
        return label;
    }

    public String getMd5() {
        return md5;
    }
}
