package files;

import java.io.File;

/**
 * File helpers that take a missing file.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the file, or the directory with everything under it. A null or missing file is left
     * alone. Returns whether nothing of it is left.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
