/*
 * Completes one page request for FeedModel. It appends the returned activities, stores the next
 * since cursor and the more-pages flag, and notifies observers. It also clears the loading flag
 * that requestFeed set, on success and on failure.
 */
package feed.popular;

import app.api2.ApiCallback;
import app.tasks.SwitchRunnable;

import com.kakao.story.data.response.ExploresAssociationResponse;

import util.CoroutineUtils;

import java.util.ArrayList;

public final class FeedLoadCallback
extends ApiCallback {
    public final FeedModel feedModel;
    public final Runnable onComplete;
    public final int position;

    public FeedLoadCallback(FeedModel feedModel, SwitchRunnable switchRunnable, int position) {
        this.feedModel = feedModel;
        this.onComplete = switchRunnable;
        this.position = position;
    }

    /**
     * On failure the model is told first and only then unlocked, so another page request can
     * start.
     */
    @Override
    public final void onApiNotSuccess(int statusCode, Object object) {
        FeedModel feedModel = this.feedModel;
        feedModel.onModelApiNotSucceed();
        feedModel.loading = false;
    }

    @Override
    public final void onApiSuccess(Object object) {
        ExploresAssociationResponse exploresAssociationResponse = (ExploresAssociationResponse)object;
        // Set only for the first-page fetch; fetchMore passes null.
        Runnable runnable = this.onComplete;
        if (runnable != null) {
            runnable.run();
        }
        FeedModel feedModel = this.feedModel;
        // The size before appending marks where the new rows begin. For example, 20 old rows and 5
        // new ones give previousSize 20, with the new rows at 20 to 24.
        int previousSize = feedModel.activities.size();
        ArrayList arrayList = new ArrayList(util.ListMergeKt.mergeUnique(feedModel.activities, exploresAssociationResponse.getActivities()));
        feedModel.activities.addAll(arrayList);
        feedModel.since = exploresAssociationResponse.getSince();
        // XOR with true negates the flag, so more pages remain unless the stream has ended.
        feedModel.hasMorePages = this.isEndOfStream() ^ true;
        // position is the update type requestFeed was given: 1 for fetch, 2 for fetchMore.
        feedModel.onModelUpdated(this.position, new Object[]{feedModel.activities, previousSize});
        feedModel.loading = false;
    }
}
