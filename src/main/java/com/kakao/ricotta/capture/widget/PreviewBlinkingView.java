/*
 * A plain view whose background is a half-transparent white fill, created fully hidden through
 * zero drawable alpha and visibility off. The isBlinking flag is public state for callers.
 */
package com.kakao.ricotta.capture.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class PreviewBlinkingView extends View {

    public static final int DEFAULT_STYLE_RES = 0;

    public boolean isBlinking;

    public PreviewBlinkingView(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // The fill colour has alpha 128 of 255, about half-transparent white. The later
        // setAlpha(0) makes the drawable draw nothing until its alpha is raised.
        setBackground(new ColorDrawable(Color.argb(128, 255, 255, 255)));
        Drawable background = getBackground();
        background.setAlpha(0);
        background.setVisible(false, true);
    }

    public PreviewBlinkingView(Context context, AttributeSet attrs) {
        this(context, attrs, com.kakao.ricotta.capture.widget.PreviewBlinkingView.DEFAULT_STYLE_RES);
    }
}
