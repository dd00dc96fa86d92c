/*
 * Connects the feed screen to a FeedModel. It creates the per-screen action helpers, forwards
 * update, remove and load requests to the model, and turns model status codes into view calls.
 * Model data reaches the view as FeedListChange objects built by convert, and the activity's
 * showContents reads their type and position. Status 3 and 4 address items by index into
 * model.activities.
 */
package com.kakao.story.ui.feed.list;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import feed.popular.ActivityListHelper;
import feed.popular.FeedActionHandler;
import feed.popular.FeedModel;
import feed.popular.NoOpVideoListener;
import feed.popular.ShareMenuActions;
import app.widget.adapter.ContentList;

import java.util.List;

public final class FeedListPresenterImpl extends RecyclerPresenter<FeedListView, FeedModel> implements FeedListView.FeedListPresenter {
    private final NoOpVideoListener activityHelper;
    private final FeedActionHandler viewableHelper;
    private final ShareMenuActions bindingHelper;

    public FeedListPresenterImpl(FeedListView view, FeedModel model) {
        super(view, model);
        this.activityHelper = new NoOpVideoListener(view);
        this.viewableHelper = new FeedActionHandler(view, model);
        // The share actions receive the same action handler the layouts use, not a new one.
        this.bindingHelper = new ShareMenuActions(view, this.viewableHelper);
        this.viewableHelper.detailHost = FeedSourceType.DISCOVERY_FEED;
    }

    @Override
    public void updateActivity(ActivityModel activity, String payload) {
        if (activity == null) {
            return;
        }
        // The payload string is passed along unchanged; the adapter's payload bind recognises
        // "emotion", "feedback" and "change".
        this.model.updateActivity(activity, payload);
    }

    @Override
    public void removeActivity(ActivityModel activity) {
        if (activity == null) {
            return;
        }
        // Searched before removal, because removing first would lose the item's index.
        ActivityListHelper.SearchResult result = this.model.activityHelper.findActivity(this.model.activities, activity);
        this.model.activities.remove(activity);
        // A negative index means the item was not found, so the view is not told; the list removal
        // above still ran.
        if (result.index >= 0) {
            // Status 4 comes back through onModelUpdated, which calls view.removeItem at that
            // index.
            this.model.onModelUpdated(4, result.index);
        }
    }

    @Override
    public void refreshActivity() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public ShareMenuActions getBindingHelper() {
        return this.bindingHelper;
    }

    @Override
    public NoOpVideoListener getHelper() {
        return this.activityHelper;
    }

    @Override
    public FeedActionHandler getViewableHelper() {
        return this.viewableHelper;
    }

    /**
     * Stores the request type and replaces the search helper that removeActivity uses, both before
     * fetch so the fetch runs with them.
     */
    @Override
    public void loadFeed(String feedType) {
        (this.model).requestType = feedType;
        (this.model).activityHelper = new ActivityListHelper();
        (this.model).fetch();
    }

    /**
     * Clearing the flag stops further paging; showContents calls this when a page adds no items.
     */
    @Override
    public void resetHasMore() {
        (this.model).hasMorePages = false;
    }

    @Override
    public boolean hasMore() {
        return this.model.hasMorePages;
    }

    /**
     * One delivery of feed items to the adapter: items is the list the adapter binds, changeType
     * says how it changed, and changedPosition says where added items start.
     */
    public static final class FeedListChange implements ContentList {
        public final List<ActivityModel> items;
        public ChangeType changeType;
        public int changedPosition;

        /**
         * convert assigns only ALL_CHANGED and SOME_ADDED; the activity's showContents acts on
         * those two and ignores the rest.
         */
        public enum ChangeType {
            ALL_CHANGED, SOME_ADDED, ONE_ADDED, ONE_UPDATED, ONE_DELETED
        }

        public FeedListChange(List<ActivityModel> items) {
            this.items = items;
        }
    }

    @Override
    public void onModelUpdated(int status, Object... args) {
        // Status 1 also re-centres the list after the base handling; status 2 uses the base
        // handling alone.
        if (status == 1) {
            super.onModelUpdated(status, args);
            view.restoreListScroll();
        } else if (status == 2) {
            super.onModelUpdated(status, args);
        } else if (status == 3) {
            // args[0] is the index into model.activities and an optional String args[1] becomes
            // the bind payload; for example (3, 5, "emotion") refreshes the like and sympathy part
            // of item 5.
            int updatedIndex = (int) args[0];
            ActivityModel activityModel = (ActivityModel) model.activities.get(updatedIndex);
            String content_change = null;
            if (args.length > 1 && args[1] instanceof String) {
                content_change = (String) args[1];
            }
            view.updateItem(activityModel, updatedIndex, content_change);
        } else if (status == 4) {
            // Any status other than 1 to 4 is ignored.
            int updatedIndex = (int) args[0];
            view.removeItem(updatedIndex);
        }
    }

    @Override
    public ContentList convert(int changeType, Object... args) {
        // args[0] must be the item list; for changeType 2, args[1] is the first added position, so
        // (2, list, 20) marks the items from index 20 on as new.
        FeedListChange listChange = new FeedListChange((List<ActivityModel>) args[0]);
        if (changeType == 1) {
            listChange.changeType = FeedListChange.ChangeType.ALL_CHANGED;
        } else if (changeType == 2) {
            listChange.changeType = FeedListChange.ChangeType.SOME_ADDED;
            int changePostion = (int) args[1];
            listChange.changedPosition = changePostion;
        }
        // Any other changeType leaves changeType null and changedPosition 0.
        return listChange;
    }
}
