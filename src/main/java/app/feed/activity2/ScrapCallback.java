/*
 * Empty SyriNiaFeedHolder.Target, which ArticleScrapView.bind sets as the target of each new
 * holder.
 */
package app.feed.activity2;

import app.feed.ui.SyriNiaFeedHolder;

public final class ScrapCallback implements SyriNiaFeedHolder.Target {
}
