package app.endpoints;

/**
 * Builds the addresses of the app's web pages from a host and a path.
 */
public final class EntryPoints {
    private EntryPoints() {
    }

    /** "https://" + host + "/" + path; a leading "/" of path is not doubled. */
    public static String url(String host, String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return "https://" + host + "/" + p;
    }

    /** Joins the non-empty segments with "/". */
    public static String buildPath(String... segments) {
        StringBuilder sb = new StringBuilder();
        for (String segment : segments) {
            if (segment == null || segment.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(segment);
        }
        return sb.toString();
    }
}
