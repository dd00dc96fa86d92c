/*
 * Drives a paged message list screen: it inflates the layout, wires pull-to-refresh, load-more,
 * retry and scroll listeners, and on each update from the message pager chooses what the list,
 * footer, empty view and retry view show. Scrolling records the first visible row and reports to
 * an optional tab listener whether the list has moved away from the top. The write-message menu
 * item and row actions are forwarded to the supplied listener. The adapter is created on the first
 * update and reused afterwards.
 */
package app.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.notification.NotificationCenterActivity;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import app.adapter.MessageListAdapter;
import app.feed.BundleBuilder;
import app.feed.MessageBgPager;
import app.feed.ObservableViewModel;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.LoadingFooterViewHolder;
import app.scroll.CompositeScrollListener;
import app.ui.binding.ProgressTask;

import app.input.SwitchCallback;
import app.input.SwitchListener;

import util.DensityUtil;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListController extends BaseLayout<ProgressTask> implements ObservableViewModel.OnUpdateListener, BaseControllerActivity.OptionsMenuListener {

    /**
     * When true, no empty view is created, so an empty list is simply hidden.
     */
    public final boolean compact;

    @NonNull
    public final StorySwipeRefreshLayout refreshLayout;
    @NonNull
    public final ListView listView;
    @Nullable
    public final EmptyView2 emptyView;
    @NonNull
    public final EmptyErrorViewHolder loadMoreHelper;
    @NonNull
    public final LoadingFooterViewHolder footerView;
    /**
     * Created lazily in onUpdated; it stays null until the first update, and the remove-animation
     * code checks for that.
     */
    @Nullable
    public MessageListAdapter messageAdapter;
    public boolean isLoading;
    public boolean isLastPage;
    @Nullable
    public NotificationCenterActivity.TabVisibilityListener scrollListener;
    /**
     * First visible row index from the last scroll callback.
     */
    public int scrollOffset;
    @NonNull
    public final MessageListListener listener;

    public MessageListController(@NonNull Context context, boolean compact,
            @NonNull MessageListListener listener) {
        // The layout is inflated before the superclass constructor runs, so getBinding is usable
        // for every field below.
        super(context, inflateBinding(context));
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.compact = compact;
        this.listener = listener;
        this.refreshLayout = getBinding().srlRefresh;
        this.listView = getBinding().lvList;

        footerView = new LoadingFooterViewHolder(context, true);
        loadMoreHelper = new EmptyErrorViewHolder(getBinding().retryStub);

        refreshLayout.setOnRefreshListener(new SwitchCallback(15, this));

        CompositeScrollListener compositeScroll = new CompositeScrollListener();

        // The last-item listener and the plain scroll listener share one CompositeScrollListener,
        // since a ListView holds a single scroll listener.
        compositeScroll.lastItemListener = new SwitchListener(15, this);

        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                scrollOffset = firstVisibleItem;
                notifyScrollState();
            }
        };

        compositeScroll.listeners.add(scrollListener);
        listView.setOnScrollListener(compositeScroll);

        loadMoreHelper.retryListener = new com.google.android.material.datepicker.r_2(29, this);
        footerView.setRetryListener(new com.google.android.material.search.g_2(29, this));
        // Compact lists get no empty view; full lists show an image and a message when there are
        // no messages.
        if (!compact) {
            emptyView = new EmptyView2(context, getBinding().emptyStub,
                    EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
            emptyView.setImageRes(R.drawable.img_profile_fail_msg);
            emptyView.setMessageRes(R.string.emptyview_message_message);
        } else {
            emptyView = null;
        }
    }

    /**
     * Looks up the four required child views in order; i always holds the ID currently being
     * looked up, so the exception names the first one missing, e.g. srl_refresh when the list
     * exists but the refresh layout does not.
     */
    private static ProgressTask inflateBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        View inflate = inflater.inflate(R.layout.message_list_activity, null, false);
        RelativeLayout container = (RelativeLayout) inflate;
        int i = R.id.lv_list;
        ListView listView = ViewBindings.findChildViewById(inflate, R.id.lv_list);
        if (listView != null) {
            i = R.id.srl_refresh;
            StorySwipeRefreshLayout swipeRefreshLayout =
                    ViewBindings.findChildViewById(inflate, R.id.srl_refresh);
            if (swipeRefreshLayout != null) {
                i = R.id.vs_empty_view;
                ViewStub emptyStub = ViewBindings.findChildViewById(inflate, R.id.vs_empty_view);
                if (emptyStub != null) {
                    i = R.id.vs_retry;
                    ViewStub retryStub = ViewBindings.findChildViewById(inflate, R.id.vs_retry);
                    if (retryStub != null) {
                        return new ProgressTask(container, container, listView, swipeRefreshLayout,
                                emptyStub, retryStub);
                    }
                }
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName2 = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void onUpdated(ObservableViewModel viewModel, BundleBuilder extras) {
        MessageBgPager service = (MessageBgPager) viewModel;
        Intrinsics.checkNotNullParameter(service, "service");
        // Each update ends any pending load and pull-to-refresh indicator before the new state is
        // applied.
        isLoading = false;

        EmptyView2 emptyView = this.emptyView;
        if (emptyView != null) {
            emptyView.apply();
        }

        loadMoreHelper.hideView();
        refreshLayout.setRefreshing(false);

        // The pager's hasNext flag later decides between a hidden and an END footer after a normal
        // load.
        isLastPage = !service.hasNext;
        ArrayList messages = service.messages;

        // The adapter is built once from the pager's message list; the footer is added before
        // setAdapter, which older ListView versions require.
        if (messageAdapter == null) {
            messageAdapter = new MessageListAdapter(getContext(), messages, compact, listener);
            listView.addFooterView(footerView.getView());
            listView.setAdapter(messageAdapter);
        }

        LoadingFooterViewHolder footerView = this.footerView;
        ListView listView = this.listView;

        // Only the first matching condition applies: an initial load with no messages, then
        // refreshing, then a failed load, then an empty list, then the normal list.
        if (service.loading && service.messages.isEmpty()) {
            footerView.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
        } else if (service.refreshing) {
            // While refreshing a non-empty list that is not loading, the footer shows loading;
            // otherwise only the refresh indicator is stopped.
            if (!service.messages.isEmpty() && !service.loading) {
                footerView.setState(LoadingFooterViewHolder.FooterState.LOADING);
            } else {
                refreshLayout.setRefreshing(false);
            }
        } else if (service.loadFailed) {
            loadMoreHelper.showError(null);
            listView.setVisibility(View.GONE);
            // A failure while the footer was loading marks it FAILED; otherwise the footer shows
            // END.
            if (LoadingFooterViewHolder.FooterState.LOADING == footerView.state) {
                footerView.setState(LoadingFooterViewHolder.FooterState.FAILED);
            } else {
                footerView.setState(LoadingFooterViewHolder.FooterState.END);
            }
        } else if (service.messages.isEmpty()) {
            if (emptyView != null) {
                emptyView.reset();
            }
            listView.setVisibility(View.GONE);
            footerView.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
        } else {
            // The list is redrawn and shown; the footer is hidden on the last page and set to END
            // otherwise.
            BaseAdapter baseAdapter = messageAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
            listView.setVisibility(View.VISIBLE);
            footerView.setState(isLastPage
                    ? LoadingFooterViewHolder.FooterState.HIDDEN
                    : LoadingFooterViewHolder.FooterState.END);
        }
    }

    /**
     * Reports the list as scrolled when the first visible row is past index 0, or when row 0 has
     * moved up by more than 10 dp; with no child views it reports not scrolled.
     */
    public final void notifyScrollState() {
        if (scrollListener == null) {
            return;
        }
        if (scrollOffset > 0) {
            NotificationCenterActivity.TabVisibilityListener tabVisibilityListener = scrollListener;
            if (tabVisibilityListener != null) {
                tabVisibilityListener.onVisibilityChanged(true,
                        NotificationCenterActivity.Tab.MESSAGE);
            }
        } else {
            View firstVisibleItemView = listView.getChildAt(0);
            if (firstVisibleItemView != null) {
                // Positive when row 0 sits partly above the list top; at 3 pixels per dp, a top of
                // -40 gives 40 > 30, so scrolled is reported.
                int scrollUpLength = -firstVisibleItemView.getTop();
                NotificationCenterActivity.TabVisibilityListener tabVisibilityListener =
                        scrollListener;
                if (tabVisibilityListener != null) {
                    tabVisibilityListener.onVisibilityChanged(
                            scrollUpLength > DensityUtil.dpToPx(10.0F),
                            NotificationCenterActivity.Tab.MESSAGE);
                }
            } else {
                NotificationCenterActivity.TabVisibilityListener tabVisibilityListener =
                        scrollListener;
                if (tabVisibilityListener != null) {
                    tabVisibilityListener.onVisibilityChanged(false,
                            NotificationCenterActivity.Tab.MESSAGE);
                }
            }
        }
    }

    public interface MessageListListener extends MessageItemHolder.MessageActionListener {
        void onLoadMoreItems();

        void onRefreshList();

        void onWriteMessageClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(R.menu.message_list_activity, menu);
        // Menu items are inflated here; click handling is attached in onPrepareOptionsMenu each
        // time the menu is prepared.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu != null ? menu.findItem(R.id.write_message) : null;
        if (findItem != null) {
            findItem.setOnMenuItemClickListener(new WriteMessageClickListener(this));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Returns false so item selection is left to other handlers.
        return false;
    }
}
