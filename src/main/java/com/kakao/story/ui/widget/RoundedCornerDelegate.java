package com.kakao.story.ui.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.StyleableIds;

/**
 * Draws rounded corners over a layout's content: the area outside a rounded rect of the view's
 * size is painted in the corner color (the background behind the view), and while the view is
 * touched the rounded rect is tinted with the pressed color. Attributes
 * (StyleableIds.ROUNDED_CORNER_LAYOUT): 0 corner radius, 1 corner color, 2 pressed color.
 */
public final class RoundedCornerDelegate {

    private final View view;
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cornerPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;
    private boolean pressed;

    public RoundedCornerDelegate(View view, AttributeSet attrs) {
        this.view = view;
        radius = 5f * view.getResources().getDisplayMetrics().density;
        int cornerColor = 0xFFFFFFFF;
        int pressedColor = 0;
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, StyleableIds.ROUNDED_CORNER_LAYOUT);
            radius = a.getDimension(0, radius);
            cornerColor = a.getColor(1, cornerColor);
            pressedColor = a.getColor(2, pressedColor);
            a.recycle();
        }
        cornerPaint.setColor(cornerColor);
        pressedPaint.setColor(pressedColor);
        setSize(view.getWidth(), view.getHeight());
    }

    /** Keeps the corner path in step with the view's size. */
    public void setSize(int width, int height) {
        bounds.set(0, 0, width, height);
        cornerPath.reset();
        cornerPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        cornerPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    /** Follows the touch so that drawCorners tints the pressed view. */
    public void handleTouchEvent(MotionEvent event) {
        boolean wasPressed = pressed;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = view.isClickable() || view.isLongClickable();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > bounds.width() || event.getY() > bounds.height()) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        if (wasPressed != pressed) {
            view.invalidate();
        }
    }

    /** Paints the pressed tint, then the corners, over what the view has drawn. */
    public void drawCorners(Canvas canvas) {
        if (bounds.isEmpty()) {
            return;
        }
        if (pressed && pressedPaint.getColor() != 0) {
            canvas.drawRoundRect(bounds, radius, radius, pressedPaint);
        }
        canvas.drawPath(cornerPath, cornerPaint);
    }
}
