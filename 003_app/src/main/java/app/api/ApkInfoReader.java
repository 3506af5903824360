package app.api;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel info written into the install package's (zip) comment.
 */
public class ApkInfoReader {

    /** The package's info, or null when the file is not a readable zip. */
    public static ApkInfo read(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new ApkInfo(zip.getComment());
        } catch (IOException e) {
            return null;
        }
    }
}
