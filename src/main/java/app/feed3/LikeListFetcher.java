/*
 * Pages through the likes on a comment and keeps them in items in the order received. fetch(Long)
 * runs one request at a time through the sympathy service. Fetching and error state live in the
 * Fetcher base, and update() is called at start and at finish so observers redraw. A lastId equal
 * to the since-beginning marker restarts the list, while fetchMore passes the id of the last held
 * item as the cursor.
 */
package app.feed3;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.LikeModel;
import app.api3.SympathyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LikeListFetcher extends Fetcher {

    /**
     * Reported by hasMoreToFetch; cleared once the base class's end-of-stream check holds after a
     * success.
     */
    public boolean hasMore = true;
    public final ArrayList<LikeModel> items;

    public final String targetId;
    public final long startId;

    @Override
    public final void fetch() {
        fetch((Long) (Object) Fetcher.Companion.getSINCE_BEGINNING());
    }

    public final void fetch(Long lastId) {
        // A second call while a request is in flight is dropped, not queued, so its lastId is
        // lost.
        if (isFetching()) {
            return;
        }

        String targetId = this.targetId;
        // No target means no request and no state change.
        if (targetId == null) {
            return;
        }
        setFetching(true);
        update();

        StoryApi.apiRetrofit.create(SympathyService.class)
                .getCommentLikes(targetId, startId, lastId)
                .enqueue(new ApiCallback<List<LikeModel>>() {

                    @Override
                    public void beforeApiResult(int apiCode) {
                        setError(false);
                    }

                    @Override
                    public void afterApiResult(int apiCode, Object apiResult) {
                        setFetching(false);
                        update();
                    }

                    @Override
                    public void onApiSuccess(List<LikeModel> apiResult) {
                        // A fetch from the beginning replaces the items loaded so far.
                        if (Objects.equals(lastId, Fetcher.Companion.getSINCE_BEGINNING())) {
                            items.clear();
                            hasMore = true;
                        }
                        if (apiResult != null) {
                            items.addAll(apiResult);
                        }
                        // hasMore is set to true in the constructor and on a fetch from the
                        // beginning, which restores it after it has turned false.
                        if (isEndOfStream()) {
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onApiNotSuccess(int apiCode, Object apiResult) {
                        setError(true);
                    }
                });

    }

    @Override
    public final void fetchMore() {
        // With nothing loaded there is no cursor to page from, so it does nothing; the list must
        // first be started with fetch().
        if (items.size() == 0) {
            return;
        }
        // Example: items with ids 10, 7 and 3 send 3 as lastId.
        fetch(Long.valueOf(items.get(items.size() - 1).getId()));
    }

    @Override
    public final boolean hasMoreToFetch() {
        return hasMore;
    }

    public LikeListFetcher(String targetId, long startId) {
        this.targetId = targetId;
        this.startId = startId;
        this.hasMore = true;
        items = new ArrayList<LikeModel>();
    }
}
