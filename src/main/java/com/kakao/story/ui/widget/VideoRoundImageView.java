/*
 * RoundImageView that skips drawing when its drawable is a BitmapDrawable whose bitmap has been
 * recycled. Other drawables, a missing drawable, or a BitmapDrawable without a bitmap all leave
 * bitmap null here and draw normally.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class VideoRoundImageView extends RoundImageView {

    public VideoRoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoRoundImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BitmapDrawable bitmapDrawable;
        Drawable drawable = getDrawable();
        // Any drawable that is not a BitmapDrawable leaves bitmap null, so it is always drawn.
        boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
        Bitmap bitmap = null;
        if (!isBitmapDrawable) {
            bitmapDrawable = null;
        } else {
            bitmapDrawable = (BitmapDrawable) drawable;
        }
        if (bitmapDrawable != null) {
            // getBitmap can still give null, and that case also draws normally.
            bitmap = bitmapDrawable.getBitmap();
        }
        // drawing a recycled bitmap would crash, so skip it
        if (bitmap == null || !bitmap.isRecycled()) {
            // When skipped, RoundImageView's own drawing for this frame is left out entirely.
            super.onDraw(canvas);
        }
    }
}
