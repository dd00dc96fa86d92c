/*
 * Shows a user's video collection as a pull-to-refresh list backed by a VideoListPresenter and a
 * VideoListModel keyed by the story type. The constructor inflates and validates the layout and
 * sets up the retry view. It also builds an empty view whose message and friend-request button
 * depend on whether the viewer is the owner, a friend or neither, plus a progress footer and a
 * paging scroll listener, then starts the first fetch. While registered on the default EventBus,
 * delete and merge events update the presenter. When the presenter reports a change, the adapter
 * is refilled from its media list.
 */
package com.kakao.story.ui.layout;

import app.feed.ui.EmptyView2;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.VideoModel;
import com.kakao.story.ui.activity.videolist.VideoListModel;
import com.kakao.story.ui.activity.videolist.VideoListPresenter;
import com.kakao.story.ui.common.MediaViewContract;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import views.ViewFinder;
import binding.VideoListLayoutBinding;
import de.greenrobot.event.EventBus;
import events.ActivityDeleteEvent;
import events.ActivityMergeEvent;
import kotlin.jvm.internal.Intrinsics;
import api.ApiCallback;
import scroll.ListScrollListener;

import java.util.ArrayList;
import java.util.List;

import helper.EmptyStateHelper;
import helpers.RecycleListener;
import helpers.ViewHolderListener;

public final class VideoListLayout extends BaseLayout<VideoListLayoutBinding> implements MediaViewContract {
    public final EmptyStateHelper retryView;
    public final StorySwipeRefreshLayout refreshLayout;
    public final EmptyView2 emptyView;
    public final int listType;
    public final StoryLoadingProgress loadingProgress;
    public final ListProgressItemLayout progressLayout;
    public final Relation relation;
    public final VideoAdapter adapter;
    public VideoListLayout.VideoListListener listener;
    public final VideoListPresenter presenter;

    public VideoListLayout(Context context, boolean me2, boolean userIsFriend, int storyType, boolean activityRequested, Relation relation) {
        super(context, inflateBinding(context));
        this.listType = storyType;
        this.relation = relation;
        // The presenter receives this layout as its view and a model for the same story type that
        // is stored in listType.
        this.presenter = new VideoListPresenter(this, new VideoListModel(storyType));
        StorySwipeRefreshLayout refreshLayout = getBinding().srlRefresh;
        refreshLayout.setOnRefreshListener(new refresh.RefreshListener(7, this));
        this.refreshLayout = refreshLayout;
        this.retryView = new EmptyStateHelper(getBinding().vsRetry);
        retryView.setNetworkError(false);
        retryView.retryListener = new com.google.android.material.textfield.u_2(20, this);
        // The owner sees the empty-collection message, a friend gets an empty string and anyone
        // else the not-visible message; for example, me2 false and userIsFriend true yields "".
        String str = me2 ? context.getString(R.string.message_media_collection_empty_video) : userIsFriend ? "" : context.getString(R.string.message_media_collection_invisable_video);
        Intrinsics.checkNotNullExpressionValue(str, "when {\n            isMe \u2026nvisable_video)\n        }");
        // Owners and friends get MESSAGE_WITH_IMAGE and everyone else gets
        // MESSAGE_WITH_IMAGE_AND_BUTTON. The button text and handler are set below only when no
        // friend request has been made yet.
        EmptyView2 emptyView = new EmptyView2(context, getBinding().vsEmptyView, me2 || userIsFriend ? EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE : EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
        emptyView.setImageRes(R.drawable.img_profile_fail_video);
        emptyView.setMessage(str);
        if (!me2 && !userIsFriend && !activityRequested) {
            emptyView.setButtonTextRes(R.string.request_friend);
            emptyView.setButtonClickListener(new com.kakao.story.ui.activity.FriendRequestClickListener(this, 12, emptyView));
        }
        this.emptyView = emptyView;
        // The progress item serves as the list footer and has its own retry handler.
        progressLayout = new ListProgressItemLayout(context, true);
        progressLayout.setRetryListener(new handlers.ClickListenerWrapper(15, this));
        StoryLoadingProgress loading = getBinding().loading;
        // The loading indicator is made visible before the first fetch starts.
        loading.setVisibility(View.VISIBLE);
        this.loadingProgress = loading;
        // The adapter starts empty; the event handlers below refill it from the presenter's list.
        adapter = new VideoAdapter(getContext(), new ArrayList<>(), me2);
        View footerView = progressLayout.getView();
        ListScrollListener scrollListener = new ListScrollListener();
        // Paging is triggered through the scroll listener's load-more callback, which is given
        // this layout.
        scrollListener.loadMoreListener = new paging.LoadMoreListener(10, this);
        ListView listView = getBinding().lvList;
        Intrinsics.checkNotNullExpressionValue(listView, "binding.lvList");
        listView.setOnScrollListener(scrollListener);
        listView.setRecyclerListener(new RecycleListener());
        // The footer is added before setAdapter, an order ListView required on older Android
        // versions for footers to appear.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.viewHolderListener = new ViewHolderListener();
        // The first fetch runs last, after the adapter, footer and listeners exist.
        presenter.firstFetch();
    }

    // Inflates the screen and binds every required child view; the first missing one fails with its resource name.
    private static VideoListLayoutBinding inflateBinding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated without a parent; the root must be a FrameLayout for the binding cast.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_activity, null, false);
        int id = R.id.loading;
        StoryLoadingProgress loading = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.loading, view);
        if (loading != null) {
            id = R.id.lv_list;
            ListView list = (ListView) ViewFinder.findChildViewById(R.id.lv_list, view);
            if (list != null) {
                id = R.id.srl_refresh;
                StorySwipeRefreshLayout swipeRefresh =
                        (StorySwipeRefreshLayout) ViewFinder.findChildViewById(R.id.srl_refresh, view);
                if (swipeRefresh != null) {
                    id = R.id.vs_empty_view;
                    ViewStub emptyStub = (ViewStub) ViewFinder.findChildViewById(R.id.vs_empty_view, view);
                    if (emptyStub != null) {
                        id = R.id.vs_retry;
                        ViewStub retryStub = (ViewStub) ViewFinder.findChildViewById(R.id.vs_retry, view);
                        if (retryStub != null) {
                            return new VideoListLayoutBinding((FrameLayout) view, loading, list, swipeRefresh,
                                    emptyStub, retryStub);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        // True marks this layout as an event subscriber, unlike the item layouts.
        return true;
    }

    @Override
    public final void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        // Registration is skipped if already present, so calling this twice does not register the
        // subscriber twice.
        if (eventBus.isRegistered(this)) {
            return;
        }
        eventBus.register(this);
    }

    /**
     * EventBus calls this on the main thread for delete events. The adapter is rebuilt from the
     * presenter's whole list only when delete reports a change, so deletions that change nothing
     * leave it untouched.
     */
    public final void onEventMainThread(ActivityDeleteEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (presenter.delete((ActivityModel) event.payload)) {
            List<VideoModel> mediaList = presenter.getMediaList();
            adapter.clear();
            adapter.addAll(mediaList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refill as for deletes, but driven by merge; clear, addAll and a single
     * notifyDataSetChanged replace the contents in one refresh.
     */
    public final void onEventMainThread(ActivityMergeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (presenter.merge((ActivityModel) event.payload)) {
            List<VideoModel> mediaList = presenter.getMediaList();
            adapter.clear();
            adapter.addAll(mediaList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void unRegisterEventBus() {
        // Unregisters without checking, unlike registerEventBus.
        EventBus.getDefault().unregister(this);
    }

    public interface VideoListListener {
        /**
         * Takes the requested account id and a callback for the request's outcome.
         */
        void onFriendshipRequest(int requestAccountId, ApiCallback<Void> onFriendshipRequestListener);
    }
}
