package lib.app.main.util;

/**
 * Builds the address of an API request.
 */
public final class UrlUtils {
    /** The API host that a request's path is resolved against. */
    public static volatile String apiBaseUrl = System.getProperty("story.api.base_url", "https://api.service.example/");

    private UrlUtils() {
    }

    /**
     * A path that already holds a whole address is returned as it is; any other is appended to
     * the API host, with one slash between them.
     */
    public static String toApiUrl(String path) {
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = apiBaseUrl;
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }
}
