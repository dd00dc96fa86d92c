package store.api;

/**
 * API request executor.
 *
 */
public interface RequestExecutor {
    /**
     * HTTP methods that requests can use.
     */
    enum HttpMethod {
        Get,
        Post
    }
}
