/*
 * Builds the current user's follower list screen: a list with a progress footer row, a follower
 * count header, a loading indicator, an empty notice and a retry helper inflated from view stubs.
 * The constructor wires the adapter, scroll listener and footer together. onUpdated receives
 * FollowerListModel snapshots and drives the view from their loadState. LOADING shows either the
 * full-screen indicator or the footer spinner. LOADED shows the list with a follower count, or the
 * empty notice. ERROR and DISCONNECTED hide the content and show the retry helper. The empty
 * notice text depends on whether the signed-in account allows following; when it does not, the
 * notice offers a button to change the setting.
 */
package com.kakao.story.ui.layout.friend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.e_2;
import com.google.android.material.search.h_2;
import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.layout.ListProgressItemLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import account.AccountSession;

import adapter.FollowerListAdapter;

import binding.MyFollowerListLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

import helper.EmptyStateHelper;

import menu.MenuExecutor;

import scroll.ListScrollListener;

import service.FollowerListModel;
import service.FollowerListService;
import service.LoadState;
import service.ServiceParam;

import text.StringFormatter;

import java.util.ArrayList;

import views.ViewFinder;

public final class MyFollowerListLayout extends BaseLayout<MyFollowerListLayoutBinding> implements FollowerListService.Listener {
    public final FollowerListAdapter adapter;
    public final EmptyStateHelper loadMoreController;
    public final EmptyView2 emptyNoticeView;
    public final ListProgressItemLayout progressItem;
    public final ListScrollListener scrollHelper;
    /**
     * Copied from the model on each update. On LOADED it chooses the footer state: HIDDEN while
     * more pages exist, END otherwise.
     */
    public boolean hasMoreItems;
    /**
     * The last model's load state; a null value skips all view changes after the adapter is
     * refreshed.
     */
    public LoadState loadState;
    public final FollowerListListener listener;

    /**
     * The listener is kept here and also handed to the adapter; menuExecutor goes only to the
     * adapter.
     */
    public MyFollowerListLayout(FragmentActivity activity, FollowerListListener listener, MenuExecutor menuExecutor) {
        super(activity, bind(LayoutInflater.from(activity).inflate(R.layout.my_follower_list, null, false)));
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(menuExecutor, "menuExecutor");

        this.listener = listener;
        this.loadMoreController = new EmptyStateHelper(getBinding().vsRetry);
        // Footer row whose view becomes the adapter's footer further down the constructor.
        this.progressItem = new ListProgressItemLayout(activity, false);
        this.emptyNoticeView = new EmptyView2(getContext(), ((MyFollowerListLayoutBinding) getBinding()).vsEmptyView, EmptyView2.DisplayMode.MESSAGE_ONLY, 0);
        this.emptyNoticeView.backgroundResId = R.color.light_gray;
        this.emptyNoticeView.setMessage(getContext().getString(R.string.empty_notice_myfollower_list));
        this.adapter = new FollowerListAdapter(activity, new ArrayList<>());
        this.scrollHelper = new ListScrollListener();
        this.loadMoreController.retryListener = new e_2(20, this);
        this.progressItem.retryVisible = true;
        ListProgressItemLayout progressItem = this.progressItem;
        // Calling setState with the item's current state re-applies that state after retryVisible
        // has changed.
        progressItem.setState(progressItem.state);
        this.progressItem.setRetryListener(new com.google.android.material.textfield.c_2(21, this));
        // the last argument is the default-parameter mask
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(activity, 0, 6);
        getBinding().lvList.setLayoutManager(layoutManager);
        // The scroll listener gets the same layout manager the list uses; its callback is replaced
        // on every update.
        this.scrollHelper.layoutManager = layoutManager;
        getBinding().lvList.addOnScrollListener(this.scrollHelper);
        FollowerListAdapter adapter = this.adapter;
        adapter.footerView = this.progressItem.getView();
        adapter.listener = listener;
        adapter.menuExecutor = menuExecutor;
        getBinding().lvList.setAdapter(this.adapter);
    }

    /**
     * Reads the current account from the session provider, treating a null account as not allowing
     * following. When following is allowed, the default message is set and the button text
     * cleared. Otherwise the disallowed message is set, along with a change-setting button and its
     * click listener.
     */
    public final void updateEmptyNotice() {
        AccountModel session = AccountSession.Provider.getInstance().getAccount();
        boolean isFollowAllowed = session != null && session.isAllowFollowing();
        if (isFollowAllowed) {
            emptyNoticeView.setMessageRes(R.string.empty_notice_myfollower_list);
            emptyNoticeView.setButtonText(null);
            return;
        }

        emptyNoticeView.setMessageRes(R.string.empty_notice_follwing_disallowed);
        emptyNoticeView.setButtonTextRes(R.string.change_setting);
        emptyNoticeView.setButtonClickListener(new h_2(17, this));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onUpdated(FollowerListService followerListService, ServiceParam serviceParam) {
        Intrinsics.checkNotNullParameter(followerListService, "service");
        FollowerListModel model = (FollowerListModel) followerListService;
        hasMoreItems = model.hasMore;
        loadState = model.loadState;
        // Runs on every update, so the notice text matches the account setting before LOADED is
        // reached.
        updateEmptyNotice();
        hasMoreItems = model.hasMore;
        // The scroll callback is rebuilt each time with this layout and the latest model.
        scrollHelper.callback = new com.kakao.adfit.ads.ba.c_2(this, 3, model);
        // Items are replaced before the state handling, so every branch works on the current list.
        adapter.setItems(model.items);
        adapter.notifyDataSetChanged();
        if (loadState != null) {
            switch (loadState) {
                case LOADING:
                    loadMoreController.hide();
                    // The first load shows the full-screen indicator, hides the footer, and posts
                    // a task to the list with a 500 ms delay. Later pages show loading only in the
                    // footer.
                    if (model.initialLoading) {
                        getBinding().pbLoading.setVisibility(View.VISIBLE);
                        progressItem.setState(ListProgressItemLayout.ProgressState.HIDDEN);
                        getBinding().lvList.postDelayed(new androidx.activity.ScrollToTopTask(24, this), 500L);
                    } else {
                        progressItem.setState(ListProgressItemLayout.ProgressState.LOADING);
                    }
                    break;
                case LOADED:
                    getBinding().pbLoading.setVisibility(View.GONE);
                    // A total count of 0 shows the empty notice with no footer. Any other count
                    // shows the list, with the footer set to HIDDEN if more items exist and END if
                    // not.
                    if (model.totalCount == 0) {
                        setListVisible(true);
                        progressItem.setState(ListProgressItemLayout.ProgressState.HIDDEN);
                    } else {
                        setListVisible(false);
                        ListProgressItemLayout.ProgressState state = hasMoreItems ? ListProgressItemLayout.ProgressState.HIDDEN : ListProgressItemLayout.ProgressState.END;
                        progressItem.setState(state);
                        adapter.notifyDataSetChanged();
                        // The count fills the "num" slot of the follower-count label; for example,
                        // a totalCount of 42 puts 42 there.
                        int count = model.totalCount;
                        StringFormatter formatter = StringFormatter.from(getContext(), R.string.label_for_friends_follower_count);
                        formatter.put(count, "num");
                        String followerCountStr = formatter.format().toString();
                        getBinding().tvFollowerCount.setVisibility(View.VISIBLE);
                        getBinding().tvFollowerCount.setText(followerCountStr);
                    }
                    break;
                // ERROR and DISCONNECTED differ only in the network-error flag. If the footer was
                // LOADING, a page load failed and it becomes FAILED; otherwise it becomes END.
                case ERROR:
                    loadMoreController.setNetworkError(false);
                    loadMoreController.show(null);
                    getBinding().vContents.setVisibility(View.GONE);
                    getBinding().pbLoading.setVisibility(View.GONE);
                    if (progressItem.state == ListProgressItemLayout.ProgressState.LOADING) {
                        progressItem.setState(ListProgressItemLayout.ProgressState.FAILED);
                    } else {
                        progressItem.setState(ListProgressItemLayout.ProgressState.END);
                    }
                    break;
                case DISCONNECTED:
                    loadMoreController.setNetworkError(true);
                    loadMoreController.show(null);
                    getBinding().vContents.setVisibility(View.GONE);
                    getBinding().pbLoading.setVisibility(View.GONE);
                    if (progressItem.state == ListProgressItemLayout.ProgressState.LOADING) {
                        progressItem.setState(ListProgressItemLayout.ProgressState.FAILED);
                    } else {
                        progressItem.setState(ListProgressItemLayout.ProgressState.END);
                    }
            }

        }
    }

    /**
     * When isEmpty is true, the contents are hidden, the notice text is refreshed and the notice
     * reset. When false, the contents are shown and the notice applied.
     */
    public final void setListVisible(boolean isEmpty) {
        if (isEmpty) {
            getBinding().vContents.setVisibility(View.GONE);
            updateEmptyNotice();
            emptyNoticeView.reset();
        } else {
            getBinding().vContents.setVisibility(View.VISIBLE);
            emptyNoticeView.apply();
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Each required child is checked in order, and id names the first missing view in the
     * exception. The root must be a FrameLayout.
     */
    private static MyFollowerListLayoutBinding bind(View rootView) {
        int id = R.id.lv_list;
        Object listView = ViewFinder.findChildView(id, rootView);
        if (listView != null) {
            id = R.id.pb_loading;
            Object progressBar = ViewFinder.findChildView(id, rootView);
            if (progressBar != null) {
                id = R.id.rl_notice_layer;
                Object noticeLayer = ViewFinder.findChildView(id, rootView);
                if (noticeLayer != null) {
                    id = R.id.tv_follower_count;
                    Object followerCount = ViewFinder.findChildView(id, rootView);
                    if (followerCount != null) {
                        id = R.id.v_contents;
                        Object contents = ViewFinder.findChildView(id, rootView);
                        if (contents != null) {
                            id = R.id.v_divider;
                            Object divider = ViewFinder.findChildView(id, rootView);
                            if (divider != null) {
                                id = R.id.vs_empty_view;
                                Object emptyViewStub = ViewFinder.findChildView(id, rootView);
                                if (emptyViewStub != null) {
                                    id = R.id.vs_retry;
                                    Object retryViewStub = ViewFinder.findChildView(id, rootView);
                                    if (retryViewStub != null) {
                                        return new MyFollowerListLayoutBinding(
                                                (FrameLayout) rootView,
                                                (RecyclerView) listView,
                                                (StoryLoadingProgress) progressBar,
                                                (TextView) followerCount,
                                                (RelativeLayout) contents,
                                                (View) divider,
                                                (ViewStub) emptyViewStub,
                                                (ViewStub) retryViewStub
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Callbacks supplied by the host screen. The same object is also set as the adapter's item
     * listener.
     */
    public interface FollowerListListener extends FriendItemListener.FriendItemActionListener {
        void onGoToAllowFolllowSettingActivity();

        void onLoadMoreItems();

        void onRefresh();
    }
}
