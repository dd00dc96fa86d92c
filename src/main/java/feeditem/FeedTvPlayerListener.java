package feeditem;

import app.feed.ui.SyriNiaFeedHolder;

/**
 * Has no members of its own; a new one becomes the feed TV holder's target on each bind, as
 * ScrapCallback does in the article detail.
 */
public final class FeedTvPlayerListener implements SyriNiaFeedHolder.Target {
}
