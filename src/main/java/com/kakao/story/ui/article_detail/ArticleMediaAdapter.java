/*
 * Builds one page view for each media item in an article's media pager, choosing the share-style
 * item binding when overlays are shown and the plain one otherwise. createHolder copies the
 * adapter's display settings into each new layout and sets the shared overlay controller's mode
 * from the current page's media type. It binds the item only once activityModel is set. The
 * pending width and height are used by the first page bound with an article and then cleared, so
 * later pages get zero.
 */
package com.kakao.story.ui.article_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.ui.widget.ArticleViewPager;
import com.kakao.story.ui.widget.overlayview.OverlayController;
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity;
import com.kakao.story.util.MediaUtils;

import app.ui.binding.ArticleMixedItemBinding;
import app.ui.binding.ArticleMixedShareItemBinding;

import kotlin.jvm.internal.Intrinsics;

import app.feed.ui.BaseWriteFragment;
import app.feed.ui.ItemPagerAdapter;

public final class ArticleMediaAdapter extends ItemPagerAdapter<Media> {
    public final Context context;
    public final OverlayController overlayView;
    public final boolean showOverlay;
    public final ViewPager viewPager;
    public ActivityModel activityModel;
    public boolean playGifAutomatically;
    public ArticleCornerType scrollAnchor;
    public int articleIndex;
    public String sourcePath;
    public int pendingWidth;
    public int pendingHeight;
    public MixedArticleItemLayout.ItemClickListener mediaClickListener;

    public ArticleMediaAdapter(Context context, OverlayController overlayView, ArticleViewPager viewPager) {
        this.context = context;
        this.overlayView = overlayView;
        // showOverlay is final and fixed to true here, so createHolder takes its share-style
        // binding branch.
        this.showOverlay = true;
        this.viewPager = viewPager;
        // Pages get the TOP corner type until a caller assigns another value to scrollAnchor.
        this.scrollAnchor = ArticleCornerType.TOP;
    }

    @Override
    public final BaseWriteFragment<?> createHolder(ViewGroup container, int position) {
        ViewBinding factory;
        Context context = this.context;
        boolean showOverlay = this.showOverlay;
        if (showOverlay) {
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            factory = ArticleMixedShareItemBinding.inflate(inflater);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            factory = ArticleMixedItemBinding.inflate(inflater);
        }
        MixedArticleItemLayout layout = new MixedArticleItemLayout<>(context, factory, showOverlay);
        layout.setCornerType(this.scrollAnchor);
        layout.focusedIndex = this.articleIndex;
        // The playGifAutomatically flag is what drives each new layout's rounded-corner setting.
        layout.setCornerRoundedEnabled(this.playGifAutomatically);
        Media item = getItem(position);
        // Only the page the pager currently shows sets the shared overlay mode. A GIF item gives
        // GIF, an image gives IMAGE, and a null or any other type gives NONE.
        if (position == this.viewPager.getCurrentItem() && item != null) {
            MediaUtils.MediaType2 mediaType = item.getMediaType();
            OverlayController overlayController = this.overlayView;
            if (mediaType == null) {
                overlayController.mode = OverlayViewActivity.OverlayMode.NONE;
            } else {
                switch (mediaType) {
                    case GIF:
                        overlayController.mode = OverlayViewActivity.OverlayMode.GIF;
                        break;
                    case IMAGE:
                        overlayController.mode = OverlayViewActivity.OverlayMode.IMAGE;
                        break;
                    default:
                        overlayController.mode = OverlayViewActivity.OverlayMode.NONE;
                        break;
                }
            }
        }
        ActivityModel activityModel = this.activityModel;
        // Without an article the layout is returned unbound, and pendingWidth and pendingHeight
        // stay set for a later call.
        if (activityModel == null) {
            return layout;
        }
        Intrinsics.checkNotNull(item);
        int count = getCount();
        MixedArticleItemLayout.ItemClickListener itemClickListener = this.mediaClickListener;
        // mediaClickListener must be assigned before any page is bound with an article, or this
        // throws an uninitialized-property error.
        if (itemClickListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onArticleMediaClickListener");
            throw null;
        }
        layout.bindMedia(activityModel, item, position, count, itemClickListener, this.overlayView, this.pendingWidth, this.pendingHeight, this.sourcePath);
        // Clearing after the bind means only one page receives the pending size. For example,
        // 1080x720 set before page 0 is bound reaches page 0, and page 1 then gets 0x0.
        this.pendingWidth = 0;
        this.pendingHeight = 0;
        return layout;
    }
}
