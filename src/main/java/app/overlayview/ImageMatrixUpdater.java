/*
 * Animator update listener that maps the view's source rect onto each animated RectF and applies
 * the result as the image matrix. Frames are skipped while the display matrix or source rect is
 * null.
 */
package app.overlayview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.kakao.story.ui.widget.overlayview.OverlayPinchZoomImageView;

/**
 * Matrix updater for the animated image rect
 */
public final class ImageMatrixUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayPinchZoomImageView view;

    public ImageMatrixUpdater(final OverlayPinchZoomImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        if (this.view.displayMatrix != null && this.view.sourceRect != null) {
            RectF rectF = (RectF) animation.getAnimatedValue();
            // CENTER scales uniformly and centres: a 100x50 source into a 200x200 rect scales by 2
            // to 200x100, offset 50 down.
            this.view.displayMatrix.setRectToRect(this.view.sourceRect, rectF, Matrix.ScaleToFit.CENTER);
            this.view.setImageMatrix(this.view.displayMatrix);
        }
    }
}
