/*
 * Shows one attached comment medium, either a GIF, a still image, an emoticon or a sticker, by
 * switching which child views are visible and loading content into them. The constructor resolves
 * six required children, hides the whole preview and wires click listeners. No method here makes
 * the preview itself visible again, so the host has to. The static handlers forward taps on the
 * image or GIF to MediaPreviewCallback.onMediaRequested, with the flag true only for the GIF.
 * onRemoveMediaClick hides and clears every child before calling onMediaCleared.
 */
package com.kakao.story.ui.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import actions.PathClickAction;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ChildrenHolder;
import clicks.ClickRouter;
import handlers.UriClickHandler;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.comment.CommentMediaPreviewClickListener;

import com.bumptech.glide.Glide;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StickerImageLoader;
import com.kakao.story.util.UrlUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CommentMediaPreview extends FrameLayout {
    public static final int UNSET_VALUE = 0;
    /**
     * Optional: without it, taps do nothing, and removal still clears the views but notifies no
     * one.
     */
    public MediaPreviewCallback callback;
    public final ChildrenHolder binding;
    public final Lazy emoticonViewLazy;
    public final Lazy gifLabelLazy;
    public final Lazy gifViewLazy;
    public final Lazy imageViewLazy;
    public final Lazy previewLayoutLazy;
    public final Lazy removeMediaLazy;

    public interface MediaPreviewCallback {
        void onMediaCleared();

        void onMediaRequested(String str, boolean z, View view);
    }

    /**
     * Static entry point that takes the preview as an argument. It sends the URI string with flag
     * true and passes the GIF view as the third argument.
     */
    public static void onGifClick(CommentMediaPreview commentMediaPreview, Uri uri) {
        MediaPreviewCallback mediaPreviewCallback = commentMediaPreview.callback;
        if (mediaPreviewCallback != null) {
            String uri2 = uri.toString();
            mediaPreviewCallback.onMediaRequested(uri2, true, commentMediaPreview.getIvGif());
        }
    }

    /**
     * Like onGifClick, but with flag false and the still-image view.
     */
    public static void onImageUriClick(CommentMediaPreview commentMediaPreview, Uri uri) {
        MediaPreviewCallback mediaPreviewCallback = commentMediaPreview.callback;
        if (mediaPreviewCallback != null) {
            String uri2 = uri.toString();
            mediaPreviewCallback.onMediaRequested(uri2, false, commentMediaPreview.getIvImage());
        }
    }

    /**
     * Drawables are cleared and the emoticon is reset before the children are hidden, and the
     * callback runs last, so it sees an empty, hidden preview.
     */
    public static void onRemoveMediaClick(CommentMediaPreview commentMediaPreview) {
        commentMediaPreview.setVisibility(View.GONE);
        commentMediaPreview.getIvImage().setImageDrawable((Drawable) null);
        commentMediaPreview.getIvGif().getGifImageView().setImageDrawable((Drawable) null);
        commentMediaPreview.getEvEmoticon().resetImage();
        commentMediaPreview.getIvImage().setVisibility(View.GONE);
        commentMediaPreview.getIvGif().setVisibility(View.GONE);
        commentMediaPreview.getIvGifLabel().setVisibility(View.GONE);
        commentMediaPreview.getEvEmoticon().setVisibility(View.GONE);
        MediaPreviewCallback mediaPreviewCallback = commentMediaPreview.callback;
        if (mediaPreviewCallback != null) {
            mediaPreviewCallback.onMediaCleared();
        }
    }

    /**
     * A null path is ignored even when a callback is set.
     */
    public static void onImagePathClick(String str, CommentMediaPreview commentMediaPreview) {
        if (str != null) {
            MediaPreviewCallback mediaPreviewCallback = commentMediaPreview.callback;
            if (mediaPreviewCallback != null) {
                mediaPreviewCallback.onMediaRequested(str, false, commentMediaPreview.getIvImage());
            }
        }
    }

    private final EmoticonView getEvEmoticon() {
        return (EmoticonView) this.emoticonViewLazy.getValue();
    }

    private final CommentGifImageView getIvGif() {
        return (CommentGifImageView) this.gifViewLazy.getValue();
    }

    private final ImageView getIvGifLabel() {
        return (ImageView) this.gifLabelLazy.getValue();
    }

    private final CommentImageView getIvImage() {
        return (CommentImageView) this.imageViewLazy.getValue();
    }

    private final RelativeLayout getPreviewLayout() {
        return (RelativeLayout) this.previewLayoutLazy.getValue();
    }

    private final ImageView getRemoveMedia() {
        return (ImageView) this.removeMediaLazy.getValue();
    }

    /**
     * Neither branch clears what the hidden views held before, and neither changes this preview's
     * own visibility.
     */
    public final void bindMedia(MediaItem mediaItem) {
        // Either check alone routes the item to the GIF branch.
        if (MediaUtils.isGifMimeType(mediaItem.mimeType) || MediaUtils.isGifPath(mediaItem.mediaPath)) {
            getEvEmoticon().setVisibility(View.GONE);
            getIvImage().setVisibility(View.GONE);
            getIvGif().setVisibility(View.VISIBLE);
            getIvGifLabel().setVisibility(View.VISIBLE);
            Uri uri = mediaItem.getUri();
            // Web URLs go through the cached loader as a URI string; anything else is read as a
            // local file from the URI.
            if (UrlUtils.isWebUrl(mediaItem.mediaPath)) {
                StoryGifImageView ivGif = getIvGif();
                String uri2 = uri.toString();
                ivGif.loadCachedGif(uri2);
            } else {
                getIvGif().loadLocalFile(uri);
            }
            getIvGif().setOnClickListener(new UriClickHandler(this, 4, uri));
            return;
        }
        getEvEmoticon().setVisibility(View.GONE);
        getIvImage().setVisibility(View.VISIBLE);
        getIvGif().setVisibility(View.GONE);
        getIvGifLabel().setVisibility(View.GONE);
        final int i = mediaItem.width;
        final int i2 = mediaItem.height;
        String str = mediaItem.mediaPath;
        // Web items keep their path as given and local ones use their URI string; that same string
        // is later bound to the click action.
        if (!UrlUtils.isWebUrl(mediaItem.mediaPath)) {
            str = mediaItem.getUri().toString();
        }
        // Swap the dimensions for images rotated by 90 or 270 degrees
        if (mediaItem.orientation % 180 == 0) {
            // orientation % 180 is 0 for 0 and 180 but nonzero for 90, 270 and also -90, so a
            // 4000x3000 photo tagged 90 is measured as 3000x4000.
            getIvImage().imageSize.set(i, i2);
            // requestLayout is needed because CommentImageView reads imageSize only while
            // measuring.
            getIvImage().requestLayout();
        } else {
            getIvImage().imageSize.set(i2, i);
            getIvImage().requestLayout();
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = getContext();
        ImageLoader.loadImageDefaults(imageLoader, context, str, getIvImage(), ImageOptions.argbPlainOptions, null, 112);
        getIvImage().setOnClickListener(new PathClickAction(str, 2, this));
    }

    public final void setCallback(MediaPreviewCallback mediaPreviewCallback) {
        this.callback = mediaPreviewCallback;
    }

    /**
     * Only the emoticon view is shown; the image and GIF views keep their previous drawables while
     * hidden.
     */
    public final void showEmoticon(EmoticonViewParam emoticonViewParam) {
        getEvEmoticon().setVisibility(View.VISIBLE);
        getIvImage().setVisibility(View.GONE);
        getIvGif().setVisibility(View.GONE);
        getIvGifLabel().setVisibility(View.GONE);
        getEvEmoticon().loadEmoticon(emoticonViewParam, null);
    }

    public final void showImage(Uri uri) {
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        // imageSize is not updated here, so CommentImageView measures from this drawable only
        // while imageSize lacks positive values.
        ImageLoader.loadUri(Glide.with(getContext()), uri, getIvImage(), ImageOptions.argbPlainOptions, null);
        getIvImage().setVisibility(View.VISIBLE);
        getIvGif().setVisibility(View.GONE);
        getIvGifLabel().setVisibility(View.GONE);
        getEvEmoticon().setVisibility(View.GONE);
        getIvImage().setOnClickListener(new DispatchClickListener(this, 7, uri));
    }

    public final void showSticker(StickerModel stickerModel) {
        // Both the emoticon view and the image view are shown; only the image view receives the
        // sticker.
        getEvEmoticon().setVisibility(View.VISIBLE);
        getIvImage().setVisibility(View.VISIBLE);
        getIvGif().setVisibility(View.GONE);
        getIvGifLabel().setVisibility(View.GONE);
        StickerImageLoader stickerImageLoader = StickerImageLoader.INSTANCE;
        CommentImageView ivImage = getIvImage();
        StickerImageLoader.loadStickerImage(stickerModel, ivImage);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves touches on the container itself unconsumed; children with
        // listeners still get their taps through normal dispatch.
        return false;
    }

    public CommentMediaPreview(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentMediaPreview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflated with this view as root, so the lookups below search this view directly.
        LayoutInflater.from(context).inflate(R.layout.view_comment_media_preview, this);
        int i2 = R.id.comment_media_preview_layout;
        // i2 always holds the ID being looked up, so the exception at the end names the missing
        // child.
        RelativeLayout relativeLayout = ViewBindings.findChildViewById(this, R.id.comment_media_preview_layout);
        if (relativeLayout != null) {
            i2 = R.id.ev_emoticon;
            EmoticonView emoticonView = ViewBindings.findChildViewById(this, R.id.ev_emoticon);
            if (emoticonView != null) {
                i2 = R.id.iv_gif;
                CommentGifImageView commentGifImageView = ViewBindings.findChildViewById(this, R.id.iv_gif);
                if (commentGifImageView != null) {
                    i2 = R.id.iv_gif_label;
                    ImageView imageView = ViewBindings.findChildViewById(this, R.id.iv_gif_label);
                    if (imageView != null) {
                        i2 = R.id.iv_image;
                        CommentImageView commentImageView = ViewBindings.findChildViewById(this, R.id.iv_image);
                        if (commentImageView != null) {
                            i2 = R.id.iv_remove_media;
                            ImageView imageView2 = ViewBindings.findChildViewById(this, R.id.iv_remove_media);
                            if (imageView2 != null) {
                                this.binding = new ChildrenHolder(this, relativeLayout, emoticonView, commentGifImageView, imageView, commentImageView, imageView2, 1);
                                // Each lazy casts one holder slot to the type of the view stored
                                // there: layout, emoticon, GIF, label, image and remove button, in
                                // the order passed above. A cast that stops matching fails with
                                // ClassCastException on first access.
                                this.previewLayoutLazy = LazyKt.lazy(() -> (RelativeLayout) binding.secondGroup);
                                this.imageViewLazy = LazyKt.lazy(() -> (CommentImageView) binding.sixthView);
                                this.gifViewLazy = LazyKt.lazy(() -> (CommentGifImageView) binding.fourthGroup);
                                this.gifLabelLazy = LazyKt.lazy(() -> (ImageView) binding.fifthView);
                                this.emoticonViewLazy = LazyKt.lazy(() -> (EmoticonView) binding.thirdView);
                                this.removeMediaLazy = LazyKt.lazy(() -> (ImageView) binding.seventhView);
                                getPreviewLayout().setOnClickListener(new CommentMediaPreviewClickListener());
                                // The preview starts hidden until the host shows it.
                                setVisibility(View.GONE);
                                getRemoveMedia().setOnClickListener(new ClickRouter(10, this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups fails.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i2)));
    }
}
