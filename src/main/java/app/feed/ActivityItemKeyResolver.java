/*
 * Keeps feed items together with a set of string keys, and derives the key for an item. Bundled
 * activities use their bundle id, and every other item uses its own id.
 */
package app.feed;

import com.kakao.story.data.model.ActivityModel;

import java.util.ArrayList;
import java.util.HashSet;

public final class ActivityItemKeyResolver {

    public final ArrayList<ActivityFeedManager.FeedItem> items = new ArrayList<ActivityFeedManager.FeedItem>();
    public final HashSet<String> keys = new HashSet<String>();

    public ActivityItemKeyResolver() {
    }

    /**
     * Empties the items together with their recorded keys, so a reload adds them again.
     */
    public void clear() {
        items.clear();
        keys.clear();
    }

    /**
     * Bundled ActivityModel items return their bundle id, so several activities in one bundle
     * produce the same key. An item that is not an ActivityModel always returns getId.
     */
    public static String resolveKey(ActivityFeedManager.FeedItem activityModel) {
        if (activityModel instanceof ActivityModel) {
            ActivityModel activityModel2 = (ActivityModel) activityModel;
            if (!activityModel2.isBundledFeed()) {
                return activityModel.getId();
            } else {
                return activityModel2.getBundledId();
            }
        } else {
            return activityModel.getId();
        }
    }
}
