/*
 * Hashes UTF-8 text or a whole file's bytes with MD5 into 32 lowercase hex digits, with "" when
 * reading or hashing fails.
 */
package app.api;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * MD5 digest (lowercase hex).
 */
public class FileMd5 {

    public static String getMd5(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The file's MD5; "" when it can't be read. */
    public static String getMd5(File file) {
        try {
            // Reads the whole file into memory at once, so a large file costs its full size in
            // heap.
            return hex(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    static String hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a" and every digest is 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
