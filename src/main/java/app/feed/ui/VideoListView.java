/*
 * Builds the video tab of a profile page and hands its loading to a VideoListPresenter, which
 * works over a VideoListModel of the given page size. The constructor eagerly builds the retry
 * holder, the empty view, the loading footer and a VideoFeedAdapter on a ListView, and starts the
 * first fetch as its final step. Once registered on the default EventBus, the view handles
 * activity delete and merge events. Each time the presenter reports a change, it refills the
 * adapter from the presenter's media list.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBindings;
import app.api2.ApiCallback;
import app.callbacks.ListenerAdapterTwo;
import app.callbacks.TaskCallback;
import de.greenrobot.event.EventBus;
import listener.DispatchClickListener;
import app.scroll.CompositeScrollListener;
import app.ui.binding.VideoListBinding;
import app.ui.click.ClickDispatcher;
import app.input.SwitchCallback;
import event.ActivityDeleteEvent;
import event.ActivityMergeEvent;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.VideoModel;
import com.kakao.story.ui.activity.videolist.VideoListModel;
import com.kakao.story.ui.activity.videolist.VideoListPresenter;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * video 탭 뷰
 */
public final class VideoListView extends BaseLayout<VideoListBinding> implements CommonView {
    /**
     * Passed to the model and kept for paging.
     */
    public final int pageSize;
    public final Relation relation;

    // Holder
    public final EmptyErrorViewHolder scrollHelper;
    public final LoadingFooterViewHolder footer;
    public final EmptyView2 emptyMessage;

    // Adapter
    public final StorySwipeRefreshLayout refreshLayout;
    public final StoryLoadingProgress loadingProgress;
    public final VideoFeedAdapter adapter;
    public final VideoListPresenter presenter;

    // Listener
    public VideoListListener listener;

    public VideoListView(Context context, boolean isMine, boolean isFriendView, int pageSize,
                         boolean requestedFriend, Relation relation) {
        super(context, inflateBinding(context));

        this.pageSize = pageSize;
        this.relation = relation;
        // The presenter is created with this view before any views are wired; its first fetch only
        // starts at the constructor's end, once the adapter and footer exist.
        this.presenter = new VideoListPresenter(this,
            new VideoListModel(pageSize));

        // init view
        this.refreshLayout = getBinding().srlRefresh;
        this.refreshLayout.setOnRefreshListener(new SwitchCallback(12, this));

        this.scrollHelper = new EmptyErrorViewHolder(getBinding().vsRetry);
        this.scrollHelper.setFirstLoad(false);
        this.scrollHelper.retryListener = new com.google.android.material.search.k_2(19, this);

        // Same message table as the music tab: owner, friend view with an empty string, or anyone
        // else.
        final String emptyMessage;
        if (isMine) {
            emptyMessage = context.getString(R.string.message_media_collection_empty_video);
        } else if (isFriendView) {
            emptyMessage = "";
        } else {
            emptyMessage = context.getString(R.string.message_media_collection_invisable_video);
        }

        // Unlike the music tab, the owner also gets no button here; only a non-owner, non-friend
        // viewer gets the button layout.
        final EmptyView2.DisplayMode displayMode = isMine || isFriendView
            ? EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE
            : EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON;
        EmptyView2 empty = new EmptyView2(context, getBinding().vsEmptyView, displayMode, 0);
        empty.setImageRes(R.drawable.img_profile_fail_video);
        empty.setMessage(emptyMessage);

        // The request-friend button is added only when no request has been sent yet.
        if (!isMine && !isFriendView && !requestedFriend) {
            empty.setButtonTextRes(R.string.request_friend);
            empty.setButtonClickListener(new ClickDispatcher(this, 8, empty));
        }
        this.emptyMessage = empty;

        // init footer
        this.footer = new LoadingFooterViewHolder(context, true);
        this.footer.setRetryListener(new DispatchClickListener(21, this));

        this.loadingProgress = getBinding().loading;
        this.loadingProgress.setVisibility(View.VISIBLE);

        // Starts empty; the presenter and the event handlers fill it.
        this.adapter = new VideoFeedAdapter(getContext(), new ArrayList(), isMine);

        final View listViewFooter = footer.getView();

        final CompositeScrollListener scrollListener = new CompositeScrollListener();
        // Notified when the list scrolls to its last item, which drives paging.
        scrollListener.lastItemListener = new ListenerAdapterTwo(8, this);

        final ListView listView = getBinding().lvList;
        listView.setOnScrollListener(scrollListener);
        listView.setRecyclerListener(new ScrapRecycleListener());
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(listViewFooter);
        listView.setAdapter(adapter);

        this.adapter.setItemListener(new TaskCallback(8, this));
        this.adapter.setMediaListener(new ActivityVideoListener());

        // request loads
        presenter.firstFetch();
    }

    /**
     * Returns true, so the host is expected to call the event-bus hooks below.
     */
    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void registerEventBus() {
        // The guard keeps a second call from registering twice, which greenrobot EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread by EventBus convention; the adapter is rebuilt in full only when
     * delete reports a change.
     */
    public final void onEventMainThread(ActivityDeleteEvent event) {
        ActivityModel activity = (ActivityModel) event.data;
        VideoListPresenter presenter = this.presenter;
        if (presenter.delete(activity)) {
            List<VideoModel> data = presenter.getMediaList();
            VideoFeedAdapter adapter = this.adapter;
            adapter.clear();
            adapter.addAll((Collection) data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same full rebuild as the delete handler, done only when merge reports a change.
     */
    public final void onEventMainThread(ActivityMergeEvent event) {
        final ActivityModel activity = (ActivityModel) event.data;
        VideoListPresenter presenter = this.presenter;
        if (presenter.merge(activity)) {
            List<VideoModel> data = presenter.getMediaList();
            VideoFeedAdapter adapter = this.adapter;
            adapter.clear();
            adapter.addAll((Collection) data);
            adapter.notifyDataSetChanged();
        }
    }

    // Inflates the layout and binds its child views, failing on the first missing one
    private static VideoListBinding inflateBinding(final Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.video_list_activity, null, false);
        // i tracks the view being looked up, so the exception names the first missing child.
        int i = R.id.loading;
        StoryLoadingProgress loading = ViewBindings.findChildViewById(inflate, R.id.loading);
        if (loading != null) {
            i = R.id.lv_list;
            ListView lvList = ViewBindings.findChildViewById(inflate, R.id.lv_list);
            if (lvList != null) {
                i = R.id.srl_refresh;
                StorySwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(inflate, R.id.srl_refresh);
                if (srlRefresh != null) {
                    i = R.id.vs_empty_view;
                    ViewStub vsEmptyView = ViewBindings.findChildViewById(inflate, R.id.vs_empty_view);
                    if (vsEmptyView != null) {
                        i = R.id.vs_retry;
                        ViewStub vsRetry = ViewBindings.findChildViewById(inflate, R.id.vs_retry);
                        if (vsRetry != null) {
                            return new VideoListBinding((FrameLayout) inflate, loading, lvList, srlRefresh, vsEmptyView, vsRetry);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The position and callback let the host report the friend-request result back to this view.
     */
    public interface VideoListListener {
        void onFriendshipRequest(int position, ApiCallback<Void> callback);
    }
}
