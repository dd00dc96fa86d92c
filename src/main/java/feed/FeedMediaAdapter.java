/*
 * Pager adapter that builds one page for each media item of a feed activity. createHolder creates
 * a MixedItemViewHolder and configures it for the kind of item. A video gets a video widget in the
 * video container, a GIF image gets the gif view, and a still image gets an article image view
 * loaded through the image loader. Sizing depends on how many items the adapter holds: a lone item
 * keeps its natural shape, while several are sized more tightly. activityModel and
 * onFeedImageClickListener must be assigned before any page is created, or creation throws.
 */
package feed;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.overlayview.OverlayController;
import com.kakao.story.util.ImageScaleType;

import app.feed.ui.ArticleImageClickListener;
import app.feed.ui.BaseWriteFragment;
import app.feed.ui.GifImageClickHandler;
import app.feed.ui.GifLoadCallbackAdapter;
import app.feed.ui.GifPostponeCallback;
import app.feed.ui.ItemPagerAdapter;
import app.feed.ui.MixedItemViewHolder;
import app.feed.ui.PostponeGlideListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import kotlin.jvm.internal.Intrinsics;
import app.view.ViewUtils;

public final class FeedMediaAdapter extends ItemPagerAdapter<Media> {
    public final Context context;
    /**
     * Shared touch listener set on each GIF and still image view, so overlay gestures on any page
     * reach one controller.
     */
    public final OverlayController overlayViewTouchListener;
    /**
     * Passed to each new holder when it is created; changing it later affects only pages made
     * afterwards.
     */
    public boolean autoPlay;
    /**
     * Activity whose media are paged; its actor's display name is the fallback caption. It must be
     * set before createHolder.
     */
    public ActivityModel activityModel;
    /**
     * Receives image taps together with the page position; it must be set before createHolder.
     */
    public OnFeedImageClickListener onFeedImageClickListener;

    public FeedMediaAdapter(Context context, OverlayController overlayViewTouchListener, boolean autoPlay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(overlayViewTouchListener, "overlayViewTouchListener");
        this.context = context;
        this.overlayViewTouchListener = overlayViewTouchListener;
        this.autoPlay = autoPlay;
    }

    /**
     * Builds and binds the page for position i10 in one step, creating a fresh holder on every
     * call.
     */
    @Override
    public final BaseWriteFragment<?> createHolder(ViewGroup viewGroup, int i10) {
        MixedItemViewHolder mixedItemViewHolder = new MixedItemViewHolder(this.context, this.autoPlay);
        Media item = getItem(i10);
        ActivityModel activityModel = this.activityModel;
        if (activityModel == null) {
            // Throws an uninitialized-property exception that names activityModel when the field
            // was never set; the throw null that follows is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("activityModel");
            throw null;
        }
        Intrinsics.checkNotNull(item);
        // Holds the total item count, not the position. With 1 item, video is limited to portrait
        // and images stay uncropped; with 3 items, video matches its parent and images are cropped
        // square.
        int index = getCount();
        OnFeedImageClickListener onFeedImageClickListener = this.onFeedImageClickListener;
        if (onFeedImageClickListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onFeedImageClickListener");
            throw null;
        }
        OverlayController overlayTouchListener = this.overlayViewTouchListener;
        Intrinsics.checkNotNullParameter(overlayTouchListener, "overlayViewTouchListener");
        // Items that are neither video nor image return the holder with no media bound.
        if (item instanceof VideoMediaModel) {
            mixedItemViewHolder.videoContainer.setVisibility(View.VISIBLE);
            StoryGifImageView gifImageView = mixedItemViewHolder.gifView;
            gifImageView.setVisibility(View.GONE);
            mixedItemViewHolder.imageView.setVisibility(View.GONE);
            VideoMediaModel videoMediaModel = (VideoMediaModel) item;
            View channelContainer = mixedItemViewHolder.getView();
            // Only a single-item pager limits portrait video; counts of 0, or of 2 and above, fall
            // back to MATCH_PARENT.
            ImageScaleType.LayoutSizeMode sizeMode = index == 1 ? ImageScaleType.LayoutSizeMode.LIMIT_POTRAIT : null;
            if (sizeMode == null) {
                sizeMode = ImageScaleType.LayoutSizeMode.MATCH_PARENT;
            }
            AbstractVideoWidget create = AbstractVideoWidget.VideoWidgetFactory.create(channelContainer, sizeMode, AbstractVideoWidget.VideoClickType.GO_DETAIL);
            mixedItemViewHolder.mediaController = create;
            // 0 is View.VISIBLE, so the thumbnail is shown.
            create.setThumbnailVisibility(0);
            // Caption fallback order is the media caption, then the actor's display name, then an
            // empty string; the GIF and still image branches use the same order.
            String captionText = videoMediaModel.getCaptionText();
            if (captionText == null) {
                ProfileModel actor = activityModel.getActor();
                String displayName = actor != null ? actor.getDisplayName() : null;
                if (displayName != null) {
                    captionText = displayName;
                } else {
                    captionText = "";
                }
            }
            create.contentDescription = mixedItemViewHolder.buildTalkbackDescription(captionText, false);
            // Rounded holders get all corners shaped; others get only the top corners.
            ArticleCornerType articleCornerType = mixedItemViewHolder.rounded ? ArticleCornerType.ALL : ArticleCornerType.TOP;
            Intrinsics.checkNotNullParameter(articleCornerType, "<set-?>");
            create.articleViewState = articleCornerType;
            // Called after the description and corner state are assigned, so playback starts with
            // both in place.
            create.playWithActivity(activityModel, videoMediaModel);
        } else if (item instanceof ImageMediaModel) {
            // Clears any widget reference so an image page holds no video controller.
            mixedItemViewHolder.mediaController = null;
            mixedItemViewHolder.videoContainer.setVisibility(View.GONE);
            ImageMediaModel imageMediaModel = (ImageMediaModel) item;
            StoryGifImageView gifImageView2 = mixedItemViewHolder.gifView;
            if (imageMediaModel.isGif()) {
                gifImageView2.setVisibility(View.VISIBLE);
                mixedItemViewHolder.imageView.setVisibility(View.GONE);
                ArticleImageView articleImageView = mixedItemViewHolder.imageView;
                // The hidden still image view loses its click and touch listeners, so only the GIF
                // view reacts to input.
                articleImageView.setOnClickListener((View.OnClickListener) null);
                articleImageView.setOnTouchListener((View.OnTouchListener) null);
                gifImageView2.setOnTouchListener(overlayTouchListener);
                gifImageView2.setTag(imageMediaModel.getUrl());
                // With several items the GIF skips sizing from its drawable; scale restriction is
                // on in both cases.
                if (index > 1) {
                    gifImageView2.skipDrawableSizing = true;
                    gifImageView2.setScaleRestrict(true);
                } else {
                    gifImageView2.skipDrawableSizing = false;
                    gifImageView2.setScaleRestrict(true);
                }
                gifImageView2.bindMedia(imageMediaModel, new GifLoadCallbackAdapter(), new GifPostponeCallback(mixedItemViewHolder));
                // The tap handler gets the listener, the holder and position i10, so a click
                // reports which page was tapped.
                ViewUtils.setOnClickAction(gifImageView2, new GifImageClickHandler(onFeedImageClickListener, mixedItemViewHolder, i10));
                String captionText2 = imageMediaModel.getCaptionText();
                if (captionText2 == null) {
                    ProfileModel actor2 = activityModel.getActor();
                    String displayName2 = actor2 != null ? actor2.getDisplayName() : null;
                    if (displayName2 != null) {
                        captionText2 = displayName2;
                    } else {
                        captionText2 = "";
                    }
                }
                // true marks image content for talkback; the video branch passes false.
                gifImageView2.setContentDescription(mixedItemViewHolder.buildTalkbackDescription(captionText2, true));
            } else {
                gifImageView2.setVisibility(View.GONE);
                mixedItemViewHolder.imageView.setVisibility(View.VISIBLE);
                ViewUtils.setOnClickAction(mixedItemViewHolder.imageView, new ArticleImageClickListener(onFeedImageClickListener, mixedItemViewHolder, i10));
                ArticleImageView articleImageView2 = mixedItemViewHolder.imageView;
                articleImageView2.setOnTouchListener(overlayTouchListener);
                articleImageView2.setTag(imageMediaModel.getUrl());
                articleImageView2.setImageUrl(imageMediaModel.getUrl());
                // Multi-item pages are cropped square. A single item uses feed scaling, with the
                // media's own width and height as the fallback size.
                if (index > 1) {
                    articleImageView2.setCropToSquare(true);
                } else {
                    articleImageView2.setCropToSquare(false);
                    articleImageView2.setFeedImageScale(true);
                    int width = imageMediaModel.getWidth();
                    int height = imageMediaModel.getHeight();
                    // The Point is created once per view and then reused through set().
                    if (articleImageView2.fallbackSize == null) {
                        articleImageView2.fallbackSize = new Point();
                    }
                    articleImageView2.fallbackSize.set(width, height);
                    // Makes the view measure again with the new fallback size and then redraw.
                    articleImageView2.requestLayout();
                    articleImageView2.invalidate();
                }
                articleImageView2.setBackgroundColor(mixedItemViewHolder.backgroundColor);
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Context context = mixedItemViewHolder.getContext();
                String url = imageMediaModel.getUrl();
                RequestOptions displayImageOptions = ImageOptions.argbDataOptions;
                int width2 = imageMediaModel.getWidth();
                int height2 = imageMediaModel.getHeight();
                PostponeGlideListener listener = new PostponeGlideListener(mixedItemViewHolder);
                // The loader also receives the media's width and height, and a
                // PostponeGlideListener bound to this holder.
                ImageLoader.loadImage(context, url, mixedItemViewHolder.imageView, displayImageOptions, listener, width2, height2);
                String captionText3 = imageMediaModel.getCaptionText();
                if (captionText3 == null) {
                    ProfileModel actor3 = activityModel.getActor();
                    String displayName3 = actor3 != null ? actor3.getDisplayName() : null;
                    if (displayName3 != null) {
                        captionText3 = displayName3;
                    } else {
                        captionText3 = "";
                    }
                }
                articleImageView2.setContentDescription(mixedItemViewHolder.buildTalkbackDescription(captionText3, true));
            }
        }
        return mixedItemViewHolder;
    }
}
