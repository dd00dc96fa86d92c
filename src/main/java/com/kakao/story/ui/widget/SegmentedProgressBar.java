/*
 * Draws a bar split into segments. progressValues holds the end of each segment as a percentage of
 * the bar's length, and segmentRects holds the matching rectangles. setProgress replaces the last
 * value and asks updateSegments to redo only the last rectangle, while onLayout sets the divider
 * to 1% of the length and rebuilds them all. onDraw fills each rectangle and paints a divider
 * after every one but the last, turning the whole bar by 180 degrees when reversed is set.
 * orientation 1 lays the segments along the width; any other value lays them along the height.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.resources.StyleableIds;

import java.util.ArrayList;

public class SegmentedProgressBar extends View {

    /**
     * With mode fixed at 1, the percentage-based branches of updateSegments and onDraw are the
     * ones taken.
     */
    public final int mode = 1;
    public Paint dividerPaint;
    public Paint fillPaint;
    public final ArrayList<RectF> segmentRects;
    public int orientation = 1;
    public boolean reversed = false;
    public int dividerColor = -1;
    public boolean focusLast = false;
    public int dividerWidth;
    public final ArrayList<Float> progressValues;
    public final int focusIndex;

    public SegmentedProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.focusIndex = -1;
        progressValues = new ArrayList<>();
        segmentRects = new ArrayList<>();
        readAttributes(attributeSet);
    }

    public SegmentedProgressBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.focusIndex = -1;
        progressValues = new ArrayList<>();
        segmentRects = new ArrayList<>();
        readAttributes(attributeSet);
    }

    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.SEGMENTED_PROGRESS_BAR);
        orientation = typedArray.getInt(0, 1);
        reversed = typedArray.getBoolean(1, false);

        // Seeds one value so setProgress always has a last entry to replace; no code in this class
        // shrinks the list again.
        progressValues.add(0.0f);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dividerPaint.setAntiAlias(true);
        // Uses dividerColor as it stands at inflation time; setDividerColor later swaps in a new
        // paint.
        dividerPaint.setColor(dividerColor);

        typedArray.recycle();
    }

    /**
     * Rebuilds the segment rectangles; with keepPrevious only the last segment is recomputed.
     */
    public final void updateSegments(boolean keepPrevious) {
        // A zero size skips the rebuild; onLayout calls this again once the view has a size.
        if (getWidth() != 0 && getHeight() != 0) {
            int width = getWidth();
            int height = getHeight();
            int length = width;
            if (orientation != 1) {
                length = height;
            }
            int size = progressValues.size();
            int count;
            if (mode == 1) {
                count = size;
            } else {
                count = 0;
            }
            int start;
            float f;
            // A full rebuild runs when keepPrevious is false or there are no values; otherwise
            // only the last segment is redone.
            if (mode != 1 || !keepPrevious || size == 0) {
                start = 0;
                f = 0.0f;
                segmentRects.clear();
            } else {
                if (size >= 2) {
                    start = size - 1;
                    // Example: values [30, 55] on a 200 px width give start 1 and f = 60, the
                    // pixel where the previous segment ended.
                    f = (int) ((progressValues.get(start - 1) / 100.0f) * length);
                } else {
                    start = size - 1;
                    f = 0.0f;
                }
                if (!segmentRects.isEmpty()) {
                    // Drops the stale last rectangle so the loop below can append its replacement,
                    // keeping segmentRects in step with progressValues.
                    segmentRects.remove(segmentRects.size() - 1);
                }
            }
            if (mode == 1) {
                for (int index = start; index < count; index++) {
                    // Continuing the example, 55% gives end 110; with a 2 px divider the rectangle
                    // spans 60 to 108, leaving the 2 px gap where onDraw paints the divider.
                    int end = (int) ((progressValues.get(index) / 100.0f) * length);
                    int divider = dividerWidth;
                    if (orientation == 1) {
                        segmentRects.add(new RectF(f, 0.0f, end - divider, height));
                    } else {
                        segmentRects.add(new RectF(0.0f, f, getWidth(), end - divider));
                    }
                    // The next segment starts at this segment's full end, just after the divider
                    // gap.
                    f = end;
                }
            } else {
                // equal-sized segments separated by dividers
                float segmentLength;
                if (orientation == 1) {
                    segmentLength = ((float) width - ((count - 1) * dividerWidth)) / count;
                } else {
                    segmentLength = ((float) height - ((count - 1) * dividerWidth)) / count;
                }
                for (int index = 0; index < count; index++) {
                    float segmentStart = (dividerWidth + segmentLength) * index;
                    if (orientation == 1) {
                        segmentRects.add(new RectF(segmentStart, 0.0f, segmentStart + segmentLength, height));
                    } else {
                        segmentRects.add(new RectF(0.0f, segmentStart, width, segmentStart + segmentLength));
                    }
                }
            }
            invalidate();
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setColor(-695493);
        canvas.save();
        if (reversed) {
            // Rotating about the centre draws the bar from the opposite end without touching
            // segmentRects.
            canvas.rotate(180.0f, (float) (getWidth() / 2), (float) (getHeight() / 2));
        }
        ArrayList<RectF> arrayList = segmentRects;
        int size = arrayList.size();
        int lastIndex = size - 1;
        // In mode 1 every segment up to and including the last is filled.
        int filledIndex = mode == 2 ? focusIndex : lastIndex;
        for (int index = 0; index < size; index++) {
            RectF rectF = arrayList.get(index);
            // With focusLast on, the paint switches to the second color from filledIndex, which in
            // mode 1 is the last segment; the next onDraw sets the first color again.
            if (index == filledIndex && focusLast) {
                fillPaint.setColor(-3982019);
            }
            // The divider sits in the gap right after each rectangle; none follows the last one.
            if (index != lastIndex) {
                if (orientation == 1) {
                    canvas.drawRect(rectF.right, rectF.top, rectF.right + ((float) dividerWidth), rectF.bottom, dividerPaint);
                } else {
                    canvas.drawRect(rectF.left, rectF.bottom, rectF.right, rectF.bottom + ((float) dividerWidth), dividerPaint);
                }
            }
            if (index <= filledIndex) {
                canvas.drawRect(rectF, fillPaint);
            }
        }
        canvas.restore();
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        float height = (float) getHeight();
        float widthF = (float) width;
        if (orientation == 1) {
            // The divider is 1% of the length, truncated: a 250 px bar gets a 2 px divider.
            this.dividerWidth = (int) (widthF * 0.01f);
        } else {
            this.dividerWidth = (int) (height * 0.01f);
        }
        // Full rebuild, because both the length and the divider width may have changed.
        updateSegments(false);
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(color);
        // The new paint shows on the next draw; the layout request also leads through onLayout to
        // a full segment rebuild.
        requestLayout();
    }

    public void setFocusLast(boolean focusLast) {
        this.focusLast = focusLast;
        invalidate();
    }

    public void setProgress(float progress) {
        if (mode == 1) {
            // Replaces the last value instead of appending, so progress moves the end of the
            // current segment; the seed value from readAttributes keeps this removal off an empty
            // list.
            progressValues.remove(progressValues.size() - 1);
            progressValues.add(progress);
            updateSegments(true);
        }
    }
}
