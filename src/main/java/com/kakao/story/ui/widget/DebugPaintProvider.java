/*
 * A singleton zero-argument lambda that builds a bold text Paint sized 13 dp in pixels.
 * ArticleDetailImageView hands it to a Kotlin lazy holder, so the Paint is created on first use.
 */
package com.kakao.story.ui.widget;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import util.DensityUtil;

public final class DebugPaintProvider extends Lambda implements Function0 {
    public static final DebugPaintProvider INSTANCE = new DebugPaintProvider(0);

    @Override
    public final Object invoke() {
        Paint debugPaint = new Paint();
        debugPaint.setColor(-3355444);
        debugPaint.setTextSize(DensityUtil.dpToPx(13.0f));
        debugPaint.setFakeBoldText(true);
        return debugPaint;
    }

    public DebugPaintProvider(int arity) {
        super(arity);
    }
}
