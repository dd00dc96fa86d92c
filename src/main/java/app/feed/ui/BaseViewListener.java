package app.feed.ui;

/**
 * Common parent of the listeners a view reports to its screen (MusicListView.MusicListListener).
 * It adds no callbacks of its own; each view's listener declares the ones it calls.
 */
public interface BaseViewListener {
}
