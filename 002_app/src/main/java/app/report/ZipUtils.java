/*
 * Recursively writes a file or directory tree into an open zip. parent must end with a separator,
 * since paths are joined by plain concatenation.
 */
package app.report;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes parent + name (a file or directory; directories recursively) into the zip, entry names relative to parent.
 */
public final class ZipUtils {
    public static void zip(String parent, String name, ZipOutputStream out) throws IOException {
        File file = new File(parent + name);
        if (file.isDirectory()) {
            // Directories get their own entry with a trailing slash, so empty ones are kept.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            String[] children = file.list();
            // list returns null on an I/O error; that directory is then written without children.
            for (String child : children == null ? new String[0] : children) {
                zip(parent, name + File.separator + child, out);
            }
        } else if (file.isFile()) {
            out.putNextEntry(new ZipEntry(name));
            out.write(Files.readAllBytes(file.toPath()));
            out.closeEntry();
        }
    }
}
