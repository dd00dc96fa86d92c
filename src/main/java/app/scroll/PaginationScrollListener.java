/*
 * Forwards RecyclerView scroll events to extra listeners and, after each scroll, asks for the next
 * page of followers once the last visible item is within three of the end. loadMoreTrigger is cast
 * to ItemClickCallback to reach a MyFollowerListView owner and a FollowerList service. The
 * service's state, hasMore flag and followers list gate the request and supply its cursor. The
 * request goes out through FriendService.getFollowers, and its result is handed to a
 * FollowerListCallback built on the same service. layoutManager must be set before the first
 * scroll event.
 */
package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.FollowerModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

import app.scheduling.ItemClickCallback;

import app.feed.LoadState;
import app.feed.FollowerList;
import app.feed.FollowerListCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.api2.ServiceLocator;
import app.api2.StoryApi;

import app.api3.FriendService;

import app.followee.MyFollowerListView;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Raw set cast element by element to RecyclerView.OnScrollListener; a non-listener element
     * throws ClassCastException. Call order follows HashSet iteration and is unspecified.
     */
    public final HashSet listeners = new HashSet();
    public LoadMoreTrigger loadMoreTrigger;
    /**
     * Read on every onScrolled before loadMoreTrigger is checked, so it must be non-null even when
     * no trigger is set.
     */
    public SafeLinearLayoutManager layoutManager;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (Object obj : this.listeners) {
            RecyclerView.OnScrollListener onScrollListener = (RecyclerView.OnScrollListener) obj;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        for (Object obj : this.listeners) {
            RecyclerView.OnScrollListener onScrollListener = (RecyclerView.OnScrollListener) obj;
            if (onScrollListener != null) {
                onScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }

        // Check if we need to load more
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // Example: with 20 items, a last visible position of 17 gives 17 + 3 >= 20 and goes on,
        // while 16 stops here. With no visible item (-1) and an empty list, -1 + 3 >= 0 also goes
        // on.
        if (loadMoreTrigger != null) {
            // Load more when we're 3 items away from the end
            if (lastVisibleItem + 3 >= totalItemCount) {
                // The trigger carries the follower view and its follower service
                ItemClickCallback callback = (ItemClickCallback) loadMoreTrigger;
                // Throws ClassCastException if the trigger, its owner or its service has another
                // type. The two checks below throw NullPointerException if owner or service is
                // null.
                MyFollowerListView followerView = (MyFollowerListView) callback.owner;
                FollowerList service = (FollowerList) callback.service;
                Intrinsics.checkNotNullParameter(followerView, "this$0");
                Intrinsics.checkNotNullParameter(service, "$service");
                // A request goes out only when the view allows more, no load is already running
                // and the service reports more pages.
                if (followerView.allowFollowing) {
                    // Requests are only sent while the service isn't already LOADING. Once the
                    // state reads LOADING, later scroll events stop at this check instead of
                    // queuing another page.
                    LoadState state = service.state;
                    LoadState loading = LoadState.LOADING;
                    if (state != loading && service.hasMore) {
                        ArrayList followers = service.followers;
                        // The id of the last loaded follower is the cursor for the next page. An
                        // empty list makes getOrNull return null, which gives a cursor of 0L.
                        FollowerModel lastFollower = (FollowerModel) CollectionsKt.getOrNull(followers, followers.size() - 1);
                        long lastId = lastFollower != null ? lastFollower.getId() : 0L;
                        service.setState(loading);
                        service.refreshing = false;
                        // Observers see the loading state and refreshing as false before the
                        // request starts.
                        service.notifyUpdated(null);
                        List<String> entries = ServiceLocator.allowedDomains;
                        // The page result is not handled here; it arrives in a
                        // FollowerListCallback that holds this same service.
                        ServiceLocator.getService(FriendService.class).getFollowers(lastId).enqueue(new FollowerListCallback(service));
                    }
                }
            }
        }
    }

    public interface LoadMoreTrigger {
    }
}
