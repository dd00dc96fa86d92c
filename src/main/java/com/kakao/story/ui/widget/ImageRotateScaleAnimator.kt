/*
 * Rotates an image view's matrix by a quarter turn while scaling it from 1 to scaleFactor about a
 * fixed pivot, driven by a ValueAnimator whose animated value is a Float fraction. Each update
 * posts only the change since the previous frame, so the steps add up to the target. Start sets
 * the view's animating flag. End or cancel clears it, copies originalMatrix into matrix and asks
 * for a redraw.
 */
package com.kakao.story.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import androidx.core.view.ViewCompat

internal class ImageRotateScaleAnimator(private val scaleFactor: Float, private val imageView: ImageEditorImageView, private val pivotX: Float, private val pivotY: Float, private val matrix: Matrix, private val originalMatrix: Matrix) : AnimatorListenerBase(), ValueAnimator.AnimatorUpdateListener {
    /**
     * rotation and scale hold the totals already applied, so each frame applies only the
     * difference from them.
     */
    private var rotation = 0f
    private var scale = 1.0f

    override fun onAnimationStart(animator: Animator) {
        this.imageView.animating = true
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // Linear from 1 to scaleFactor: with scaleFactor 2 and value 0.5, currentScale is 1.5;
        // after a previous 1.25, dScale is 1.2.
        val currentScale = ((scaleFactor - 1.0f) * value) + 1.0f
        val dScale = currentScale / scale
        // value 0.5 gives 45 degrees, and value 1 gives 90.
        val newRotation = (value * 90.0f) + 0.0f
        val dRotate = newRotation - rotation
        this.imageView.imageMatrix.postRotate(dRotate, pivotX, pivotY)
        this.imageView.imageMatrix.postScale(dScale, dScale, pivotX, pivotY)
        ViewCompat.postInvalidateOnAnimation(this.imageView)
        rotation = newRotation
        scale = currentScale
    }

    override fun onAnimationEnd(animator: Animator) {
        this.imageView.animating = false
        this.matrix.set(this.originalMatrix)
        ViewCompat.postInvalidateOnAnimation(this.imageView)
    }

    override fun onAnimationCancel(animator: Animator) {
        this.imageView.animating = false
        this.matrix.set(this.originalMatrix)
        ViewCompat.postInvalidateOnAnimation(this.imageView)
    }
}
