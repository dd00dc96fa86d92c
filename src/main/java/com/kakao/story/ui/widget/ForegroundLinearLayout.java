/*
 * LinearLayout that paints a foreground Drawable above its children, after super.draw, sized and
 * placed by foregroundGravity. Bounds are computed lazily: setForegroundDrawable, onSizeChanged
 * and a changed onLayout set foregroundBoundsChanged, and the next draw recomputes the rectangle
 * and clears the flag. The drawable follows the view through its callback, drawableStateChanged,
 * jumpDrawablesToCurrentState and verifyDrawable.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.resources.StyleableIds;

public class ForegroundLinearLayout extends LinearLayout {
    public Drawable foreground;
    public final Rect foregroundBounds = new Rect();
    public final Rect overlayBounds = new Rect();
    public int foregroundGravity = Gravity.FILL;
    public boolean foregroundInPadding = true;
    /**
     * Dirty flag; when true, draw recomputes the foreground bounds.
     */
    public boolean foregroundBoundsChanged = false;

    public ForegroundLinearLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable indexes: 0 is the drawable, 1 the gravity, and 2 whether the foreground covers
        // the padding area. The gravity is stored as read, without the defaults that
        // setForegroundGravity adds.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FOREGROUND_LINEAR_LAYOUT, defStyleAttr, 0);
        foregroundGravity = a.getInt(1, foregroundGravity);

        Drawable d = a.getDrawable(0);
        if (d != null) {
            setForegroundDrawable(d);
        }

        foregroundInPadding = a.getBoolean(2, true);

        a.recycle();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.foreground;
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(this.getDrawableState());
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            if (this.foregroundBoundsChanged) {
                this.foregroundBoundsChanged = false;
                int width = this.getRight() - this.getLeft();
                int height = this.getBottom() - this.getTop();
                Rect container = this.foregroundBounds;
                // Example: a 200x100 view with padding 10 on every side gives a container of
                // 0,0,200,100 when foregroundInPadding is true and 10,10,190,90 when it is false.
                if (this.foregroundInPadding) {
                    container.set(0, 0, width, height);
                } else {
                    container.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
                }

                int gravity = this.foregroundGravity;
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                Rect bounds = this.overlayBounds;
                // Places a box of the drawable's intrinsic size inside the container; with FILL
                // the intrinsic size is ignored and the bounds equal the container.
                Gravity.apply(gravity, intrinsicWidth, intrinsicHeight, container, bounds);
                drawable.setBounds(bounds);
            }

            drawable.draw(canvas);
        }

    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A pending flag is never cleared here, so a later unchanged layout cannot cancel a
        // recompute requested by a size or drawable change.
        if (!this.foregroundBoundsChanged) {
            this.foregroundBoundsChanged = changed;
        }

    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.foregroundBoundsChanged = true;
    }

    public void setForegroundDrawable(final Drawable value) {
        // Setting the same drawable again does nothing. The old drawable loses its callback and
        // its scheduled frames are cancelled before the new one is attached.
        if (this.foreground != value) {
            if (this.foreground != null) {
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = value;
            if (this.foreground != null) {
                // Lets this ViewGroup run draw, which it may otherwise skip; this is cleared again
                // when the foreground is removed.
                this.setWillNotDraw(false);
                this.foreground.setCallback(this);
                if (this.foreground.isStateful()) {
                    this.foreground.setState(this.getDrawableState());
                }

                if (this.foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    this.foreground.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.foregroundBoundsChanged = true;
            this.requestLayout();
            this.invalidate();
        }

    }

    @Override
    public void setForegroundGravity(final int value) {
        if (this.foregroundGravity != value) {
            int gravity = value;
            // Adds a start default when no horizontal gravity bits are set, and a top default when
            // no vertical bits are set.
            if ((8388615 & gravity) == 0) {
                gravity |= 8388611;
            }

            if ((gravity & 112) == 0) {
                gravity |= 48;
            }

            this.foregroundGravity = gravity;
            if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                Rect padding = new Rect();
                this.foreground.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        // Accepting the foreground lets its animation and invalidation requests reach this view
        // through the callback set in setForegroundDrawable.
        return super.verifyDrawable(drawable) || drawable == this.foreground;
    }
}
