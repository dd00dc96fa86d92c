package app.search;

/** Where a search request was started. */
public enum SearchSource {
    FEED
}
