/*
 * An image view that clips its drawing to a rounded rectangle whose corner radius is driven by the
 * animators it creates. createAnimator pushes animated values into clipRadius and invalidates the
 * view. onSizeChanged keeps the clip bounds equal to the view size, and onDraw applies both before
 * the image is drawn.
 */
package com.kakao.story.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.kakao.story.ui.widget.photoview.StoryPhotoView;
import animation.IntAnimatorProvider;

public class StoryPhotoRoundImageView extends StoryPhotoView implements IntAnimatorProvider {
    public final Path clipPath;
    public float clipRadius;
    public float cornerRadius;
    public static final int DEFAULT_CORNER_RADIUS;
    public RectF bounds;
    public boolean circle;

    public final void setCircle(boolean value) {
        this.circle = value;
    }


    public StoryPhotoRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StoryPhotoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        this.bounds = new RectF();
    }

    private final void setCornerRadius(float value) {
        this.cornerRadius = value;
    }

    /**
     * Growing (from < to) animates from cornerRadius down to 0, and shrinking animates from 0 up
     * to it. With circle set, growing first makes cornerRadius half of to: from 100 to 301 gives
     * 150 by integer division, so the run goes from 150 to 0.
     */
    @Override
    public final ValueAnimator createAnimator(int from, int to) {
        ValueAnimator animator;
        if (from < to) {
            if (this.circle) {
                this.setCornerRadius(to / 2);
            }

            animator = ValueAnimator.ofFloat(new float[]{this.cornerRadius, 0.0F});
        } else {
            animator = ValueAnimator.ofFloat(new float[]{0.0F, this.cornerRadius});
        }

        // the animated value drives the clip radius used in onDraw
        animator.addUpdateListener(animation -> {
            clipRadius = (Float) animation.getAnimatedValue();
            invalidate();
        });
        return animator;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With no drawable or a zero size nothing is drawn at all, not even the base image.
        if (this.getDrawable() == null) {
            return;
        }

        if (this.getWidth() == 0 || this.getHeight() == 0) {
            return;
        }

        Path path = this.clipPath;
        path.reset();
        // clipRadius starts at 0, so until an animator updates it the clip is a plain rectangle.
        path.addRoundRect(this.bounds, this.clipRadius, this.clipRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds = new RectF(0.0F, 0.0F, (float) w, (float) h);
    }

    static {
        DEFAULT_CORNER_RADIUS = 0;
    }
}
