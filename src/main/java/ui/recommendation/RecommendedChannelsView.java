/*
 * Screen layout for the recommended channel list: the constructor inflates and checks the layout
 * and sets up a header, a loading footer, an error retry view and an empty view, and onUpdated
 * shows each service result. On success the adapter is filled and attached to the list on the
 * first update that has rows; on failure the footer shows an error when rows already exist, and
 * otherwise the retry view replaces the list. hasMore, refreshed on each successful update that
 * has rows, is what LoadMoreScrollListener reads to decide whether to ask for another page.
 */
package ui.recommendation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.RecommendedChannelsService;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.adapter.ChannelRecommendAdapter;

import app.util.CommonUtilsKt;

import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.LoadingFooterViewHolder;

import app.ui.binding.RecommendedChannelsBinding;

import kotlin.LazyKt;
import listener.DispatchClickListener;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class RecommendedChannelsView extends BaseLayout<RecommendedChannelsBinding> implements BaseModel.ModelListener {

    public final SafeLinearLayoutManager layoutManager;

    public final ChannelRecommendAdapter adapter;

    public final LoadingFooterViewHolder footer;

    public final EmptyErrorViewHolder header;

    public final EmptyView2 emptyView;

    public ChannelListener listener;

    /**
     * Starts true so the first scroll to the end can request more; each successful update that has
     * rows replaces it with the service's hasMore.
     */
    public boolean hasMore;

    public interface ChannelListener extends ChannelRecommendViewHolder.ChannelActionListener {
        void onLoadMoreItems();

        void onRefreshList();
    }

    public RecommendedChannelsView(Context context) {
        super(context, inflateBinding(context));
        // The lazy is created here, but its value is read only at the end, after the adapter
        // exists, to become the header.
        Lazy headerLazy = LazyKt.lazy(new HeaderViewFactory(context, this));
        this.header = new EmptyErrorViewHolder(getBinding().retryViewStub);
        this.emptyView = new EmptyView2(context, getBinding().emptyViewStub, EmptyView2.DisplayMode.MESSAGE_ONLY, 0);
        this.emptyView.setTitleRes(R.string.empty_view_title_channel_discover_tab);
        this.hasMore = true;
        this.layoutManager = new SafeLinearLayoutManager(context, 0, 6);
        this.header.retryListener = new com.google.android.material.textfield.i_2(25, this);
        // The adapter is not attached here; onUpdated attaches it on the first update that has
        // rows.
        getBinding().list.setLayoutManager(this.layoutManager);
        this.adapter = new ChannelRecommendAdapter(context);
        this.footer = new LoadingFooterViewHolder(context, true);
        this.footer.setRetryListener(new DispatchClickListener(27, this));
        this.adapter.setFooterView(this.footer.getView());
        Object value = headerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        this.adapter.setHeaderView((View) value);
    }

    private static RecommendedChannelsBinding inflateBinding(Context context) {
        LayoutInflater inflater = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)");
        View view = inflater.inflate(R.layout.recommended_channels_activity, null, false);
        // missingId follows the lookup order, so the exception below names the first absent view;
        // rl_notice_layer is only checked and is not kept in the binding.
        int missingId = R.id.lv_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.lv_list);
        if (recyclerView != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress storyLoadingProgress = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (storyLoadingProgress != null) {
                // The layout root itself is cast to RelativeLayout and becomes the binding root.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                if (((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_notice_layer)) != null) {
                    ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                    if (viewStub != null) {
                        ViewStub viewStub2 = ViewBindings.findChildViewById(view, R.id.vs_retry);
                        if (viewStub2 != null) {
                            return new RecommendedChannelsBinding(relativeLayout, recyclerView, storyLoadingProgress, viewStub, viewStub2);
                        }
                        missingId = R.id.vs_retry;
                    } else {
                        missingId = R.id.vs_empty_view;
                    }
                } else {
                    missingId = R.id.rl_notice_layer;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Shows either the progress indicator or the list, never both.
     */
    public final void showLoading(boolean loading) {
        getBinding().list.setVisibility(loading ? View.GONE : View.VISIBLE);
        getBinding().progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        // The cast assumes a RecommendedChannelsService; a null model skips the whole update.
        RecommendedChannelsService recommendedChannelsService = (RecommendedChannelsService) baseModel;
        if (recommendedChannelsService != null) {
            boolean hasError = recommendedChannelsService.hasError();
            EmptyErrorViewHolder emptyErrorViewHolder = this.header;
            LoadingFooterViewHolder loadingFooterViewHolder = this.footer;
            ChannelRecommendAdapter channelRecommendAdapter = this.adapter;
            if (hasError) {
                // A failed page when rows already show only marks the footer as failed and keeps
                // the list; a failure with no rows hides the list and shows the retry error view.
                if (channelRecommendAdapter.getTotalCount() != 0) {
                    if (loadingFooterViewHolder != null) {
                        loadingFooterViewHolder.setState(LoadingFooterViewHolder.FooterState.FAILED);
                    }
                } else {
                    emptyErrorViewHolder.showError(null);
                    getBinding().list.setVisibility(View.GONE);
                }
            } else {
                int size = recommendedChannelsService.getChannels().size();
                EmptyView2 emptyView2 = this.emptyView;
                // Rows are shown when this page has channels or earlier pages left rows in the
                // adapter; for example, a page of 0 after 10 rows still takes this branch and only
                // refreshes hasMore, while 0 with an empty adapter shows the empty view.
                if ((size > 0) || channelRecommendAdapter.getTotalCount() != 0) {
                    this.hasMore = recommendedChannelsService.hasMore();
                    if (loadingFooterViewHolder != null) {
                        loadingFooterViewHolder.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
                    }
                    emptyErrorViewHolder.hideView();
                    emptyView2.apply();
                    getBinding().list.setVisibility(View.VISIBLE);
                    // updateItems gets the service's current channel list, and then the list
                    // either receives the adapter for the first time or is told that the data
                    // changed.
                    channelRecommendAdapter.updateItems(recommendedChannelsService.getChannels());
                    if (loadingFooterViewHolder != null) {
                        loadingFooterViewHolder.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
                    }
                    if (getBinding().list.getAdapter() == null) {
                        getBinding().list.setAdapter(channelRecommendAdapter);
                    } else {
                        channelRecommendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no rows at all, the empty view is reset and the list hidden; hasMore is
                    // left unchanged.
                    emptyView2.reset();
                    getBinding().list.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * No event bus subscriptions are kept, so both hooks do nothing.
     */
    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
