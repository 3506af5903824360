package app.api;

/**
 * The channel info written into the install package ({@link ApkInfoReader}).
 */
public class ApkInfo {
    private final String value;

    public ApkInfo(String value) {
        this.value = value;
    }

    /** The value written into the package; null when it has none. */
    public String getValue() {
        return value;
    }
}
