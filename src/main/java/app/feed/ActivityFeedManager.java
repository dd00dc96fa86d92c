/*
 * Keeps an activity feed in memory, starts loads of its newest page, and folds incoming items into
 * a list with no repeated activities and a lookup map. loadFeed marks the manager LOADING,
 * notifies observers and enqueues a FeedService request answered by NewestFeedCallback, which
 * receives this manager and the refresh flag. addItems appends items to feedItems, records
 * advertise and bizboard activities, indexes activities in activityById, then drops bundled
 * headers that have no bundle items after them. mergeActivity uses activityById so that a changed
 * copy of an activity updates the instance the feed holds. updateCampaignState is separate: it
 * reports a campaign click and ignores the reply.
 */
package app.feed;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CampaignModel;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import app.api3.FeedService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ActivityFeedManager extends ObservableViewModel {
    /**
     * Ordered feed list plus its key set; addItems keeps activity keys unique here, and loadFeed
     * reads its first item.
     */
    public final ActivityItemKeyResolver feedItems = new ActivityItemKeyResolver();
    /**
     * Keyed by ActivityItemKeyResolver.resolveKey, but mergeActivity looks entries up by getId(),
     * so an activity is only found when those two values are equal.
     */
    public final HashMap<String, ActivityModel> activityById = new HashMap<>();
    /**
     * Holds each ADVERTISE or BIZBOARD activity passed to addItems, added only when List.contains
     * finds no equal entry.
     */
    public final ArrayList<ActivityModel> promotedItems = new ArrayList<>();
    public CampaignModel campaign;
    public String feedCursor;
    /**
     * Guards loadFeed against overlapping requests; in this class it is only ever assigned INITIAL
     * and LOADING.
     */
    public FeedLoadState state = FeedLoadState.INITIAL;
    /**
     * loadFeed resets this to 1 on every call and sends it as the page argument.
     */
    public int page = 1;

    /**
     * A fresh load with no cursor and the refresh flag set.
     */
    public static final void reload(ActivityFeedManager activityFeedManager) {
        activityFeedManager.loadFeed(null, true);
    }

    /**
     * The flag is sent as 1 for true and 0 for false; a successful reply is ignored.
     */
    public static final void updateCampaignState(CampaignModel campaignModel, boolean z) {
        Intrinsics.checkNotNullParameter(campaignModel, "campaign");
        StoryApi.apiRetrofit.create(FeedService.class).postCampaignClick(campaignModel.getId(), z ? 1 : 0).enqueue(new ApiCallback() {
            @Override
            public void onApiSuccess(Object result) {
            }
        });
    }

    public final void loadFeed(String str, boolean z) {
        // A second call while a request is in flight is dropped, not queued.
        if (this.state == FeedLoadState.LOADING) {
            return;
        }
        this.state = FeedLoadState.LOADING;
        // Observers are notified before the request so they can show the LOADING state.
        notifyUpdated(null);
        ActivityItemKeyResolver activityItemKeyResolver = this.feedItems;
        // The feed id of the current first item is sent only when that item is an ActivityModel;
        // an empty list or a non-activity head sends null.
        String feedId = !activityItemKeyResolver.items.isEmpty() && (activityItemKeyResolver.items.get(0) instanceof ActivityModel) ? activityItemKeyResolver.items.get(0).getFeedId() : null;
        // Always 1, so loadFeed only ever asks for the first page.
        this.page = 1;
        NewestFeedCallback newestFeedCallback = new NewestFeedCallback(this, z);
        int i = this.page;
        FeedService feedService = StoryApi.apiRetrofit.create(FeedService.class);
        // Only a beta build passes FALSE here; other builds pass null
        feedService.getFeeds(str, null, feedId, "real".equals("beta") ? Boolean.FALSE : null, Integer.valueOf(i)).enqueue(newestFeedCallback);
    }

    /**
     * Copies fields from a changed activity onto the instance indexed under its id, with z passed
     * through to merge.
     */
    public final void mergeActivity(ActivityModel activityModel, boolean z) {
        if (activityModel == null) {
            return;
        }
        ActivityModel activityModel2 = this.activityById.get(activityModel.getId());
        // Returns when the id is unknown or when the held object is this same instance, since
        // there is nothing to copy.
        if (activityModel2 == activityModel || activityModel2 == null) {
            return;
        }
        activityModel2.merge(activityModel, z);
    }

    /**
     * Three passes: append to feedItems, index activities and promoted items, then prune bundle
     * headers.
     */
    public final void addItems(List<? extends FeedItem> list) {
        ActivityItemKeyResolver activityItemKeyResolver = this.feedItems;
        Iterator<? extends FeedItem> it = list.iterator();
        while (it.hasNext()) {
            FeedItem feedItem = it.next();
            String str = ActivityItemKeyResolver.resolveKey(feedItem);
            // Activities are skipped when their key is already present; other items are always
            // appended and their key recorded, so they can repeat.
            if (feedItem instanceof ActivityModel) {
                HashSet hashSet = activityItemKeyResolver.keys;
                if (!hashSet.contains(str)) {
                    activityItemKeyResolver.items.add(feedItem);
                    hashSet.add(str);
                }
            } else {
                activityItemKeyResolver.items.add(feedItem);
                activityItemKeyResolver.keys.add(str);
            }
        }
        // This pass runs over the incoming list, not feedItems, so an activity rejected as a
        // duplicate above still replaces the earlier one in activityById while feedItems keeps the
        // earlier object.
        Iterator<? extends FeedItem> it2 = list.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            FeedItem next = it2.next();
            if (next instanceof ActivityModel) {
                FeedItem.FeedItemType feedItemType = next.getFeedItemType();
                FeedItem.FeedItemType feedItemType2 = FeedItem.FeedItemType.ADVERTISE;
                ArrayList<ActivityModel> arrayList = this.promotedItems;
                if (feedItemType == feedItemType2 || next.getFeedItemType() == FeedItem.FeedItemType.BIZBOARD) {
                    if (!arrayList.contains(next)) {
                        arrayList.add((ActivityModel) next);
                    }
                }
                HashMap hashMap = this.activityById;
                String resolveKey = ActivityItemKeyResolver.resolveKey(next);
                // Throws if an activity resolves to a null key.
                Intrinsics.checkNotNull(resolveKey);
                hashMap.put(resolveKey, (ActivityModel) next);
            }
        }
        // A bundled feed header is dropped when the item after it is not part of the bundle
        for (int size = this.feedItems.items.size() - 1; size >= 0; size--) {
            // Walking from the end means removing index size never shifts an item still to be
            // checked. Example: [B, X] where B is bundled and X is not a bundle item gives size 0,
            // X fails isBundledFeedItem, and B is removed.
            Object obj = this.feedItems.items.get(size);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            FeedItem feedItem2 = (FeedItem) obj;
            int i;
            // A header in last place, or one followed by a non-activity item, is kept.
            if ((feedItem2 instanceof ActivityModel) && ((ActivityModel) feedItem2).isBundledFeed() && (i = size + 1) < this.feedItems.items.size()) {
                Object obj2 = this.feedItems.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                FeedItem feedItem3 = (FeedItem) obj2;
                if ((feedItem3 instanceof ActivityModel) && !((ActivityModel) feedItem3).isBundledFeedItem()) {
                    this.feedItems.items.remove(size);
                }
            }
        }
    }

    /**
     * Non-static, so each instance needs an enclosing ActivityFeedManager.
     */
    public final class ActivitySubTypeInfo {
        public final int code;
        public final boolean enabled;

        public ActivitySubTypeInfo(int i, boolean z) {
            this.code = i;
            this.enabled = z;
        }
    }

    /**
     * Outcome of removing an activity from the feed: its list position (-1 when it sat inside a
     * bundle) and whether anything was removed.
     */
    public static final class RemoveResult {
        public final int position;
        public final boolean removed;

        public RemoveResult(int position, boolean removed) {
            this.position = position;
            this.removed = removed;
        }
    }

    /**
     * Of these states, only INITIAL and LOADING are assigned in this class.
     */
    public enum FeedLoadState {
        INITIAL,
        LOADING,
        LOADED,
        LOADED_MORE,
        ERROR,
        DISCONNECTED,
        NO_MORE_TO_LOAD;

        /**
         * Built once from values() and shared by every getEntries call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<FeedLoadState> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Contract for every entry in the feed list; loadFeed reads getFeedId of the first entry,
     * which defaults to getId.
     */
    public interface FeedItem {
        ActivitySubType getActivitySubType();

        ActivitySubType getActivitySubType(boolean z);

        default String getFeedId() {
            return getId();
        }

        FeedItemType getFeedItemType();

        String getId();

        String getIid();

        String getName();

        enum ActivitySubType {
            TEXT,
            IMAGE,
            SCRAP,
            MUSIC,
            VIDEO,
            UPDATE,
            TIMEHOP,
            TIMEHOP_SHARED,
            MIXED,
            UNKNOWN;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<ActivitySubType> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * addItems treats ADVERTISE and BIZBOARD as promoted and checks the type only on
         * ActivityModel items.
         */
        enum FeedItemType {
            ACTIVITY,
            SHARED_ACTIVITY,
            FOLLOW,
            CAMPAIGN,
            ADVERTISE,
            BIZBOARD,
            SUGGEST,
            UPDATE,
            AGGREGATE,
            AGGREGATED_CELEBRATE,
            AGGREGATED_TIME_HOP,
            CATEGORY_RECOMMEND_CHANNEL,
            FEATURE_GUIDE,
            BUNDLED_FEED,
            OPERATION_CARD,
            STORY_BOX,
            GRIP;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<FeedItemType> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
