/*
 * Drives an image view's matrix from a ValueAnimator whose animated values are
 * FaceMoveTransition.TransitionPoint objects, rebuilding the matrix from scratch on each frame.
 */
package com.kakao.story.ui.widget

import android.animation.ValueAnimator
import android.graphics.Matrix
import com.kakao.story.ui.transition.FaceMoveTransition

class FaceMoveUpdateListener(private val imageView: ArticleDetailImageView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = imageView
        val point = animation.animatedValue as FaceMoveTransition.TransitionPoint
        var m: Matrix? = view.imageMatrix
        if (m != null) {
            m!!.reset()
        }
        if (m != null) {
            m.setTranslate(point.x, point.y)
        }
        if (m != null) {
            // postScale applies after the translation, so the offset is scaled too: x 10, y 20 and
            // scale 2 place the image at 20, 40.
            m.postScale(point.scale, point.scale)
        }
        view.setImageMatrix(m)
    }
}
