/*
 * Load states of a fetch; only LOADING makes isLoading return true.
 */
package app.feed;

public enum LoadState {
    NONE,
    LOADED,
    LOADING,
    ERROR,
    DISCONNECTED;

    public boolean isLoading() {
        return this == LOADING;
    }
}
