// The renamed package jn holds Apache Commons IO (org.apache.commons.io), which pom.xml does not list; these
// members do what the Commons IO members of the same names do, with java.io alone.
package jn;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the directory and everything under it; a directory that does not exist is left alone. */
    public static void deleteDirectory(File directory) throws IOException {
        if (directory == null || !directory.exists()) {
            return;
        }
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    deleteFile(child);
                }
            }
        }
        if (!directory.delete()) {
            throw new IOException("Unable to delete directory " + directory);
        }
    }

    /** Deletes one file; a file that does not exist is left alone. */
    public static void deleteFile(File file) throws IOException {
        if (file != null && file.exists() && !file.delete()) {
            throw new IOException("Unable to delete file " + file);
        }
    }
}
