/*
 * Feed item for an image post shown as a collage. It supplies a CollageViewHolder as the media
 * presenter along with its own object layout, and turns taps into detail requests tagged with the
 * tapped cell's corner type. Both destroy and recycle clear the pending flag on any delayed image
 * click held by the collage adapter.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.widget.ImageView;

import app.adapter.ArticleImageCollageAdapter;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import feed.ActivityListView;
import feed.CollageViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class FeedCollageImageActivityItemLayout extends FeedImageActivityItemLayout {
    public FeedCollageImageActivityItemLayout(Context context) {
        super(context);
    }

    @Override
    public final ActivityListView createPresenter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The holder wraps this layout's view and receives this layout as its callback.
        return new CollageViewHolder(getView(), this);
    }

    @Override
    public final int getObjectLayoutRes() {
        return R.layout.feed_activity_collage_image_object_primary;
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        ActivityListView activityListView = getMediaPresenter();
        // The presenter may be null or of another type. Only a CollageViewHolder whose adapter
        // holds a delayed click is changed.
        CollageViewHolder collageViewHolder = activityListView instanceof CollageViewHolder ? (CollageViewHolder) activityListView : null;
        if (collageViewHolder != null) {
            ArticleImageCollageAdapter articleImageCollageAdapter = collageViewHolder.getAdapter();
            ArticleImageCollageAdapter.DelayedImageClick delayedImageClick = articleImageCollageAdapter != null ? articleImageCollageAdapter.pendingClick : null;
            if (delayedImageClick != null) {
                delayedImageClick.pending = false;
            }
        }
    }

    @Override
    public final void onViewRecycled() {
        // Recycling clears the pending click the same way destroy does, since this view may be
        // bound to a different item next.
        super.onViewRecycled();
        ActivityListView activityListView = getMediaPresenter();
        CollageViewHolder collageViewHolder = activityListView instanceof CollageViewHolder ? (CollageViewHolder) activityListView : null;
        if (collageViewHolder != null) {
            ArticleImageCollageAdapter articleImageCollageAdapter = collageViewHolder.getAdapter();
            ArticleImageCollageAdapter.DelayedImageClick delayedImageClick = articleImageCollageAdapter != null ? articleImageCollageAdapter.pendingClick : null;
            if (delayedImageClick != null) {
                delayedImageClick.pending = false;
            }
        }
    }

    @Override
    public final void showActivityDetail() {
        ActivityListView activityListView = getMediaPresenter();
        CollageViewHolder collageViewHolder = activityListView instanceof CollageViewHolder ? (CollageViewHolder) activityListView : null;
        if (collageViewHolder != null) {
            // Clears the collage holder, then opens the detail at position 0 with no source image
            // view.
            collageViewHolder.clear();
        }
        showMediaDetail(null, 0);
    }

    @Override
    public final void showMediaDetail(ImageView imageView, int position) {
        ArticleCornerType cellPosition;
        ActivityListView activityListView = getMediaPresenter();
        ArticleImageCollageAdapter articleImageCollageAdapter = null;
        CollageViewHolder collageViewHolder = activityListView instanceof CollageViewHolder ? (CollageViewHolder) activityListView : null;
        if (collageViewHolder != null) {
            articleImageCollageAdapter = collageViewHolder.getAdapter();
        }
        // Falls back to TOP when there is no collage adapter or it has no corner type for the
        // position.
        if (articleImageCollageAdapter == null || (cellPosition = articleImageCollageAdapter.getCellPosition(position)) == null) {
            cellPosition = ArticleCornerType.TOP;
        }
        BaseFeedItemLayout.ActivityActionListener activityActionListener = getActionListener();
        // With no action listener the tap does nothing. Otherwise the detail opens for the model
        // at the given position, using click code _CO_A_209, the tapped view and the corner type.
        if (activityActionListener != null) {
            ActivityModel model = getModel();
            LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
            ClickLogAction clickLogAction = ClickLogAction._CO_A_209;
            actionCodeFactory.getClass();
            activityActionListener.onShowDetail(model, position, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), imageView, null, cellPosition);
        }
    }
}
