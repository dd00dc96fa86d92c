/*
 * Renders a feed card of suggested articles as a horizontal list, with a title block that changes
 * depending on whether the card appears in an article detail. bindModel fills in the titles and
 * hands the model's suggestion list to the inner adapter. The adapter's view holders draw each
 * suggestion, and its attach and detach callbacks report items to a viewability tracker. That
 * tracker is created lazily when the list attaches and stopped when it detaches. A load-more
 * callback appends further suggestions to the same list the adapter reads. The model, adapter and
 * tracker are shared by the layout, the adapter, the holders and the callbacks, so bindModel must
 * run before items are shown or clicked.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.model.ChannelSuggestedModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.request.ActivityApi;
import com.kakao.story.data.response.ActivityRecommendResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.ui.PopupMenuDialog;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.event.FeedLinkChangedEvent;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.log.viewable.ActionTracker;
import com.kakao.story.ui.log.viewable.DefaultViewabilityTracker;
import com.kakao.story.ui.widget.morefunction.LoadMoreScrollListener;
import com.kakao.story.util.DateFormatUtils;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FeedChannelSuggestedArticlesLayout extends FeedItemLayout<ChannelSuggestedModel> {
    @BindView(R.id.ll_title_container) public LinearLayout llTitleContaniner;
    @BindView(R.id.ll_title_product_container) public LinearLayout llTitleProductContaniner;
    @BindView(R.id.v_divider_for_article_detail) public View vDividerForArticleDetail;
    @BindView(R.id.rv_suggest) public RecyclerView rvSuggest;
    @BindView(R.id.iv_menu) public ImageView ivMoreBtn;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_title_product) public TextView tvTitleProduct;
    @BindView(R.id.v_product_divider) public View vProductDidiver;
    /**
     * This is the same list object as model.activityRecommendResponse.suggest and, once bound,
     * adapter.items, so appending to one is seen by all three.
     */
    private List<ActivityRecommendResponse.SuggestResponse> suggestions;

    public int position;
    public int index;
    public long timestamp;
    public long duration;
    private ActionTracker viewabilityTracker;
    private LinearLayoutManager layoutManager;
    SuggestedItemAdapter adapter;
    /**
     * Gate that allows only one load-more request at a time; it is cleared before a request and
     * set again in afterApiResult.
     */
    boolean canLoadMore = true;
    public OnArticleClickListener articleClickListener;

    /**
     * When true and the card is in an article detail, attached items are reported through the
     * detail variant of the tracker.
     */
    public boolean shouldLogDetail = false;

    public FeedChannelSuggestedArticlesLayout(Context context) {
        super(context, R.layout.feed_channel_suggested_item);
        ButterKnife.bind(this, getView());
        // The card spans the full width and wraps its height, using RecyclerView layout params for
        // its parent list.
        getView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutManager = new SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new SuggestedItemAdapter(context);
        rvSuggest.setLayoutManager(layoutManager);
        rvSuggest.a(new LoadMoreScrollListener(layoutManager, new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More items load only when no request is pending, a model is bound and that model
                // reports more items.
                if (canLoadMore && model != null && model.hasMore()) {
                    // The activity id is captured so that a response arriving after the card was
                    // rebound to another model can be recognised and dropped.
                    final String activityId = model.suggestedActivityId;
                    canLoadMore = false;

                    ActivityApi.fetchMoreSuggestions(activityId, model.getLastItemActivityId(), new ApiListener<ActivityRecommendResponse>() {
                        @Override
                        public void onApiSuccess(ActivityRecommendResponse res) {
                            if (model != null && activityId.equals(model.suggestedActivityId)) {
                                // End of stream is recorded before the emptiness check, so an
                                // empty page still updates it.
                                model.eos = isEndOfStream();

                                if (res.suggest == null || res.suggest.size() <= 0) {
                                    return;
                                }
                                // Appending to the model's list also grows adapter.items, because
                                // bindModel gave the adapter this same list.
                                model.activityRecommendResponse.suggest.addAll(res.suggest);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void afterApiResult(int result, ActivityRecommendResponse data) {
                            super.afterApiResult(result, data);
                            // Set back after super's handling, so later scrolls can fetch again.
                            canLoadMore = true;
                        }
                    }, model.detail);
                }
            }
        }));
        rvSuggest.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Tracking follows the list's window attachment: it starts on attach and stops on
                // detach.
                startViewTracking();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopViewTracking();
            }
        });
        ivMoreBtn.setContentDescription(getContext().getString(R.string.ko_talkback_description_function_more));
        EventBus.getDefault().a(this, false);

    }

    @Override
    public final void bindModel(ChannelSuggestedModel model) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().a(this, false);
        }
        // A missing model or the NONE view type hides the whole card, and the previously bound
        // model is kept.
        if (model == null || model.getViewType() == ChannelSuggestedModel.ViewType.NONE) {
            getView().setVisibility(View.GONE);
            return;
        }

        if (model.fromArticleDetail) {
            ivMoreBtn.setVisibility(View.GONE);
        } else {
            ivMoreBtn.setVisibility(View.VISIBLE);
        }

        getView().setVisibility(View.VISIBLE);
        // Rebinding the same id keeps the current list and scroll state; two null ids also count
        // as equal here. Only the visibility and menu-button changes above are applied.
        if (this.model != null && TextUtils.equals(this.model.getId(), model.getId())) {
            return;
        }
        this.model = model;
        this.suggestions = model.activityRecommendResponse.suggest;

        // In an article detail, the product title row and its divider replace the plain title row;
        // the product divider is hidden when the article already has a scrap.
        if (model.fromArticleDetail) {
            vDividerForArticleDetail.setVisibility(View.VISIBLE);
            llTitleProductContaniner.setVisibility(View.VISIBLE);
            llTitleContaniner.setVisibility(View.GONE);
            if (model.activityRecommendResponse.title == null) {
                tvTitleProduct.setText(null);
            } else {
                tvTitleProduct.setText(DecoratorModel.getTitleDecoratedTextForTextView(model.activityRecommendResponse.title, tvTitleProduct, null));
            }

            if (model.hasScrapInArticle) {
                vProductDidiver.setVisibility(View.GONE);
            } else {
                vProductDidiver.setVisibility(View.VISIBLE);
            }
        } else {
            vDividerForArticleDetail.setVisibility(View.GONE);
            llTitleContaniner.setVisibility(View.VISIBLE);
            llTitleProductContaniner.setVisibility(View.GONE);
            if (model.activityRecommendResponse.title == null) {
                tvTitle.setText(null);
            } else {
                tvTitle.setText(DecoratorModel.getTitleDecoratedTextForTextView(model.activityRecommendResponse.title, tvTitle, null));
            }
        }

        // Only these three types attach the adapter; any other type leaves the list as it was.
        switch (model.getViewType()) {
            case SWIPE:
            case PRODUCT_A:
            case PRODUCT_B:
                rvSuggest.setVisibility(View.VISIBLE);
                rvSuggest.setAdapter(adapter);
                adapter.items = suggestions;
                refreshAdapter();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        rvSuggest.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewabilityTracker != null) {
                    viewabilityTracker.checkViewableItems(rvSuggest, false);
                }
            }
        }, 500);
    }

    @OnClick(R.id.iv_menu)
    public void showMenuPopup() {
        // Opens the overflow menu, of which only the hide item is handled.
        final PopupMenuDialog menu = new PopupMenuDialog(getContext(), R.menu.feed_recommend_activity_item);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemId = menu.getMenuAdapter().getMenuItem(position).getItemId();
                switch (itemId) {
                    case R.id.hide:
                        // Hiding is offered only when a hide listener is set; after confirmation
                        // the item listener, if any, is told first and then the hide listener.
                        if (hideListener != null) {
                            DialogUtils.showHideConfirmDialog(getContext(), getView(), new Runnable() {
                                @Override
                                public void run() {
                                    if (itemListener != null) {
                                        itemListener.onClickHideChannelSuggestedList(model);
                                    }
                                    hideListener.onHide(model);
                                }
                            });
                        }
                        // The menu is dismissed whether or not a hide listener exists.
                        menu.getDialog().dismiss();
                        break;
                }
            }
        })
            .show();
    }

    /**
     * Default visibility threshold, replaced by the tracker's own value when tracking first
     * starts.
     */
    public int visibleThreshold = 300;

    /**
     * Adapter over the suggestion list; every position uses the same item layout and holder type.
     */
    final class SuggestedItemAdapter extends RecyclerView.Adapter {
        List<ActivityRecommendResponse.SuggestResponse> items;
        private Context context;

        SuggestedItemAdapter(Context context) {
            this.context = context;
            setHasStableIds(false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.suggested_channel_item_for_swipe_type, parent, false);
            return new SuggestedItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            ((SuggestedItemViewHolder) h).bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            // An unset list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Reports the item to the tracker as it appears, keyed by its view's hash code; the
            // viewable type and page code come from the bound model, with UNKNOWN used when it has
            // no story page.
            if (holder != null) {
                int p = holder.getAdapterPosition();
                String iid = items.get(p).iid;
                String text = items.get(p).text;
                if (viewabilityTracker != null) {
                    ViewableData.Type type;
                    if (model.fromArticleDetail) {
                        type = ViewableData.Type.CHANNEL_PRODUCT_DETAIL;
                    } else {
                        type = ViewableData.Type.SUGGESTED_CHANNEL;
                    }

                    PageCode pageCode;
                    if (model.storyPage == null) {
                        pageCode = PageCode.create(LogPageType.UNKNOWN);
                    } else {
                        pageCode = model.storyPage.getPageCode();
                    }

                    // The detail variant is used only for article-detail cards with
                    // shouldLogDetail on; otherwise the plain variant is called, with null for its
                    // extra argument.
                    if (model != null && model.fromArticleDetail && shouldLogDetail) {
                        viewabilityTracker.addDetailViewableItem(holder.itemView.hashCode(),
                            iid, p,
                            type, pageCode.toString(), text);
                    } else {
                        viewabilityTracker.addViewableItem(holder.itemView.hashCode(),
                            iid, p,
                            type, pageCode.toString(), null, text);
                    }
                }
            }

            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (viewabilityTracker != null && holder != null) {
                // Removal is by view, matching the view whose hash code keyed the add.
                viewabilityTracker.removeViewableItem(holder.itemView);
            }
            super.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Holder for one suggestion; it reads the model from the enclosing layout, so the layout must
     * be bound before items bind.
     */
    class SuggestedItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rl_parent) RelativeLayout rlParent;
        @BindView(R.id.iv_article) ImageView ivArticle;
        @BindView(R.id.tv_content_when_image_article) TextView tvContentWhenImageArticle;
        @BindView(R.id.tv_description) TextView tvDescription;
        @BindView(R.id.tv_product_more_type_a) TextView tvProductMoreTypeA;
        @BindView(R.id.ll_product_more_type_b) LinearLayout llProductMoreTypeB;
        @BindView(R.id.tv_product_more_type_b) TextView tvProductMoreTypeB;
        @BindView(R.id.iv_ad) ImageView ivAd;


        private String trimmedText;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public SuggestedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One-shot layout callback, added again on each bind that has text, which sets the
            // text view's content description once the text has been laid out.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first; the removal method was renamed in API 16,
                    // so older versions use the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tvContentWhenImageArticle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvContentWhenImageArticle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    TextView listener = tvContentWhenImageArticle;
                    Layout layout = tvContentWhenImageArticle.getLayout();
                    String desc = null;
                    // With no layout yet, or with empty text, the description becomes null.
                    if (layout != null && !StringUtils.isEmpty(tvContentWhenImageArticle.getText())) {
                        desc = tvContentWhenImageArticle.getText().toString();
                        int lastLine = layout.getLineCount() - 1;
                        // When the text spans several lines and the last one is ellipsized, the
                        // description is cut to the shown text plus "...". For example, if the
                        // last of three lines ends at character 90 of a 200-character text, the
                        // description is the first 90 characters followed by "...". A single
                        // ellipsized line keeps the full text.
                        if (lastLine > 0 && layout.getEllipsisCount(lastLine) > 0) {
                            desc = desc.substring(0, layout.getLineEnd(lastLine)) + "...";
                        }
                    }
                    listener.setContentDescription(desc);
                }
            };
        }

        public final void bind(final ActivityRecommendResponse.SuggestResponse response) {
            // Both views are reset to visible on every bind because holders are recycled.
            ivArticle.setVisibility(View.VISIBLE);
            tvContentWhenImageArticle.setVisibility(View.VISIBLE);

            if (model.fromArticleDetail) {
                rlParent.setBackgroundResource(R.drawable.bg_channel_suggested_swipe);
            } else {
                rlParent.setBackgroundResource(R.drawable.img_post_light);
            }

            // Trimmed text gets its accessibility description after layout; without text, the
            // creation date is shown and the description is cleared.
            if (!StringUtils.isEmpty(response.text)) {
                trimmedText = response.text.trim();
                tvContentWhenImageArticle.setText(trimmedText);
                tvContentWhenImageArticle.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } else {
                tvContentWhenImageArticle.setText(DateFormatUtils.formatDate(response.createdAt));
                tvContentWhenImageArticle.setContentDescription(null);
            }

            // The view type picks one of three description slots. The type A and type B product
            // rows show desc untrimmed, while swipe and any other type show the trimmed desc only
            // when it is non-empty.
            switch (model.getViewType()) {
                case PRODUCT_A:
                    tvDescription.setVisibility(View.GONE);
                    llProductMoreTypeB.setVisibility(View.GONE);
                    tvProductMoreTypeA.setVisibility(View.VISIBLE);
                    tvProductMoreTypeA.setText(response.desc);
                    break;
                case PRODUCT_B:
                    tvDescription.setVisibility(View.GONE);
                    tvProductMoreTypeA.setVisibility(View.GONE);
                    llProductMoreTypeB.setVisibility(View.VISIBLE);
                    tvProductMoreTypeB.setText(response.desc);
                    break;
                case SWIPE:
                default:
                    tvProductMoreTypeA.setVisibility(View.GONE);
                    llProductMoreTypeB.setVisibility(View.GONE);

                    if (StringUtils.isEmpty(response.desc)) {
                        tvDescription.setVisibility(View.GONE);
                    } else {
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.setText(response.desc.trim());
                    }
                    break;
            }

            // The ad badge appears only when the type is exactly "ad".
            if ("ad".equals(response.type)) {
                ivAd.setVisibility(View.VISIBLE);
            } else {
                ivAd.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(response.thumbnailUrl, ivArticle, ImageOptions.THUMBNAIL);
            // A click notifies the item listener with the view type and then the article listener,
            // each only if set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onClickSuggestedChannelItem(response, model.getViewType());
                    }
                    if (articleClickListener != null) {
                        OnArticleClickListener listener = articleClickListener;
                        model.getViewType();
                        listener.onArticleClicked(response);
                    }
                }
            });
        }
    }

    /**
     * Needs a bound model. The tracker and its scroll listener are created once and reused on
     * later attaches, while startTracking and an adapter refresh run every time.
     */
    public final void startViewTracking() {
        if (model != null) {
            if (viewabilityTracker == null) {
                viewabilityTracker = new DefaultViewabilityTracker();
                visibleThreshold = viewabilityTracker.visibleThreshold;

                rvSuggest.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override @SuppressWarnings("unchecked")
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        SafeLinearLayoutManager layoutManager =
                            (SafeLinearLayoutManager) recyclerView.getLayoutManager();

                        layoutManager.findFirstVisibleItemPosition();

                        viewabilityTracker.onScrolled(recyclerView, dx, dy);
                    }

                    @SuppressWarnings("unchecked")
                    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // Visible items are rechecked only when scrolling settles, with the flag
                        // true, unlike the delayed check in refreshAdapter.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            viewabilityTracker.checkViewableItems(recyclerView, true);
                        }
                    }
                });
            }
            viewabilityTracker.startTracking(rvSuggest);
            refreshAdapter();
        }
    }

    public final void stopViewTracking() {
        // The tracker is kept, so a later attach resumes with the same instance and scroll
        // listener.
        if (viewabilityTracker != null) {
            viewabilityTracker.stopTracking();
        }
    }

    /**
     * EventBus handler for FeedLinkChangedEvent, delivered on the main thread.
     */
    public void onEventMainThread(FeedLinkChangedEvent event) {
        if (model == null) {
            return;
        }
        String afterLinkId;
        // The linked feed id is replaced only when it equals the event's old id and the new id is
        // non-null. For example, a linked id "A" with an event from "A" to "B" becomes "B", while
        // a linked id "C" stays "C".
        if (!TextUtils.equals(model.linkedFeedId, event.oldFeedId)) {
            afterLinkId = null;
        } else {
            afterLinkId = event.newFeedId;
        }
        if (afterLinkId != null) {
            model.linkedFeedId = afterLinkId;
        }
    }

    /**
     * Callback for a click on one suggestion, set through articleClickListener.
     */
    public interface OnArticleClickListener {
        void onArticleClicked(ActivityRecommendResponse.SuggestResponse suggestResponse);
    }
}
