/*
 * Reacts to swipes in an article's media pager. Mid-swipe it shows the media count badge. On each
 * selection it updates the count text and caption, sets the shared overlay mode from the new
 * item's type, hides the video widget of the page being left, and forwards the position to the
 * adapter. currentPage keeps the last selected position so the previous page's holder can still be
 * found. When the host adapter's context is a LoggablePage, each selection also sends a post
 * detail click log carrying the presenter's activityIid.
 */
package com.kakao.story.ui.article_detail;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.MediaModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver.ActionCode;
import com.kakao.story.ui.log.LogCodeResolver.ActionCode.ActionCodeFactory;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.log.LogCodeResolver.PageCode.PageCodeFactory;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.overlayview.OverlayController;
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity;
import com.kakao.story.util.MediaUtils;

import app.util.CommonUtilsKt;

import app.feed.ui.BaseWriteFragment;
import app.feed.ui.ItemPagerAdapter;

public final class ArticlePageChangeListener implements ViewPager.OnPageChangeListener {
    public int currentPage;
    public final ArticleDetailAdapter.MediaViewHolder presenter;
    public final ArticleDetailAdapter host;

    public ArticlePageChangeListener(ArticleDetailAdapter.MediaViewHolder presenter, ArticleDetailAdapter host) {
        this.presenter = presenter;
        this.host = host;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i2) {
        // The badge is shown only while the offset is strictly between 0.1 and 0.9. For example,
        // 0.5 mid-swipe shows it, while 0.05 near rest does not.
        if (v > 0.1d && v < 0.9d) {
            this.presenter.showMediaCountBadge(this.presenter.mediaPagerAdapter.getCount());
        }
    }

    @Override
    public final void onPageSelected(int position) {
        this.presenter.updateMediaCountText(position, this.presenter.mediaPagerAdapter.getCount());
        ItemPagerAdapter adapter = this.presenter.mediaPagerAdapter;
        Media item = (Media) adapter.getItem(position);
        if (item != null) {
            // Only MediaModel items update the caption; other Media kinds skip this step but still
            // set the overlay mode.
            if (item instanceof MediaModel) {
                this.presenter.updateCaption((MediaModel) item, adapter.getCount());
            }
            MediaUtils.MediaType2 mediaType = item.getMediaType();
            OverlayController overlayController = this.presenter.overlayController;
            // The overlay mapping is the same as the adapter's: GIF to GIF, IMAGE to IMAGE, and
            // null or any other type to NONE.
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
        // Hide the video widget of the page being left
        BaseWriteFragment previous = adapter.getHolder(this.currentPage);
        if (previous instanceof MixedArticleItemLayout) {
            AbstractVideoWidget mediaView = ((MixedArticleItemLayout) previous).overlayView;
            if (mediaView != null) {
                mediaView.hide();
            }
        }
        // currentPage may change only after the previous holder was looked up; otherwise the new
        // page's widget would be the one hidden.
        this.currentPage = position;
        adapter.onPageChanged(position);
        Context callback = ArticleDetailAdapter.access$getAdapterContext$p(this.host);
        // A context that is not a LoggablePage becomes null, so the whole logging block is
        // skipped.
        if (!(callback instanceof LoggablePage)) {
            callback = null;
        }
        LoggablePage loggable = (LoggablePage) callback;
        if (loggable != null) {
            PageCodeFactory pageCodeFactory = PageCode.Companion;
            LogPageType pageType = LogPageType.PostDetail;
            pageCodeFactory.getClass();
            PageCode pageCode = PageCodeFactory.fromType(pageType);
            ActionCodeFactory actionCodeFactory = ActionCode.Companion;
            ClickLogAction action = ClickLogAction._CO_A_299;
            actionCodeFactory.getClass();
            ActionCode actionCode = ActionCodeFactory.fromAction(action);
            PageMeta meta = CommonUtilsKt.createLogSession(PageMeta.Companion);
            meta.setInfo(this.presenter.activityIid);
            PageLogger.logClickDefaults$default(pageCode, actionCode, meta, 8);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
