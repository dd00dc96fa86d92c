/*
 * Zero-argument Kotlin function used as a Lazy initializer; invoke builds a plain ImageView from
 * the stored context and attributes, at most 30dp wide, with adjustViewBounds keeping the aspect
 * ratio, and centre-cropped.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.kakao.story.util.ViewUtils;

public final class EmojiImageLazyInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Context context;
    public final AttributeSet attrs;

    public EmojiImageLazyInitializer(Context context, AttributeSet attrs) {
        super(0);
        this.context = context;
        this.attrs = attrs;
    }


    @Override
    public final Object invoke() {
        ImageView imageView = new ImageView(context, attrs);
        imageView.setMaxWidth(ViewUtils.toPixels(context, TypedValue.COMPLEX_UNIT_DIP, 30.0f));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
