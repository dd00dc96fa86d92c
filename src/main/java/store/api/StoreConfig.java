/*
 * Immutable settings the client reads: two host names, an optional path alias, the headers
 * requests send, and a credential whose presence selects the primary host.
 */
package store.api;

import java.util.Map;

/**
 * Config wrapper to override.
 *
 */
public final class StoreConfig {
    public final String fallbackName;
    public final String primaryName;
    public final String alias;
    public final Map<String, String> headers;
    public final Credential credential;

    public StoreConfig(final String fallbackName, final String primaryName, final String alias,
                       final Map<String, String> headers, final Credential credential) {
        this.fallbackName = fallbackName;
        this.primaryName = primaryName;
        this.alias = alias;
        this.headers = headers;
        this.credential = credential;
    }

    /**
     * Has no methods; getBaseUrl only checks whether it is null.
     */
    public interface Credential {}
}
