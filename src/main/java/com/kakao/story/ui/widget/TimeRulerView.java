/*
 * Draws a horizontal time ruler of tick marks with m:ss labels. Callers set totalDuration and
 * visibleDuration, and they set the padding and scroll through setters. updateTickLayout runs on
 * every layout and padding change; it picks a tick step from the durations and derives the pixel
 * spacing so that visibleDuration fills the width inside the padding. onDraw walks the ticks from
 * time zero, shifts them by scrollOffset and draws only those near the view. Every fifth tick is
 * long, and every tenth tick is labelled.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.kakao.story.R;

public class TimeRulerView extends View {
    public Paint paint;
    /**
     * Pixel distance between neighbouring ticks, derived in updateTickLayout.
     */
    public float pixelsPerTick;
    public float rulerPadding;
    /**
     * Pixels subtracted from every tick's x, so a larger offset moves the ruler left.
     */
    public float scrollOffset;
    public TextPaint textPaint;
    /**
     * Duration units between ticks. It is 1, 2, 3 or 6, depending on the durations.
     */
    public float tickStep;
    /**
     * Read as seconds by the label format in onDraw.
     */
    public float totalDuration;
    public float visibleDuration;
    /**
     * Gap in pixels between the end of a long tick and the label baseline.
     */
    public float labelOffset;
    public float shortTickLength;
    public float longTickLength;

    public TimeRulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    public TimeRulerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initialize();
    }

    public final void initialize() {
        Paint paint = new Paint();
        this.paint = paint;
        // Sizes are converted from dip to pixels once here; on a 3x density screen the 1 dip
        // stroke becomes 3 px.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics()));
        TextPaint textPaint = new TextPaint();
        this.textPaint = textPaint;
        textPaint.setColor(getResources().getColor(R.color.black_30));
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, getResources().getDisplayMetrics()));
        // Centre alignment puts each label directly under its tick's x.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.labelOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, getResources().getDisplayMetrics());
        this.shortTickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        this.longTickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, getResources().getDisplayMetrics());
    }

    public final void updateTickLayout() {
        int width = getWidth();
        // Before layout, or while either duration is zero, nothing is updated; this also keeps the
        // division below from using a zero visibleDuration.
        if (width != 0) {
            float total = this.totalDuration;
            if (total != 0.0f) {
                float visible = this.visibleDuration;
                if (visible != 0.0f) {
                    // Usable width leaves rulerPadding on both sides.
                    float rulerWidth = width - (this.rulerPadding * 2.0f);
                    // A visible span of 10 or less always uses step 1. Otherwise the total picks
                    // the step; for example, visible 20 with total 90 gives step 3.
                    if (visible > 10.0f) {
                        if (total > 120.0f) {
                            this.tickStep = 6.0f;
                        } else if (total > 60.0f) {
                            this.tickStep = 3.0f;
                        } else if (total > 30.0f) {
                            this.tickStep = 2.0f;
                        } else {
                            this.tickStep = 1.0f;
                        }
                    } else {
                        this.tickStep = 1.0f;
                    }
                    // Example: width 1000 with padding 50 gives 900 px. A visible span of 30 and
                    // step 2 then give 900/30*2 = 60 px per tick.
                    this.pixelsPerTick = (rulerWidth / visible) * this.tickStep;
                    invalidate();
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both durations are set.
        if (this.totalDuration != 0.0f && this.visibleDuration != 0.0f) {
            int i = 0;
            // time grows by tickStep while i counts ticks, so time is the value at tick i.
            for (float time = 0.0f; time < this.totalDuration; time += this.tickStep) {
                // every fifth tick is long, every tenth also gets a time label
                boolean isMajorTick = i % 5 == 0;
                // Example: tick 3 with 60 px spacing, padding 50 and scroll 100 lands at
                // 180+50-100 = 130.
                float x = (this.pixelsPerTick * i) + this.rulerPadding - this.scrollOffset;
                // Ticks left of the padding band are skipped, but counting goes on so later ticks
                // keep their index.
                if (x >= -this.rulerPadding) {
                    if (x > getWidth() + this.rulerPadding) {
                        // Once one tick is past the right edge plus padding, later ticks lie even
                        // further right, so drawing stops.
                        return;
                    }
                    if (isMajorTick) {
                        this.paint.setColor(1291845632);
                        canvas.drawLine(x, 0.0f, x, 0.0f + this.longTickLength, this.paint);
                        if (i % 10 == 0) {
                            // With step 3, the tenth tick is at time 30 and is labelled "0:30";
                            // the twentieth is labelled "1:00".
                            String format = String.format("%d:%02d", Integer.valueOf(((int) time) / 60), Integer.valueOf(((int) time) % 60));
                            canvas.drawText(format, x, 0.0f + this.longTickLength + this.labelOffset, this.textPaint);
                        }
                    } else {
                        this.paint.setColor(1291845632);
                        canvas.drawLine(x, 0.0f, x, 0.0f + this.shortTickLength, this.paint);
                    }
                }
                i++;
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width may change with each layout, so the tick spacing is recomputed.
        updateTickLayout();
    }

    public void setRulerPadding(float padding) {
        this.rulerPadding = padding;
        // Padding changes the usable width, so the spacing is recomputed and not just redrawn.
        updateTickLayout();
    }

    public void setScrollOffset(int i) {
        this.scrollOffset = i;
        // Scrolling does not affect spacing, so a redraw is enough.
        invalidate();
    }
}
