/*
 * Animates a crop zoom on a BoundingPinchZoomImageView by following an animated Rect frame by
 * frame. Each frame fits the view's crop rect onto the current Rect and works out where the image
 * should sit. It then rescales and shifts the view's display matrix to match. Scale and offsets
 * are captured on the first frame and reused for later ones. The view's animating flag is set for
 * the run, and the optional callback hears each frame's rect and the end.
 */
package com.kakao.story.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public final class CropZoomAnimator extends AnimatorListenerBase {
	public final BoundingPinchZoomImageView view;
	public final boolean useWidth;
	public final float targetScale;
	public final CropPinchZoomImageView.AnimationCallback listener;
	/**
	 * Sentinel that marks scale and both offsets as not yet computed; the first update replaces
	 * them.
	 */
	public final int unsetValue;
	public float scale;
	public float offsetX;
	public float offsetY;
	public RectF rect;
	/**
	 * Width or height of the previous frame's Rect, used to get the per-frame zoom ratio. It
	 * starts at the view's minScale, so the first ratio is taken against that.
	 */
	public float lastScale;

	public CropZoomAnimator(BoundingPinchZoomImageView imageView, boolean width, float scale, CropPinchZoomImageView.AnimationCallback listener){
		view = imageView;
		useWidth = width;
		targetScale = scale;
		this.listener = listener;
		lastScale = imageView.minScale;
		new PointF();
		rect = null;
		unsetValue = -987657383;
		offsetX = unsetValue;
		offsetY = unsetValue;
		this.scale = offsetY;
	}

	@Override public void onAnimationEnd(Animator animation) {
		// A scale below 1 after the animation is reset to the base matrix at scale 1, so the image
		// never stays smaller than its base fit.
		if(view.currentScale < 1){
			view.currentScale = 1;
			view.displayMatrix.set(view.baseMatrix);
			view.setImageMatrix(view.displayMatrix);
		}
		view.animating = false;
		if(listener != null) listener.animationEnded();
	}

	@Override public void onAnimationStart(Animator animation) {
		view.animating = true;
	}

	@Override public void onAnimationUpdate(ValueAnimator animation) {
		Rect value = (Rect)animation.getAnimatedValue();
		RectF rect = new RectF(value);

		view.scratchMatrix.setRectToRect(new RectF(view.cropRect), rect, Matrix.ScaleToFit.CENTER);
		view.tempMatrix.set(view.scratchMatrix);
		RectF position = BoundingPinchZoomImageView.imagePositionOf(view);
		if(position != null){
			Matrix matrix;
			if(this.rect == null){
				this.rect = new RectF();
			}
			// Computed once. For example, a current scale of 2 with an initial scale of 1.5 gives
			// 3, while a current scale of exactly 1 uses the initial scale alone.
			if(scale == unsetValue){
				float defaultScale = view.currentScale;
				if(defaultScale == 1){
					scale = view.initialScale;
				} else {
					scale = defaultScale * view.initialScale;

				}
			}
			view.tempMatrix.preScale(scale, scale, view.focusCenterX, view.focusCenterY);
			view.tempMatrix.preRotate(view.orientation, view.focusCenterX, view.focusCenterY);
			view.tempMatrix.mapRect(this.rect,new RectF(0f, 0f, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight()));

			// The offsets between the mapped image and its on-screen position are fixed from the
			// first frame so later frames translate consistently.
			if(offsetX == unsetValue){
				offsetX = this.rect.left - position.left;
			}
			if(offsetY == unsetValue){
				offsetY = this.rect.top - position.top;
			}
			view.scratchMatrix.preTranslate(-offsetX, -offsetY);
			view.scratchMatrix.preScale(scale, scale, view.focusCenterX, view.focusCenterY);
			view.scratchMatrix.preRotate(view.orientation, view.focusCenterX, view.focusCenterY);
			view.scratchMatrix.mapRect(this.rect, new RectF(0f, 0f, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight()));

			// The ratio of this frame's size to the last one. Going from 200 to 220 gives 1.1,
			// which multiplies currentScale and scales the display matrix about the origin.
			float diff = (float)(useWidth ? value.width() : value.height())/lastScale;
			if(targetScale != 1){
				view.currentScale *= diff;
				matrix = view.displayMatrix;
				float pivotX = 0;
				matrix.postScale(diff, diff, pivotX, pivotX);
				view.setImageMatrix(view.displayMatrix);
			}
			RectF dist = BoundingPinchZoomImageView.imagePositionOf(view);

			// Translating by the gap between the target rect and the image's new position lines
			// the image up with the computed rect.
			float cX = this.rect.left - dist.left;
			float cY = this.rect.top - dist.top;
			matrix = view.displayMatrix;
			matrix.postTranslate(cX, cY);
			view.setImageMatrix(view.displayMatrix);
			lastScale = useWidth ? value.width() : value.height();
			if(listener != null){
				listener.onAnimationUpdated(BoundingPinchZoomImageView.toRect(rect));
			}
		}
	}
}
