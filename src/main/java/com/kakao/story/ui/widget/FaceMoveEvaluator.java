/*
 * Interpolates face-move transition points linearly in x, y and scale for an animator, reusing one
 * result object across frames.
 */
package com.kakao.story.ui.widget;

import android.animation.TypeEvaluator;

import com.kakao.story.ui.transition.FaceMoveTransition;

public final class FaceMoveEvaluator implements TypeEvaluator {
	public FaceMoveTransition.TransitionPoint cachedResult;

	@Override
	public final Object evaluate(final float fraction,
	                       final Object startValue,
	                       final Object endValue) {
		FaceMoveTransition.TransitionPoint startPoint = (FaceMoveTransition.TransitionPoint) startValue;
		FaceMoveTransition.TransitionPoint endPoint = (FaceMoveTransition.TransitionPoint) endValue;

		// A null start or end point counts as position 0,0 with scale 1.
		float startX = startPoint != null ? startPoint.x : 0;
		float startY = startPoint != null ? startPoint.y : 0;
		float endX = endPoint != null ? endPoint.x : 0;
		float endY = endPoint != null ? endPoint.y : 0;
		float startScale = startPoint != null ? startPoint.scale : 1;
		float endScale = endPoint != null ? endPoint.scale : 1;
		// With fraction 0.25, start x 0 and end x 100, x becomes 25. Scale is interpolated the
		// same way.
		float x = startX + (endX - startX) * fraction;
		float y = startY + (endY - startY) * fraction;
		float scale = startScale + (endScale - startScale) * fraction;

		// The same instance is mutated on every later call, so a returned point holds its values
		// only until the next evaluation.
		if (cachedResult == null) {
			cachedResult = new FaceMoveTransition.TransitionPoint(x, y, scale);
		} else {
			cachedResult.x = x;
			cachedResult.y = y;
			cachedResult.scale = scale;
		}

		return cachedResult;
	}
}
