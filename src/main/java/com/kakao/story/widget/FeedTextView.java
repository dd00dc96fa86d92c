/*
 * Draws a "more" drawable in the bottom-right corner of a TextView whenever the last laid-out line
 * of its text is ellipsized. The drawable's bounds are set in onSizeChanged. The ellipsis flag is
 * recomputed before each draw and after size or max-line changes, so onDraw always reads it from
 * the current layout.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kakao.story.R;

public class FeedTextView extends TextView {
    private boolean ellipsized;
    private Drawable moreDrawable;
    /**
     * Gap between the drawable and the right and bottom edges; initialize sets it to 0 and nothing
     * here changes it.
     */
    private int drawableInset;

    public FeedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    public FeedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    private void initialize() {
        this.drawableInset = 0;
        this.moreDrawable = this.getResources().getDrawable(R.drawable.img_content_more);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.updateEllipsisState();
        if (this.ellipsized) {
            this.moreDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Anchors the drawable to the bottom-right corner: a 400x200 view with a 30x20 drawable
        // and inset 0 gives bounds (370, 180, 400, 200).
        this.moreDrawable.setBounds(
                w - this.moreDrawable.getIntrinsicWidth() - this.drawableInset,
                h - this.moreDrawable.getIntrinsicHeight() - this.drawableInset,
                w - this.drawableInset, h - this.drawableInset);
        this.updateEllipsisState();

    }

    @Override
    public void setMaxLines(final int lines) {
        super.setMaxLines(lines);
        this.updateEllipsisState();
    }

    private void updateEllipsisState() {
        boolean ellipsized = false;
        final Layout layout = this.getLayout();
        // getLayout() is null before the first layout pass, so the flag stays false and no
        // drawable is drawn.
        if (layout != null) {
            final int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                if (layout.getEllipsisCount(lineCount - 1) > 0) {
                    ellipsized = true;
                }
            }
        }
        this.ellipsized = ellipsized;
    }
}
