/*
 * A text view that, before drawing its text, fills a rectangle in a resource color behind each
 * laid-out line, so each line gets its own background only as wide as its text.
 */
package com.kakao.tv.player.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.kakao.story.R;

import compat.ColorResources;

public final class DebugTextView extends AppCompatTextView {
    @Override
    public final void draw(Canvas canvas) {
        // While getLayout() is null nothing is drawn, text included; the rectangles go down before
        // super.draw so the text is painted over them.
        if (getLayout() != null) {
            Layout layout = getLayout();
            int lineCount = layout.getLineCount();
            Rect rect = new Rect();
            Paint paint = new Paint();
            Context context = getContext();
            Object marker = ColorResources.defaults;
            paint.setColor(ColorResources.ColorResolver.getColor(context, R.color.ktv_c_CC000000));
            // Paints a background behind each line; the extra line spacing is left out except after the last line.
            int i = 0;
            while (i < lineCount) {
                rect.top = getLayout().getLineTop(i);
                // Left and right come back as float positions and are truncated to int.
                rect.left = (int) getLayout().getLineLeft(i);
                rect.right = (int) getLayout().getLineRight(i);
                i++;
                int spacingAdd = 0;
                if (i != lineCount) {
                    Layout currentLayout = getLayout();
                    spacingAdd = (int) currentLayout.getSpacingAdd();
                }
                rect.bottom = getLayout().getLineBottom(i - 1) - spacingAdd;
                canvas.drawRect(rect, paint);
            }
            super.draw(canvas);
        }
    }

    public DebugTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public DebugTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
