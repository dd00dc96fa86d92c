/*
 * Tag home's own subtype of ProfileActivityList, adding nothing; TagHomeFeedActionHandler takes it
 * as the list it merges into and refreshes.
 */
package app.taghome.feed;

import app.feed.ProfileActivityList;

public final class TagHomeFeedPresenter extends ProfileActivityList {
}
