package ioutil;

/**
 * File name helpers.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /**
     * The last segment of a path ("/a/b/c.jpg" gives "c.jpg"); null for a null path.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
