/*
 * A custom view that draws within a canvas moved by half its configured size. Each onDraw call
 * also steps a horizontal offset between 0 and 1, and setTranslate gives the maximum shift.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindDimen;

import com.kakao.story.R;

public class FortuneView extends View {
    @BindDimen(R.dimen.locky_animation_view_width)
    public int width;
    @BindDimen(R.dimen.locky_animation_view_height)
    public int height;

    /**
     * Fraction between 0 and 1 of translateX applied on each draw.
     */
    public float offset = 0f;
    public int translateX = 0;
    // Transition phase (1: shrinking, 2: reached the top, 3: growing)
    public int direction = 0;

    public FortuneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Saving first lets restore undo both translations, so they do not build up across draws.
        canvas.save();
        canvas.translate(width / 2, height / 2);
        if (translateX != 0) {
            canvas.translate(translateX * offset, 0);
        }

        canvas.drawRect(0, 0, 0 + width, 0 + height, null);

        canvas.drawPath(null, null);

        canvas.drawPath(null, null);

        canvas.restore();

        // Transition growth
        if (direction == 1) offset -= 0.12;
        else if (direction == 3) offset += 0.12;
        else if (direction == 2) direction = 1;

        // Transition phase conditions
        if (offset > 1f) {
            direction = 2;
            offset = 1f;
        } else if (offset < 0f) {
            direction = 3;
            offset = 0f;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always asks for twice the configured width and
        // height.
        setMeasuredDimension(width * 2, height * 2);
    }

    public void setColor(int color) {
        throw null;
    }

    public void setDiamondColor(int color) {
        throw null;
    }

    public void setTranslate(int translate) {
        // Only translateX is kept; onDraw multiplies it by offset.
        this.translateX = translate;
        float m = 0;
        RectF r = new RectF(m, m, m + width, m + height);
        Matrix matrix = new Matrix();
        matrix.postRotate(m, m, m + height);
        matrix.mapRect(r);
        r.left += translateX;
        r.width();
        r.height();
    }
}
