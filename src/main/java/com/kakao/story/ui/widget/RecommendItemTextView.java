/*
 * Text view that draws its own ellipsis after the last allowed line instead of using the platform
 * ellipsize, which setEllipsize rejects. Whenever size, text, text size, line limit or
 * configuration changes, updateEllipsized lays out the full text without a line limit and decides
 * whether truncation is needed. When it is, onDraw clips the normal drawing above the last visible
 * line, then draws that line itself, cut short enough to leave room for the dots and a gap.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import util.DensityUtil;

public class RecommendItemTextView extends TextView {
    /**
     * Holds only values passed to setMaxLines, so it stays 0 until that method is called.
     */
    private int maxLines;

    /**
     * Gap of 6 dp before the dots, plus the measured width of the three dots below; both are
     * refreshed on a configuration change.
     */
    private float ellipsisPadding;
    private float ellipsisWidth;

    private boolean ellipsized;

    public RecommendItemTextView(final Context context) {
        this(context, null);
    }

    public RecommendItemTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItemTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Calls the superclass directly because the override throws.
        super.setEllipsize(null);
        measureEllipsis();
    }

    @Override
    public void setEllipsize(final TextUtils.TruncateAt ellipsis) {
        throw new UnsupportedOperationException("setEllipsize() is not supported");
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        {
            int saveCount = canvas.save();

            if(ellipsized) {
                int lineCount;
                int lineNo;

                lineCount = getLayout().getLineCount();
                lineNo = Math.min(maxLines, lineCount) - 2;

                // The clip is given in layout coordinates, so the padding offset is applied around
                // it and undone afterwards.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.clipRect(getLayout().getLineLeft(0),
                        getLayout().getLineTop(0),
                        getWidth() - getPaddingLeft() - getPaddingRight(),
                        getLayout().getLineBottom(lineNo));
                canvas.translate(-getPaddingLeft(), -getPaddingTop());
            }

            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        }

        {
            int saveCount = canvas.save();
            int lineNo;

            {
                canvas.translate(getPaddingLeft(), getPaddingTop());

                if (ellipsized) {

                    final Layout layout = getLayout();

                    lineNo = maxLines - 1;

                    // The baseline is the line bottom minus that line's descent.
                    float y = layout.getLineBottom(lineNo);
                    int descent = layout.getLineDescent(lineNo);

                    int lineStartOffset;
                    int lineEndOffset;

                    lineStartOffset = layout.getLineStart(lineNo);
                    lineEndOffset = layout.getLineEnd(lineNo);

                    final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

                    CharSequence string = layout.getText().subSequence(lineStartOffset,
                            lineEndOffset);

                    // Text after a newline within this line is dropped; with no newline, the whole
                    // line is measured.
                    int lineBreakIndex = TextUtils.lastIndexOf(string, '\n');

                    if(lineBreakIndex == -1) {
                        lineBreakIndex = lineEndOffset - lineStartOffset;
                    }

                    float[] widths = new float[1];

                    // breakText counts how many characters fit in the width left after the dots
                    // and the gap, and writes their width to widths[0], which is where the dots
                    // are drawn.
                    int numChars = getPaint().breakText(string,
                            0,
                            lineBreakIndex,
                            true,
                            availableWidth - (ellipsisWidth + ellipsisPadding),
                            widths);

                    float left = widths[0];
                    float baseline = y - descent;

                    canvas.drawText(string, 0, numChars, 0, baseline, getPaint());
                    canvas.drawText("...", left, baseline, getPaint());
                }
            }

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateEllipsized();
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        measureEllipsis();
        updateEllipsized();
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);

        this.maxLines = maxLines;
        updateEllipsized();
    }

    @Override
    public void setTextSize(final float size) {
        super.setTextSize(size);

        updateEllipsized();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        super.setTextSize(unit, size);

        updateEllipsized();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        updateEllipsized();
    }

    private void measureEllipsis() {
        ellipsisPadding = DensityUtil.dpToPx(getContext(), 6.0f);
        ellipsisWidth = getPaint().measureText("...");
    }

    private void updateEllipsized() {
        Layout layout = getLayout();
        // Before the first layout there is nothing to measure, so the flag keeps its previous
        // value; onSizeChanged recomputes it once a layout exists.
        if(layout != null) {
            // Uses the same paint, width, alignment and spacing as the live layout but no line
            // limit, so its line count covers the full text.
            Layout tempLayout = new StaticLayout(getText(),
                    layout.getPaint(),
                    layout.getWidth(),
                    layout.getAlignment(),
                    layout.getSpacingMultiplier(),
                    layout.getSpacingAdd(),
                    true /* includepad */);

            int tempMaxlines = tempLayout.getLineCount();

            if(tempMaxlines > maxLines) {
                ellipsized = true;
            } else if(tempMaxlines == maxLines && tempLayout.getLineRight(maxLines - 1) > tempLayout.getWidth() - ellipsisWidth) {
                ellipsized = true;
            } else {
                ellipsized = false;
            }
        }
    }
}
