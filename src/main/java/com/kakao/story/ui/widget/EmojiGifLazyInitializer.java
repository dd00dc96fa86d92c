/*
 * Zero-argument Kotlin function used as a Lazy initializer; invoke builds the GIF view from the
 * stored context and attributes, keeping the aspect ratio and centre-cropping, and returns it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.util.ViewUtils;

public final class EmojiGifLazyInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Context context;
    public final AttributeSet attrs;

    public EmojiGifLazyInitializer(Context context, AttributeSet attrs) {
        super(0);
        this.context = context;
        this.attrs = attrs;
    }

    @Override
    public final Object invoke() {
        final StoryGifImageView storyGifImageView = new StoryGifImageView(context, attrs);
        // This 30dp cap is replaced by the styled max size that EmojiImageView's constructor sets
        // on the same inner view.
        storyGifImageView.getGifImageView().setMaxWidth(ViewUtils.toPixels(context, TypedValue.COMPLEX_UNIT_DIP, 30.0f));
        storyGifImageView.getGifImageView().setAdjustViewBounds(true);
        storyGifImageView.getGifImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        storyGifImageView.setUseMaxValue(true);
        storyGifImageView.setSkipMeasureDrawableSize(true);
        // The inner image gets wrap-content RelativeLayout params, so it sizes to its content
        // within the bounds set above.
        storyGifImageView.getGifImageView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return storyGifImageView;
    }
}
