/*
 * Shows one emoji as text, a still image or a GIF, chosen by the type string passed to setContent.
 * Each setter removes every child and then adds the matching view with the one shared
 * layoutParams, so at most one child is present. The three views come from Lazy holders, but the
 * constructor reads all three to apply the styled maximum sizes, so each is created during
 * construction.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.util.ViewUtils;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.resources.StyleableIds;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class EmojiImageView extends LinearLayout {

    public final Lazy emojiTextLazy;

    public final Lazy imageViewLazy;

    public final Lazy gifViewLazy;

    /**
     * One LayoutParams object reused for every child: wrap content, centred vertically.
     */
    public final LayoutParams layoutParams;

    public EmojiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emojiTextLazy = LazyKt.lazy(new EmojiTextLazyInitializer(context, attrs));
        imageViewLazy = LazyKt.lazy(new EmojiImageLazyInitializer(context, attrs));
        gifViewLazy = LazyKt.lazy(new EmojiGifLazyInitializer(context, attrs));

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // Index 1 gives the text size (30sp by default) and index 0 the bound for the image and
        // GIF (32sp by default), both in pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.EMOJI_IMAGE_VIEW, defStyleAttr, 0);

        int maxTextSize = a.getDimensionPixelSize(1, ViewUtils.toPixels(getContext(), TypedValue.COMPLEX_UNIT_SP, 30.0f));
        int maxDrawableSize = a.getDimensionPixelSize(0, ViewUtils.toPixels(getContext(), TypedValue.COMPLEX_UNIT_SP, 32.0f));
        a.recycle();
        // The size is already in pixels, so COMPLEX_UNIT_PX prevents it from being scaled a second
        // time.
        getEmojiTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        getImageView().setMaxWidth(maxDrawableSize);
        getImageView().setMaxHeight(maxDrawableSize);
        getGifView().getGifImageView().setMaxWidth(maxDrawableSize);
        getGifView().getGifImageView().setMaxHeight(maxDrawableSize);
    }

    private TextView getEmojiTextView() {
        return (TextView) emojiTextLazy.getValue();
    }

    private StoryGifImageView getGifView() {
        return (StoryGifImageView) gifViewLazy.getValue();
    }

    private ImageView getImageView() {
        return (ImageView) imageViewLazy.getValue();
    }


    private void setGifUrl(String url) {
        removeAllViews();
        StoryGifImageView.loadGifUrl$default(getGifView(), url, null, null, null, 30);
        addView(getGifView(), layoutParams);
    }

    private void setImageUrl(String url) {
        removeAllViews();
        ImageLoader imageLoader = ImageLoader.INSTANCE;

        ImageLoader.loadImageDefaults(imageLoader, getContext(), url, getImageView(), ImageOptions.smallCenterCropOptions, null, 112);

        addView(getImageView(), layoutParams);
    }

    private void setText(String text) {
        removeAllViews();
        getEmojiTextView().setText(text);
        // Caps the width at the text's measured width in the current paint, replacing the 30dp cap
        // set by the initializer.
        getEmojiTextView().setMaxWidth((int) getEmojiTextView().getPaint().measureText(text));
        addView(getEmojiTextView(), layoutParams);
    }


    /**
     * A null value is ignored, and a null or unknown type also leaves the current child in place.
     */
    public final void setContent(String type, String value) {
        if (value == null) {
            return;
        }
        if (type != null) {
            switch (type) {
                case "emoji":
                    setText(value);
                    break;
                case "image":
                    setImageUrl(value);
                    break;
                case "gif":
                    setGifUrl(value);
                    break;
            }
        }
    }

    /**
     * Returns the shared instance, so changing it affects every child added with it.
     */
    public final LayoutParams getParams() {
        return layoutParams;
    }
}
