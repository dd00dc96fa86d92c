/*
 * Applies a newest-feed response to the shared ActivityFeedManager. The campaign, items and id map
 * are replaced rather than appended, and then the cursor, load state and page count advance.
 * afterApiResult asks the manager to update with a bundle marking a newest fetch, optionally
 * requesting a scroll to top. It then posts a FeedLoadingEvent whose data is false.
 */
package app.feed;

import com.kakao.story.data.model.CampaignModel;
import com.kakao.story.data.model.FeedListModel;

import de.greenrobot.event.EventBus;
import java.util.List;

import app.api2.ApiCallback;
import bus.BusEvent;
import event.FeedLoadingEvent;

public final class NewestFeedCallback extends ApiCallback<FeedListModel> {
    public final ActivityFeedManager presenter;
    public final boolean scrollToTop;

    public NewestFeedCallback(ActivityFeedManager activityFeedManager, boolean scrollToTop) {
        this.presenter = activityFeedManager;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void onApiSuccess(FeedListModel feedListModel) {
        if (feedListModel != null) {
            if (feedListModel.hasCampaign()) {
                this.presenter.campaign = feedListModel.getCampaignModel();
            } else {
                CampaignModel campaign = this.presenter.campaign;
                if (campaign != null) {
                    campaign.release();
                    this.presenter.campaign = null;
                }
            }
            ActivityFeedManager activityFeedManager = this.presenter;
            List<ActivityFeedManager.FeedItem> feeds = feedListModel.getFeeds();
            // Clearing and refilling happen under the manager's lock, so other code that
            // synchronizes on the manager never sees the three collections half replaced.
            synchronized (activityFeedManager) {
                ActivityFeedManager store = activityFeedManager;
                store.feedItems.clear();
                store.activityById.clear();
                activityFeedManager.promotedItems.clear();
                activityFeedManager.addItems(feeds);
            }
            // At the end of the stream the previous cursor stays; otherwise getNextSince becomes
            // the next cursor.
            if (isEndOfStream()) {
                activityFeedManager.state = ActivityFeedManager.FeedLoadState.NO_MORE_TO_LOAD;
            } else {
                activityFeedManager.feedCursor = feedListModel.getNextSince();
                activityFeedManager.state = ActivityFeedManager.FeedLoadState.LOADED;
            }
            activityFeedManager.page++;
        }
    }

    @Override
    public void onApiNotSuccess(int code, Object result) {
        // Code -1 gives DISCONNECTED and any other code ERROR; the feed is left as it was.
        this.presenter.state = code == -1 ? ActivityFeedManager.FeedLoadState.DISCONNECTED : ActivityFeedManager.FeedLoadState.ERROR;
    }

    @Override
    public void afterApiResult(int code, Object result) {
        BundleBuilder bundleBuilder = new BundleBuilder();
        bundleBuilder.put("KEY_FETCH_NEWEST", true);
        if (this.scrollToTop) {
            bundleBuilder.put("KEY_SCROLL_TO_TOP", true);
        }
        this.presenter.notifyUpdated(bundleBuilder);
        EventBus bus = EventBus.getDefault();
        BusEvent busEvent = new FeedLoadingEvent();
        busEvent.data = Boolean.FALSE;
        bus.post(busEvent);
    }
}
