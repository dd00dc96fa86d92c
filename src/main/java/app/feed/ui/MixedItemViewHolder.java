/*
 * View holder for one media cell of a feed item, which can show an image, a GIF or a video inside
 * a card. The constructor inflates and binds the layout, resolves a theme background colour,
 * caches the video container, image view and GIF view, and rounds the card corners when asked.
 * Lifecycle callbacks drive the optional media controller and the GIF drawable. dispose releases
 * Disposables kept as view tags, and it runs both on recycle and on activity destroy.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import theme.ThemeUtils;
import app.ui.binding.MixedItemBinding;
import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import compat.ColorResources;
import io.reactivex.disposables.Disposable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import common.util.text.builder.StringFormatter;
import util.DensityUtil;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

public final class MixedItemViewHolder extends BaseWriteFragment<MixedItemBinding> {
    public final StoryVideoViewContainer videoContainer;
    /**
     * Resolved once at construction from the colour resource that ThemeUtils returns for the
     * context.
     */
    public final int backgroundColor;
    public final boolean rounded;
    public final ArticleImageView imageView;
    public final StoryGifImageView gifView;
    /**
     * Null until assigned, and each lifecycle callback skips it while it is null.
     */
    public AbstractVideoWidget mediaController;

    public MixedItemViewHolder(Context context, boolean rounded) {
        super(context, inflateBinding(context));

        this.rounded = rounded;
        int colorRes = ThemeUtils.getViewTypeColor(context);
        Object lock = ColorResources.LOCK;
        backgroundColor = ColorResources.Compat.getColor(context, colorRes);
        StoryVideoViewContainer video = getBinding().videoContainer;
        Intrinsics.checkNotNullExpressionValue(video, "rlVideo");
        videoContainer = video;
        ArticleImageView image = getBinding().imageView;
        Intrinsics.checkNotNullExpressionValue(image, "ivImage");
        imageView = image;
        StoryGifImageView gif = getBinding().gifView;
        Intrinsics.checkNotNullExpressionValue(gif, "ivGif");
        gifView = gif;
        // Rounded cards get 15 dp corners converted to pixels; otherwise the radius is 0.
        getBinding().cardView.setRadius(rounded ? DensityUtil.dpToPx(15.0f) : 0.0f);
    }

    // Inflates the layout and binds its required child views, failing on the first missing one
    private static MixedItemBinding inflateBinding(Context context) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.feed_mixed_item_layout, null, false);
        CardView cardView = (CardView) view;
        // Each required child is checked in turn, and missingId tracks the one being looked up, so
        // the exception names the first absent view. Only the GIF view, image view and video
        // container are kept in the binding, while the other lookups just confirm presence.
        int missingId = R.id.fl_media_controller;
        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_media_controller) != null) {
            missingId = R.id.iv_gif;
            StoryGifImageView gif = ViewBindings.findChildViewById(view, R.id.iv_gif);
            if (gif != null) {
                missingId = R.id.iv_image;
                ArticleImageView image = ViewBindings.findChildViewById(view, R.id.iv_image);
                if (image != null) {
                    missingId = R.id.iv_meta;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_meta) != null) {
                        missingId = R.id.iv_pause_btn;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_pause_btn) != null) {
                            missingId = R.id.iv_play_btn;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_play_btn) != null) {
                                missingId = R.id.iv_video_thumbnail;
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_video_thumbnail) != null) {
                                    missingId = R.id.ll_video_holder;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.ll_video_holder) != null) {
                                        missingId = R.id.pb_loading;
                                        if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.pb_loading) != null) {
                                            missingId = R.id.rl_video;
                                            StoryVideoViewContainer container = ViewBindings.findChildViewById(view, R.id.rl_video);
                                            if (container != null) {
                                                // The root card is passed twice, as the root and as
                                                // the card view.
                                                return new MixedItemBinding(cardView, cardView, gif, image, container);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Disposes whatever Disposable is stored under view_onclick_disposable_tag on the
     * GIF and image views. An absent tag, or one of another type, is skipped.
     */
    public final void dispose() {
        // Each tag is left in place after disposal, so a later call finds the same object and
        // disposes it again.
        View iv = gifView;
        Intrinsics.checkNotNullParameter(iv, "<this>");
        Object tag = iv.getTag(R.id.view_onclick_disposable_tag);
        Disposable disposable;
        if (tag instanceof Disposable) {
            disposable = (Disposable) tag;
        } else {
            disposable = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        View iv2 = imageView;
        Intrinsics.checkNotNullParameter(iv2, "<this>");
        Object tag2 = iv2.getTag(R.id.view_onclick_disposable_tag);
        Disposable disposable2 = tag2 instanceof Disposable ? (Disposable) tag2 : null;
        if (disposable2 != null) {
            disposable2.dispose();
        }
    }

    /**
     * Appends a space and a talkback label to the given text: z true picks the image label and
     * false the video label, so "Photo" becomes "Photo " followed by the image label.
     */
    public final String buildTalkbackDescription(String str, boolean z) {
        StringBuilder sb = StringFormatter.concatToBuilder(str, " ");
        sb.append(z ? getContext().getString(R.string.ko_talkback_description_image) : getContext().getString(R.string.ko_talkback_description_video));
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        // Disposables are released after the superclass has handled the destroy.
        dispose();
    }

    @Override
    public final void onPause() {
        // Pausing hides the controller overlay before stopping the GIF.
        AbstractVideoWidget abstractVideoWidget = mediaController;
        if (abstractVideoWidget != null) {
            abstractVideoWidget.onOverlayToggled(false);
        }
        // Only a GifDrawable is stopped. Any other drawable, or none, is left alone.
        Drawable drawable = gifView.getGifImageView().getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
        }
    }

    @Override
    public final void onPlay() {
        // Before the GIF resumes, the media controller, if set, receives onPause.
        AbstractVideoWidget abstractVideoWidget = mediaController;
        if (abstractVideoWidget != null) {
            abstractVideoWidget.onPause();
        }
        // Resumes the GIF only when the current drawable is a GifDrawable.
        Drawable drawable = gifView.getGifImageView().getDrawable();
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }

    @Override
    public final void onViewRecycled() {
        // Tag disposables are released before the controller is told the view is recycled.
        dispose();
        AbstractVideoWidget abstractVideoWidget = mediaController;
        if (abstractVideoWidget != null) {
            abstractVideoWidget.onViewRecycled();
        }
    }
}
