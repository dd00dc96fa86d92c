/*
 * fetch loads the first page into collection and takes since from its recent posts. fetchMore
 * needs a loaded collection and a since; it asks for the page after since and appends its posts to
 * collection.feeds. The loading flag is set before each request and cleared in afterApiResult, so
 * only one request runs at a time. fetchMore returns false when it sends nothing. hasMore is set
 * again from isEndOfStream after each successful response.
 */
package hashtag;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.taghome.hashtag.HashTagCollectionModel;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pair;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.HashTagService;
import app.util.CommonUtilsKt;
import app.widget.adapter.PagedDataSource;
import listutil.CoroutineUtils;

/**
 * Loads a hashtag's page (recent and popular posts, related keywords, recommended tags), then pages
 * further recent posts from the last one shown. It sends 101 after a page of posts is appended.
 */
public final class HashTagParams extends PagedDataSource {
    public final String activityId;
    public final String hashtag;
    public final String from;
    public HashTagCollectionModel collection;
    /** Id of the last recent post, where the next page starts. */
    public String since;
    public boolean hasMore;
    public boolean loading;
    /** True from fetch until a further page has been appended. */
    public boolean firstLoad = true;

    public HashTagParams(String activityId, String hashtag, String from) {
        this.activityId = activityId;
        this.hashtag = hashtag;
        this.from = from;
    }

    @Override
    public final void fetch() {
        if (loading) {
            return;
        }
        // Set before the request goes out, so a second fetch or fetchMore made while it runs
        // returns early.
        loading = true;
        StoryApi.apiRetrofit.create(HashTagService.class).searchHashTags(hashtag, activityId, from, null).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object obj) {
                collection = (HashTagCollectionModel) obj;
                firstLoad = true;
                // The recent posts are in feeds.second. If the response or its feeds is null,
                // since stays null and fetchMore sends no request.
                List<ActivityModel> feeds = collection != null && collection.feeds != null ? collection.feeds.second : null;
                since = lastId(feeds, null);
                hasMore = !isEndOfStream();
                onModelUpdated();
            }

            @Override
            public final void onApiNotSuccess(int i, Object obj) {
                onModelApiNotSucceed();
            }

            @Override
            public final void afterApiResult(int i, Object obj) {
                loading = false;
            }
        });
    }

    @Override
    public final boolean fetchMore() {
        // With no since, for example when the first page had no recent posts, no further page is
        // requested and false is returned.
        if (loading || collection == null || since == null) {
            return false;
        }
        loading = true;
        StoryApi.apiRetrofit.create(HashTagService.class).searchHashTags(hashtag, activityId, from, since).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object obj) {
                HashTagCollectionModel page = (HashTagCollectionModel) obj;
                List<ActivityModel> added = page != null && page.feeds != null ? page.feeds.second : null;
                hasMore = !isEndOfStream();
                // An empty page changes neither since nor the list, and sends no update, though
                // hasMore is still set.
                if (CoroutineUtils.sizeOf(added) != 0 && collection != null) {
                    if (collection.feeds == null || collection.feeds.second == null) {
                        // page.feeds is not null here because added has posts; they are copied
                        // into a new ArrayList so later pages can be added to it.
                        collection.feeds = new Pair<>(page.feeds.first, new ArrayList<>(added));
                    } else {
                        collection.feeds.second.addAll(added);
                    }
                    // The previous since is the fallback, but added is not empty here, so since
                    // moves to the new page's last post.
                    since = lastId(added, since);
                    firstLoad = false;
                    onModelUpdated(101);
                }
            }

            @Override
            public final void afterApiResult(int i, Object obj) {
                // Clearing the flag lets the next fetch or fetchMore send its request.
                loading = false;
            }
        });
        return true;
    }

    /**
     * A list whose sizeOf is 0 gives back fallback: fetch passes null, so an empty first page
     * leaves since null.
     */
    private static String lastId(List<ActivityModel> list, String fallback) {
        if (CoroutineUtils.sizeOf(list) == 0) {
            return fallback;
        }
        return ((ActivityModel) CommonUtilsKt.getFromEnd(list, 1)).getId();
    }

    @Override
    public final boolean hasMore() {
        return hasMore;
    }

    @Override
    public final boolean isEmpty() {
        // The tag home shows its own empty message section, so the list never reports empty.
        return false;
    }
}
