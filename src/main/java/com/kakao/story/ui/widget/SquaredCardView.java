/*
 * Card view whose height is measured from the same spec as its width, so under an exact width it
 * comes out square.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public final class SquaredCardView extends CardView {

    public SquaredCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SquaredCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // androidx.cardview.widget.CardView, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
