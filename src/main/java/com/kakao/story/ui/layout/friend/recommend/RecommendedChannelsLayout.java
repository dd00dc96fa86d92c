/*
 * Shows recommended channels from a RecommendedChannelsService in a paged RecyclerView, with a
 * lazily inflated header and a footer progress item that can show a failure state. The constructor
 * wires the full-screen retry helper, the empty view, the header and the footer, but leaves the
 * adapter detached from the list. onUpdated chooses between full-screen retry, footer failure,
 * empty view and list, depending on whether the service reports an error, how many channels came
 * back and how much data the adapter already holds. The first successful load attaches the
 * adapter; later loads only notify it.
 */
package com.kakao.story.ui.layout.friend.recommend;

import kotlin.Lazy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.e_2;
import com.google.android.material.textfield.c_2;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.RecommendedChannelsService;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.layout.ListProgressItemLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import hf.ChannelAdapter;

import ie.RecommendedChannelsActivityBinding;

import views.ViewFinder;

import g9.LazyFactory;

import helper.EmptyStateHelper;

public final class RecommendedChannelsLayout
        extends BaseLayout<RecommendedChannelsActivityBinding>
        implements BaseModel.ModelListener {
    public ChannelListListener listener;
    public final EmptyView2 emptyLayout;
    /**
     * Starts true and changes only on a successful, non-empty update; errors and empty results
     * leave the previous value.
     */
    public boolean hasMore;
    public final SafeLinearLayoutManager layoutManager;
    /**
     * Controls the full-screen retry view built from the binding's vsRetry stub.
     */
    public final EmptyStateHelper listController;
    public final ChannelAdapter adapter;
    public final ListProgressItemLayout listProgressView;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public RecommendedChannelsLayout(Context context) {
        super(context, bind(LayoutInflater.from(context).inflate(R.layout.recommended_channels_activity, null, false)));
        // ChannelHeaderInflater reads getBinding(), which is already set once super has run.
        // Calling getValue at the end of the constructor inflates the header right away.
        Lazy<View> rlNoticeLayerForDiscovery = LazyFactory.lazy(new ChannelHeaderInflater(context, this));
        listController = new EmptyStateHelper(getBinding().vsRetry);
        EmptyView2 view = new EmptyView2(context, getBinding().vsEmptyView,
                EmptyView2.DisplayMode.MESSAGE_ONLY, 0);
        view.title = context.getString(R.string.empty_view_title_channel_discover_tab);
        emptyLayout = view;
        hasMore = true;

        layoutManager = new SafeLinearLayoutManager(context, 0, 6);
        // The retry listeners for the full-screen retry view and for the footer progress item are
        // both built around this layout.
        listController.retryListener = new e_2(21, this);
        getBinding().lvList.setLayoutManager(layoutManager);

        adapter = new ChannelAdapter(context);
        listProgressView = new ListProgressItemLayout(context, true);
        listProgressView.setRetryListener(new c_2(22, this));
        // The footer is the progress item's view, so load-more progress and failures appear at the
        // end of the list.
        adapter.footerView = listProgressView.getView();
        adapter.headerView = (View)rlNoticeLayerForDiscovery.getValue();
    }

    // Binds the inflated layout, failing on the first missing child view
    private static RecommendedChannelsActivityBinding bind(View view) {
        int missingId = R.id.lv_list;
        RecyclerView lvList = (RecyclerView) ViewFinder.findChildViewById(R.id.lv_list, view);
        if (lvList != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress pbLoading = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_loading, view);
            if (pbLoading != null) {
                missingId = R.id.rl_notice_layer;
                if ((RelativeLayout) ViewFinder.findChildViewById(R.id.rl_notice_layer, view) != null) {
                    missingId = R.id.vs_empty_view;
                    ViewStub vsEmptyView = (ViewStub) ViewFinder.findChildViewById(R.id.vs_empty_view, view);
                    if (vsEmptyView != null) {
                        missingId = R.id.vs_retry;
                        ViewStub vsRetry = (ViewStub) ViewFinder.findChildViewById(R.id.vs_retry, view);
                        if (vsRetry != null) {
                            return new RecommendedChannelsActivityBinding((RelativeLayout) view, lvList, pbLoading,
                                    vsEmptyView, vsRetry);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showLoading(boolean show) {
        getBinding().lvList.setVisibility(show ? View.GONE : View.VISIBLE);
        getBinding().pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        RecommendedChannelsService recommendedFriendsService = (RecommendedChannelsService) baseModel;
        EmptyStateHelper controller = listController;
        ListProgressItemLayout progressItem = listProgressView;
        // A null model leaves every view unchanged.
        if (recommendedFriendsService != null) {

            if (recommendedFriendsService.hasError()) {
                // With no data yet, an error replaces the whole list with the retry view; with
                // data already shown, only the footer switches to FAILED.
                if (adapter.dataCount == 0) {
                    controller.show(null);
                    getBinding().lvList.setVisibility(View.GONE);
                } else if (progressItem != null) {
                    progressItem.setState(ListProgressItemLayout.LoadState.FAILED);
                }

            } else {
                int size = recommendedFriendsService.getChannels().size();
                // The empty view appears only when the response is empty and the adapter has no
                // data yet. An empty page after earlier data goes to the else branch, and the list
                // stays visible.
                if (size <= 0 && adapter.dataCount == 0) {
                    emptyLayout.reset();
                    getBinding().lvList.setVisibility(View.GONE);
                } else {
                    // hasMore is taken from the service only in this branch.
                    hasMore = recommendedFriendsService.hasMore();
                    if (progressItem != null) {
                        progressItem.setState(ListProgressItemLayout.LoadState.HIDDEN);
                    }

                    controller.hide();
                    // The full-screen retry view and the empty view are dismissed before the list
                    // is made visible, so neither stays on screen above the data.
                    emptyLayout.apply();
                    getBinding().lvList.setVisibility(View.VISIBLE);
                    adapter.setItems(recommendedFriendsService.getChannels());
                    if (progressItem != null) {
                        progressItem.setState(ListProgressItemLayout.LoadState.HIDDEN);
                    }

                    // The adapter is not set in the constructor, so the first successful load
                    // attaches it here; each later load only calls notifyDataSetChanged.
                    if (getBinding().lvList.getAdapter() == null) {
                        getBinding().lvList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    /**
     * Adds refresh and load-more callbacks to the channel callbacks of ChannelListener.
     */
    public interface ChannelListListener extends ChannelListeners.ChannelListener {
        void onRefreshList();
        void onLoadMoreItems();
    }
}
