/*
 * Builds and drives a message list screen. It inflates the view tree into a binding, sends
 * pull-to-refresh, paging, retry and menu callbacks to a MessageListListener, and redraws the list
 * each time the message service reports an update. onUpdated creates the adapter on its first
 * call, using that update's messages list. It then chooses among the footer states, the retry
 * stub, the empty view and the list. removeMessage fades a visible row out, then hands off to
 * FadeOutListener and RemoveMessageListener. Scroll positions feed updateScrollState, which tells
 * the notification tabs whether the message tab is scrolled.
 */
package com.kakao.story.ui.layout.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.layout.ListProgressItemLayout;
import com.kakao.story.ui.notification.NotificationTabs;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import a2.a_2;

import service.FollowerListService;
import service.ServiceParam;
import service.MediaStateEvent;

import adapter.MessageListAdapter;

import binding.MessageListActivityBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtil;

import helper.EmptyStateHelper;

import scroll.CompositeScrollListener;

import ui.WriteMessageMenuListener;

public final class MessageListLayout
        extends BaseLayout<MessageListActivityBinding>
        implements FollowerListService.OnUpdateListener, BaseControllerActivity.OptionsMenuListener {
    public final StorySwipeRefreshLayout swipeRefreshLayout;
    public final ListView listView;
    public final ListProgressItemLayout footerLayout;
    public final EmptyStateHelper loadMoreController;
    public final EmptyView2 emptyViewLayout;

    /**
     * Set from outside; while it is null, updateScrollState reports nothing.
     */
    public NotificationTabs.ScrollListener notificationListener;

    /**
     * When true, no EmptyView2 is built and emptyViewLayout stays null; the flag is passed to the
     * adapter instead.
     */
    public final boolean showEmptyView;
    public boolean isRefreshing;
    /**
     * Copied from each update; on a normal non-empty update it selects a HIDDEN footer when true
     * and an END footer when false.
     */
    public boolean hasMoreItems;

    /**
     * Null until the first onUpdated. removeMessage and RemoveMessageListener both do nothing with
     * it while it is null.
     */
    public MessageListAdapter adapter;

    /**
     * Holds the first visible item position from onScroll, not a pixel offset.
     */
    public int scrollY;

    public final MessageListListener listener;

    public static interface MessageListListener extends MessageItemLayout.MessageItemListener {
        void onRefreshList();

        void onLoadMoreItems();

        void onRetry();
    }

    /**
     * Looks up the four required children in order and sets id before each lookup, so the
     * exception names the first lookup that returned null. For example, if lv_list and srl_refresh
     * are found but vs_empty_view is not, the message names vs_empty_view. The root is passed
     * twice, as both the root and the container.
     */
    private static MessageListActivityBinding createBinding(Context context, MessageListListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        View view = inflater.inflate(R.layout.message_list_activity, null, false);
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // id of the view being looked up, reported when it is missing
        int id = R.id_2.lv_list;
        ListView listView = (ListView) a_2.S(R.id_2.lv_list, view);
        if (listView != null) {
            id = R.id_2.srl_refresh;
            StorySwipeRefreshLayout swipeRefreshLayout = (StorySwipeRefreshLayout) a_2.S(R.id_2.srl_refresh, view);
            if (swipeRefreshLayout != null) {
                id = R.id_2.vs_empty_view;
                ViewStub viewStub = (ViewStub) a_2.S(R.id_2.vs_empty_view, view);
                if (viewStub != null) {
                    id = R.id_2.vs_retry;
                    ViewStub viewStub2 = (ViewStub) a_2.S(R.id_2.vs_retry, view);
                    if (viewStub2 != null) {
                        return new MessageListActivityBinding(relativeLayout, relativeLayout, listView,
                                swipeRefreshLayout, viewStub, viewStub2);
                    }
                }
            }
        }
        String resourceName;
        resourceName = (view.getResources().getResourceName(id));
        throw (new NullPointerException("Missing required view with ID: ".concat(resourceName)));
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    /**
     * Finds the model by identity (==), not equals, so an equal but distinct instance is ignored.
     * With no adapter or no match, nothing happens.
     */
    public void removeMessage(final MessageModel model) {
        final MessageListAdapter adapter_;
        adapter_ = adapter;
        int pos = -1;
        if (adapter_ != null) {
            List<MessageModel> messages = adapter_.messages;
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                if (messages.get(i) == model) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos == -1) {
            return;
        }
        final ListView listView;
        listView = (this.listView);
        // position of the item among the currently attached child views
        int relativePos_;
        // Converts the adapter position to a child index. For example, pos 7 with first visible
        // position 5 and 1 header gives 7 - (5 - 1) = 3.
        relativePos_ = pos - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
        // Rows that are not on screen are not animated, and their model is not removed from the
        // adapter.
        if (relativePos_ >= 0 && relativePos_ < listView.getChildCount()) {

            final View first_;
            first_ = (listView.getChildAt(relativePos_));
            ViewPropertyAnimator animate_;
            animate_ = first_.animate();
            animate_.alpha(0f);
            animate_.setDuration(500);
            animate_.setInterpolator(new AccelerateInterpolator());
            // After alpha reaches 0 in 500 ms, FadeOutListener starts the second animation, which
            // leads to the model's removal.
            animate_.setListener(new FadeOutListener(first_, model, this));
            Intrinsics.checkNotNullExpressionValue(animate_, "fun removeMessage(messag\u2026      first.start()\n    }");
            animate_.start();
        }
    }

    /**
     * Any first visible item past 0 counts as scrolled. At item 0, the tab counts as scrolled only
     * when the first child's top is more than 10 dp above the list. For example, a top of -20 px
     * with dpToPx(10) = 15 reports true. An empty list reports false.
     */
    public void updateScrollState() {
        final NotificationTabs.ScrollListener listener_ = notificationListener;
        if (listener_ == null) {
            return;
        }
        if (scrollY > 0) {
            if (listener_ != null) {
                listener_.onScrolled(true, NotificationTabs.Tab.MESSAGE);
            }
        } else {
            final View child;
            if ((child = listView.getChildAt(0)) != null) {
                final int top;
                top = (child.getTop());
                if (notificationListener != null) {
                    notificationListener.onScrolled(-top > DensityUtil.dpToPx(10.0F), NotificationTabs.Tab.MESSAGE);
                }
            } else {
                if (notificationListener != null) {
                    notificationListener.onScrolled(false, NotificationTabs.Tab.MESSAGE);
                }
            }
        }
    }

    /**
     * createBinding runs inside the super call, so a missing child view throws before any field is
     * assigned.
     */
    public MessageListLayout(Context context, boolean showEmptyView, MessageListListener listener) {
        super(context, createBinding(context, listener));
        this.showEmptyView = showEmptyView;
        this.listener = listener;
        Intrinsics.checkNotNullExpressionValue(getBinding().container, "binding.container");
        StorySwipeRefreshLayout swipeRefreshLayout_;
        swipeRefreshLayout_ = getBinding().srlRefresh;
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout_, "binding.srlRefresh");
        swipeRefreshLayout = swipeRefreshLayout_;
        ListView listView_;
        listView_ = getBinding().lvList;
        Intrinsics.checkNotNullExpressionValue(listView_, "binding.lvList");
        listView = (listView_);
        // The footer is created here but is only added to the list on the first onUpdated.
        footerLayout = new ListProgressItemLayout(context, true);
        loadMoreController = new EmptyStateHelper(getBinding().vsRetry);
        swipeRefreshLayout_.setOnRefreshListener(() -> this.listener.onRefreshList());
        // One composite listener carries both the paging callback and the scroll tracker, because
        // the ListView accepts a single scroll listener.
        CompositeScrollListener onScrollListenerWrapper_ = new CompositeScrollListener();
        onScrollListenerWrapper_.loadMoreListener = () -> this.listener.onLoadMoreItems();
        onScrollListenerWrapper_.listeners.add(new AbsListView.OnScrollListener() {

            @Override
            public final void onScroll(
                    final AbsListView view,
                    final int firstVisibleItem,
                    final int visibleItemCount,
                    final int totalItemCount
            ) {
                // Each scroll event records the first visible item and immediately pushes the
                // scrolled state to the tabs.
                scrollY = firstVisibleItem;
                updateScrollState();
            }

            @Override
            public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }
        });
        listView.setOnScrollListener(onScrollListenerWrapper_);

        // The retry stub calls onRetry, while the footer's retry calls onLoadMoreItems, so the two
        // failures are retried differently.
        loadMoreController.retryListener = v -> this.listener.onRetry();
        footerLayout.setRetryListener(v -> this.listener.onLoadMoreItems());

        EmptyView2 emptyViewLayout_;
        emptyViewLayout_ = null;
        // The empty view exists only when showEmptyView is false; otherwise the stub is left
        // uninflated here.
        if (!showEmptyView) {
            emptyViewLayout_ = new EmptyView2(context, getBinding().vsEmptyView,
                    EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);

            emptyViewLayout_.setImageRes(R.drawable.img_profile_fail_msg);
            emptyViewLayout_.setMessageRes(R.string.emptyview_message_message);
        }

        emptyViewLayout = (emptyViewLayout_);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Returns false after inflating the menu; the click handling is attached later in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.message_list_activity, menu);

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        return false;
    }

    /**
     * Attaches a click listener to the write_message item each time the menu is prepared, holding
     * this layout; a menu without that item is left unchanged.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final MenuItem writeMessage;
        writeMessage = ((menu) != null
                ? menu.findItem(R.id_2.write_message) : null);
        if ((writeMessage) != null) {
            writeMessage.setOnMenuItemClickListener(new WriteMessageMenuListener(this));
        }
        return true;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }

    @Override
    public void onUpdated(final FollowerListService service, final ServiceParam param) {
        // The service is cast to MediaStateEvent, so a service of any other type throws
        // ClassCastException here.
        final MediaStateEvent state = (MediaStateEvent) service;
        Intrinsics.checkNotNullParameter(state, "service");

        // These resets run before any branch, so each update first stops the swipe spinner, hides
        // the retry stub and applies the empty view.
        isRefreshing = false;
        final EmptyView2 emptyViewLayout_ = emptyViewLayout;
        if (emptyViewLayout_ != null) {
            emptyViewLayout_.apply();
        }

        loadMoreController.hide();
        swipeRefreshLayout.setRefreshing(false);

        hasMoreItems = state.hasMoreItems;
        final ArrayList<MessageModel> adapterList;
        adapterList = state.messages;
        MessageListAdapter adapter_;
        adapter_ = adapter;

        final ListView listView_;
        listView_ = listView;
        // The adapter is built only once, with the first update's list; later updates use their
        // own list only for the emptiness checks below.
        if (adapter_ == null) {
            adapter = new MessageListAdapter(this.getContext(), adapterList, showEmptyView, listener);

            // The footer is added before setAdapter, so it is shown on the first update.
            listView_.addFooterView(footerLayout.getView());
            listView_.setAdapter(this.adapter);
        }

        // The branches are checked in order. A refresh that returns no messages hides the footer
        // before the loading and error states are considered.
        if (state.isRefresh && adapterList.isEmpty()) {
            footerLayout.setState(ListProgressItemLayout.State.HIDDEN);
        } else if (state.isLoading) {
            // A paging load over existing items shows the footer spinner. A refresh or a load on
            // an empty list only stops the swipe spinner.
            if (!adapterList.isEmpty() && !state.isRefresh) {
                footerLayout.setState(ListProgressItemLayout.State.LOADING);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else if (state.isError) {
            // A failure during paging shows the footer's retry state under the loaded messages.
            // Otherwise the retry stub replaces the list and the footer just ends.
            if (ListProgressItemLayout.State.LOADING == footerLayout.state) {
                footerLayout.setState(ListProgressItemLayout.State.FAILED);
            } else {
                loadMoreController.show(null);
                listView_.setVisibility(View.GONE);
                footerLayout.setState(ListProgressItemLayout.State.END);
            }
        } else if (adapterList.isEmpty()) {
            if (emptyViewLayout_ != null) {
                emptyViewLayout_.reset();
            }

            listView_.setVisibility(View.GONE);
            footerLayout.setState(ListProgressItemLayout.State.HIDDEN);
        } else {
            // This is the only branch that tells the adapter its data changed; the list is shown
            // again here after being hidden by an earlier error or empty update.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            listView_.setVisibility(View.VISIBLE);

            footerLayout.setState(hasMoreItems ? ListProgressItemLayout.State.HIDDEN
                    : ListProgressItemLayout.State.END);
        }
    }
}
