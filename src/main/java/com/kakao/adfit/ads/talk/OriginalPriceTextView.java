/*
 * A TextView drawn with strike-through. When the full text plus horizontal padding is wider than a
 * bounded width spec, it measures against a zero-size spec of the same mode instead of the
 * parent's limit.
 */
package com.kakao.adfit.ads.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class OriginalPriceTextView extends TextView {
    public OriginalPriceTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public /* synthetic */ OriginalPriceTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public OriginalPriceTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // strike-through
        setPaintFlags(getPaintFlags() | 16);
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int i, int i2) {

        int mode = MeasureSpec.getMode(i);
        int size = MeasureSpec.getSize(i);
        // Mode 0 is UNSPECIFIED, so there is no width limit to compare against; a zero or negative
        // size is also left to the default measurement.
        if (mode == 0 || size <= 0) {
            super.onMeasure(i, i2);
            return;
        }
        CharSequence text = getText();
        int length = text != null ? text.length() : 0;
        if (length <= 0) {
            super.onMeasure(i, i2);
            return;
        }
        // For example, with a width limit of 100 and padding of 8 on each side, text measuring 90
        // needs 106, which exceeds the limit and takes the zero-size branch.
        int textWidth = MathKt.roundToInt(getPaint().measureText(text, 0, length));
        int requiredWidth = getPaddingLeft() + getPaddingRight() + textWidth;
        if (requiredWidth <= size) {
            super.onMeasure(i, i2);
        } else {
            // Keeps the parent's mode but replaces the size with 0; the height spec is passed
            // through unchanged.
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, mode), i2);
        }
    }
}
