/*
 * Declares an adapter position lookup plus content refresh and resource release actions for a feed
 * item.
 */
package app.feed.activity;

public interface FeedItemActions {
    int getAdapterPosition2();

    void refreshContent();

    void releaseResources();
}
