/*
 * Draws the view's normal content everywhere except holeRect, then paints holeDrawable into that
 * hole when both are set; changing either one schedules a redraw on the next animation frame.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class PunchHoleView extends View {

    private Rect holeRect;
    private Drawable holeDrawable;

    public PunchHoleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunchHoleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // With a software layer, the rect clip in draw is applied on a software canvas.
        ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.save();
        if (null != holeRect) {
            canvas.clipRect(holeRect, Region.Op.DIFFERENCE);
        }
        super.draw(canvas);
        // Restoring before the drawable is painted lifts the clip, so the drawable can cover the
        // hole that super.draw left empty.
        canvas.restore();
        if (null != holeRect && null != holeDrawable) {
            holeDrawable.setBounds(holeRect);
            holeDrawable.draw(canvas);
        }
    }

    public void setHoleRect(final Rect holeRect) {
        this.holeRect = holeRect;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setHoleDrawable(final Drawable holeDrawable) {
        // Passing the same instance skips the redraw, whereas setHoleRect redraws on every call.
        if (this.holeDrawable == holeDrawable) {
            return;
        }
        this.holeDrawable = holeDrawable;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public Drawable getHoleDrawable() {
        return holeDrawable;
    }
}
