/*
 * Lets the user choose a circular focus area. A square focusRect is centered in the view,
 * everything outside its inscribed circle is dimmed by a translucent overlay, and a 1dp ring is
 * drawn on the circle's edge. onLayout builds focusRect and clipPath. onTouchEvent starts a drag
 * only when a press lands inside the rect and passes each move delta to moveFocusArea.
 * moveFocusArea clamps the move to the view and rebuilds the clip path. Both onDraw and touch
 * handling need a prior layout, since focusRect and clipPath are null until then.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

public class ProfileFocusAreaView extends View {
    public final Paint focusPaint;
    public final int overlayColor;
    public Path clipPath;

    public RectF focusRect;
    public float lastTouchPosition;
    public boolean dragging = false;

    public ProfileFocusAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileFocusAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        overlayColor = context.getColor(R.color.white_60);
        int focusColor = context.getColor(R.color.white_100);

        focusPaint = new Paint();
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(focusColor);
        focusPaint.setAntiAlias(true);

        float thickness = ViewUtils.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 1f);
        focusPaint.setStrokeWidth(thickness);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when the bounds change, which puts the square back at the center. Example:
        // 400x300 gives offset 50 and rect (50, 0, 350, 300).
        if (changed) {
            float width = getWidth();
            float height = getHeight();
            if (width > height) {
                float offset = (width - height) / 2;
                focusRect = new RectF(offset, 0, width - offset, height);
            } else {
                float offset = (height - width) / 2;
                focusRect = new RectF(0, offset, width, height - offset);
            }
            updateClipPath();
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // DIFFERENCE keeps only the area outside the circle, so the overlay dims everything except
        // the focus circle.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(overlayColor);
        canvas.restore();
        canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2, focusPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // A second down during a drag is consumed without resetting the start point.
            if(dragging)
                return true;
            float x = event.getX();
            float y = event.getY();
            if (focusRect.contains(x, y)) {
                // The square can move only along the longer side, so only that coordinate is
                // tracked.
                if (getHeight() > getWidth()) {
                    lastTouchPosition = y;
                } else {
                    lastTouchPosition = x;
                }
                dragging = true;
            }
        }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                if (getHeight() > getWidth()) {
                    moveFocusArea(event.getY() - lastTouchPosition);
                    lastTouchPosition = event.getY();
                } else {
                    moveFocusArea(event.getX() - lastTouchPosition);
                    lastTouchPosition = event.getX();
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            dragging = false;
        }
        // Always returning true keeps the following move and up events coming. Moves after a press
        // outside the rect are ignored because dragging stays false.
        return true;
    }

    public final void moveFocusArea(float offset) {
        if (getHeight() > getWidth()) {
            // Clamps so the square stays inside the view. Example: top 10 with offset -30 becomes
            // -10, ending at top 0. In a square view the rect fills the whole view, so every
            // offset is clamped to 0.
            if (focusRect.top + offset < 0) {
                offset = -focusRect.top;
            } else if (focusRect.bottom + offset > getHeight()) {
                offset = getHeight() - focusRect.bottom;
            }
            focusRect.offset(0, offset);
        } else {
            if (focusRect.left + offset < 0) {
                offset = -focusRect.left;
            } else if (focusRect.right + offset > getWidth()) {
                offset = getWidth() - focusRect.right;
            }
            focusRect.offset(offset, 0);
        }
        updateClipPath();
        invalidate();
    }

    public final void updateClipPath() {
        if (clipPath == null) {
            clipPath = new Path();
        } else {
            clipPath.reset();
        }
        clipPath.addCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2, Path.Direction.CCW);
    }

    public RectF getFocusRect(){
        // Returns a copy, so callers cannot move the square without going through moveFocusArea.
        return new RectF(focusRect);
    }
}
