/*
 * Binds a feed card that can show a video, a still image or an animated GIF, and drives them
 * through lifecycle callbacks. The constructor inflates the card and checks its views, keeps
 * direct references to the video container, image and GIF views, and rounds the card corners when
 * asked. Resume and pause start and stop a GIF drawable and forward to an optional video player.
 * Recycling, activity destruction and media updates dispose the Disposables stored under the
 * click-disposable tag on the GIF and image views.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import binding.FeedMixedItemLayoutBinding;
import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.StoryVideoViewContainer;
import com.kakao.story.ui.widget.VideoPlayerLayout;
import compat.ColorResources;
import util.DensityUtil;
import gif.AnimatedGifDrawable;
import reactive.Disposable;
import views.ViewFinder;

public final class MixedFeedItemLayout extends MediaItemLayout<FeedMixedItemLayoutBinding> {
    /**
     * When true the card radius is 15 dp converted to pixels; when false the corners are square.
     */
    public final boolean rounded;
    /**
     * Color value resolved once from the context's theme color resource during construction.
     */
    public final int themeColor;
    public final StoryVideoViewContainer videoContainer;
    public final ArticleImageView imageView;
    public final StoryGifImageView gifImageView;

    /**
     * Not set by this class; every use below checks it for null first.
     */
    public VideoPlayerLayout videoPlayerLayout;

    public MixedFeedItemLayout(Context context, final boolean rounded) {
        super(context, inflateBinding(context));
        this.rounded = rounded;
        int colorRes = ViewFinder.getThemeColorRes(context);
        Object lock = ColorResources.lock;
        this.themeColor = ColorResources.ColorResolver.getColor(context, colorRes);
        this.videoContainer = ((FeedMixedItemLayoutBinding) getBinding()).rlVideo;
        this.imageView = ((FeedMixedItemLayoutBinding) getBinding()).ivImage;
        this.gifImageView = ((FeedMixedItemLayoutBinding) getBinding()).ivGif;
        ((FeedMixedItemLayoutBinding) getBinding()).cardView
                .setRadius(this.rounded ? DensityUtil.toPx(15.0F) : 0.0F);
    }

    // Inflates the layout and binds its required child views.
    private static FeedMixedItemLayoutBinding inflateBinding(Context context) {
        View view = androidx.activity.j_2.f("context", context, context, "layoutInflater",
                R.layout.feed_mixed_item_layout, null, false);
        // The inflated root is the card itself, and it is passed twice to the binding, once as
        // root and once as card view.
        CardView cardView = (CardView) view;
        // id is updated before each lookup, so when a lookup returns null the exception below
        // names exactly the view that was missing.
        int id = R.id.fl_media_controller;
        // Views are checked in a fixed order; the media controller, meta, pause, play, thumbnail,
        // holder and loading views are only checked for presence and are not kept in the binding.
        if ((FrameLayout) ViewFinder.findChildViewById(R.id.fl_media_controller, view) != null) {
            id = R.id.iv_gif;
            StoryGifImageView gifView = (StoryGifImageView) ViewFinder.findChildViewById(R.id.iv_gif, view);
            if (gifView != null) {
                id = R.id.iv_image;
                ArticleImageView articleImageView = (ArticleImageView) ViewFinder.findChildViewById(R.id.iv_image, view);
                if (articleImageView != null) {
                    id = R.id.iv_meta;
                    if ((ImageView) ViewFinder.findChildViewById(R.id.iv_meta, view) != null) {
                        id = R.id.iv_pause_btn;
                        if ((ImageView) ViewFinder.findChildViewById(R.id.iv_pause_btn, view) != null) {
                            id = R.id.iv_play_btn;
                            if ((ImageView) ViewFinder.findChildViewById(R.id.iv_play_btn, view) != null) {
                                id = R.id.iv_video_thumbnail;
                                if ((ImageView) ViewFinder.findChildViewById(R.id.iv_video_thumbnail, view) != null) {
                                    id = R.id.ll_video_holder;
                                    if ((RelativeLayout) ViewFinder.findChildViewById(R.id.ll_video_holder, view) != null) {
                                        id = R.id.pb_loading;
                                        if ((RelativeLayout) ViewFinder.findChildViewById(R.id.pb_loading, view) != null) {
                                            id = R.id.rl_video;
                                            StoryVideoViewContainer container = (StoryVideoViewContainer) ViewFinder
                                                    .findChildViewById(R.id.rl_video, view);
                                            if (container != null) {
                                                return new FeedMixedItemLayoutBinding(cardView, cardView, gifView,
                                                        articleImageView, container);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; for example, if iv_meta is absent, id is still
        // R.id.iv_meta and the message ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onResume() {
        if (videoPlayerLayout != null) {
            videoPlayerLayout.onPlayPaused();
        }
        // Only an AnimatedGifDrawable is restarted; a still drawable or an empty GIF view is left
        // alone.
        Drawable da = gifImageView.getGifImageView().getDrawable();
        if (da instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) da).start();
        }
    }

    @Override
    public final void onPause() {
        if (videoPlayerLayout != null) {
            videoPlayerLayout.setPlaybackVisible(true);
        }
        Drawable da = gifImageView.getGifImageView().getDrawable();
        // Stops the GIF animation so it does not keep running while the host is paused.
        if (da instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) da).stop();
        }
    }

    @Override
    public final void onActivityDestroy() {
        // Runs the base teardown first, then releases the tagged disposables in the same way
        // recycling does.
        super.onActivityDestroy();
        onMediaUpdated();
    }

    @Override
    public final void onViewRecycled() {
        // Tagged disposables are released before the video player handles its own recycling.
        onMediaUpdated();
        if (videoPlayerLayout != null) {
            videoPlayerLayout.onViewRecycled();
        }
    }

    @Override
    public final void onMediaUpdated() {
        // Each view may hold a Disposable under view_onclick_disposable_tag; a missing tag or a
        // tag of any other type is ignored.
        Object obj = this.gifImageView.getTag(R.id.view_onclick_disposable_tag);
        Disposable disposable = null;
        Disposable tagDisposable = obj instanceof Disposable ? (Disposable) obj : null;
        if (tagDisposable != null) {
            tagDisposable.dispose();
        }
        // The image view's disposable is passed through the local variable and disposed after the
        // GIF view's, so both are released in that order.
        obj = this.imageView.getTag(R.id.view_onclick_disposable_tag);
        tagDisposable = obj instanceof Disposable ? (Disposable) obj : null;
        if (tagDisposable != null) {
            disposable = tagDisposable;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Builds a description from the given text and the localized image or video talkback string;
     * isImage picks which of the two is used.
     */
    public final String appendTalkbackDescription(String description, boolean isImage) {
        return androidx.appcompat.app.n_2.i(description, " ").append(getContext().getString(isImage ?
                R.string.ko_talkback_description_image : R.string.ko_talkback_description_video)).toString();
    }
}
