/*
 * Image view that can clip its drawing to a centered square and can animate a quarter-turn
 * rotation of its image while scaling it to fit the visible area. The end matrix is computed up
 * front. Each animation frame then applies only the change since the previous frame to the image
 * matrix, and the final callbacks overwrite the starting matrix with the precomputed end. The
 * listener sets an animating flag that isAnimating exposes, and resetMatrix clears it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.d.a.z;

public class MediaEditorImageView extends ImageView {
    private boolean square;
    private boolean animating;
    public MediaEditorImageView(Context context) {
        this(context, null);
    }

    public MediaEditorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaEditorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and then restoring to this count keeps the square clip from affecting any drawing
        // after this view.
        int save = canvas.save();
        if(square) {
            // Example: on a 1080x1920 canvas the side is 1080, sx is 0 and sy is 420, so the clip
            // is (0, 420) to (1080, 1500).
            int smallTermSize = Math.min(canvas.getWidth(), canvas.getHeight());
            int sx = (canvas.getWidth() - smallTermSize)/2;
            int sy = (canvas.getHeight() - smallTermSize)/2;
            canvas.clipRect(sx, sy, sx + smallTermSize, sy + smallTermSize);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public final void setSquare(boolean square) {
        this.square = square;
        // Redraws so the clip change shows at once.
        invalidate();
    }

    /**
     * Animates a 90 degree rotation of the image, scaling it to fit the visible area.
     */
    public final void animateToFit(Rect sourceRect) {
        final Matrix matrix = this.getImageMatrix();
        final RectF imageRect;
        if (sourceRect != null) {
            imageRect = new RectF(sourceRect);
        } else {
            // With no source rectangle the drawable's bounds are used, so a drawable must be set.
            imageRect = new RectF(this.getDrawable().getBounds());
        }
        // Maps the rectangle through the current matrix into view coordinates.
        matrix.mapRect(imageRect);

        Rect visibleRect = new Rect();
        this.getLocalVisibleRect(visibleRect);
        visibleRect.offsetTo(0, 0);

        // Width and height are crossed because after 90 degrees the image's height lies
        // horizontally. Example: visible 1000x800 and image 1200x600 give min(1000/600, 800/1200),
        // a scale of about 0.667.
        final float scale = Math.min(visibleRect.width() / imageRect.height(), visibleRect.height() / imageRect.width());
        final float pivotX = getWidth() / 2f;
        final float pivotY = getHeight() / 2f;

        SimpleAnimationListener listener = new SimpleAnimationListener() {
            // The target: the starting matrix rotated 90 degrees and scaled about the view's
            // center.
            final Matrix ending = new Matrix(matrix);
            float lastRotation = 0;
            float lastScale = 1;
            {
                ending.postRotate(90, pivotX, pivotY);
                ending.postScale(scale, scale, pivotX, pivotY);
            }

            @Override
            public final void a(z animation) {
                // A value of 0 means no change and 1 means the full turn and scale. Since the
                // matrix accumulates, only deltas are applied. Example with scale 0.5: going from
                // 0.2 to 0.4 moves rotation 18 to 36 degrees and scale 0.9 to 0.8, so it posts 18
                // degrees and a factor of 0.8/0.9.
                float value = (Float) animation.g();
                final float rotationDegree = 90f * value;
                final float scaleTo = 1f + value * (scale - 1f);

                final float deltaRotation = rotationDegree - lastRotation;
                final float deltaScale = scaleTo / lastScale;

                Matrix current = getImageMatrix();
                current.postRotate(deltaRotation, pivotX, pivotY);
                current.postScale(deltaScale, deltaScale, pivotX, pivotY);

                ViewCompat.postInvalidateOnAnimation(MediaEditorImageView.this);

                lastRotation = rotationDegree;
                lastScale = scaleTo;
            }

            @Override
            public final void c(com.d.a.a_2 animation) {
                animating = true;
            }

            @Override
            public final void b(com.d.a.a_2 animation) {
                resetMatrix();
            }

            @Override
            public final void a(com.d.a.a_2 animation) {
                resetMatrix();
            }

            private void resetMatrix() {
                // Sets the exact end matrix instead of keeping the sum of per-frame float steps.
                matrix.set(ending);
                ViewCompat.postInvalidateOnAnimation(MediaEditorImageView.this);
                animating = false;
            }

        };

        z animator = z.b(0f, 1f);
        animator.a(new DecelerateInterpolator());
        animator.a((com.d.a.a_2.a_3) listener);
        animator.a((z.b) listener);
        animator.a();
    }

    public final boolean isAnimating() {
        return animating;
    }
}
