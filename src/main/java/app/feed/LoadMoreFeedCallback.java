/*
 * Applies a next-page feed response to the shared ActivityFeedManager. It appends the items, moves
 * the cursor and load state, and counts the page. afterApiResult then asks the manager to update,
 * with a bundle flagging a non-newest fetch and the lastSize given at construction.
 */
package app.feed;

import com.kakao.story.data.model.FeedListModel;

import java.util.List;

import app.api2.ApiCallback;

public final class LoadMoreFeedCallback extends ApiCallback<FeedListModel> {
    public final ActivityFeedManager presenter;
    public final int lastSize;

    public LoadMoreFeedCallback(ActivityFeedManager activityFeedManager, int lastSize) {
        this.presenter = activityFeedManager;
        this.lastSize = lastSize;
    }

    @Override
    public void onApiSuccess(FeedListModel feedListModel) {
        if (feedListModel != null) {
            ActivityFeedManager activityFeedManager = this.presenter;
            // Unlike the newest-feed load, a page without a campaign keeps the current one.
            if (feedListModel.hasCampaign()) {
                activityFeedManager.campaign = feedListModel.getCampaignModel();
            }
            List<ActivityFeedManager.FeedItem> feeds = feedListModel.getFeeds();
            activityFeedManager.addItems(feeds);
            // At the end of the stream the cursor keeps its previous value; otherwise getNextSince
            // becomes the cursor for the next request. The page count rises in both cases, but not
            // on a null result.
            if (isEndOfStream()) {
                activityFeedManager.state = ActivityFeedManager.FeedLoadState.NO_MORE_TO_LOAD;
            } else {
                activityFeedManager.feedCursor = feedListModel.getNextSince();
                activityFeedManager.state = ActivityFeedManager.FeedLoadState.LOADED_MORE;
            }
            activityFeedManager.page++;
        }
    }

    @Override
    public void onApiNotSuccess(int code, Object result) {
        // Code -1 maps to DISCONNECTED and any other code to ERROR; the loaded items stay as they
        // were.
        this.presenter.state = code == -1 ? ActivityFeedManager.FeedLoadState.DISCONNECTED : ActivityFeedManager.FeedLoadState.ERROR;
    }

    @Override
    public void afterApiResult(int code, Object result) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.put("KEY_FETCH_NEWEST", false);
        bundleBuilder.bundle.putInt("KEY_FETCH_LAST_SIZE", this.lastSize);
        this.presenter.notifyUpdated(bundleBuilder);
    }
}
