/*
 * Draws a spinner of two opposite round-capped arcs whose length swings between 0 and 150 degrees,
 * while the whole shape spins one turn every 700 ms. The ValueAnimator's update listener stores
 * the rotation and play time and calls invalidateSelf, which schedules draw; each draw then moves
 * the arc length one step. start resumes the rotation from the last recorded play time, and stop
 * cancels the animator.
 */
package app.playerui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import com.kakao.story.R

class ProgressDrawable(
    context: Context,
) : Drawable(),
    Animatable {
    /**
     * Its update listener is what triggers each redraw, and so each step of the arc length.
     */
    private val progressAnimator: ValueAnimator
    @JvmField val paint: Paint
    /**
     * Length in degrees of each of the two arcs; draw keeps it within 0..150.
     */
    private var sweepAngle: Float
    private var rotationAngle = 0f
    /**
     * Last play time seen by the update listener; start() reads it to resume the rotation where it
     * stopped.
     */
    private var animationTime = 0L
    /**
     * While true, draw shortens the arcs; while false, it lengthens them. It flips at the 0 and
     * 150 limits.
     */
    private var growing = false
    private val arcPath = Path()
    private val arcBounds = RectF()
    /**
     * Stroke width in px, e.g. density 3 gives 5.1 px; draw also uses it to inset the arc bounds.
     */
    private val strokeWidth = context.resources.displayMetrics.density * 1.7f
    private val minSize =
        context.resources.getDimensionPixelSize(
            R.dimen.syrinia_progress_min_width_height,
        )
    private val maxSize =
        context.resources.getDimensionPixelSize(
            R.dimen.syrinia_progress_max_width_height,
        )

    // property animation
    init {
        // With growing false, the first draw adds 1.5, clamps back to 150 and sets growing, so the
        // arcs begin by shrinking.
        sweepAngle = 150f
        // Linear 0..360 over 700 ms, restarted forever: one full turn per period.
        val pa = ValueAnimator.ofFloat(0f, 360f)
        pa.duration = ANIMATION_DURATION
        pa.interpolator = LinearInterpolator()
        pa.repeatMode = ValueAnimator.RESTART
        pa.repeatCount = ValueAnimator.INFINITE
        pa.addUpdateListener { animation ->
            animationTime = animation.currentPlayTime
            rotationAngle = animation.animatedValue as Float
            invalidateSelf()
        }

        progressAnimator = pa

        // view animation
        val viewAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                rotationAngle = interpolatedTime * 360f
                invalidateSelf()
            }
        }.apply {
            duration = ANIMATION_DURATION
            interpolator = LinearInterpolator()
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }

        paint =
            Paint().apply {
                isAntiAlias = true
                color = Color.WHITE
                strokeWidth = this@ProgressDrawable.strokeWidth
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.STROKE
            }
    }

    override fun draw(canvas: Canvas) {
        val size = bounds.width().coerceAtMost(bounds.height())
        // Picks minSize when the smaller side is at most maxSize, otherwise maxSize; e.g. 60x100
        // bounds with maxSize 96 use minSize.
        val arcSize = if (size <= maxSize) minSize else maxSize

        val cx = bounds.exactCenterX()
        // Integer halving: an arcSize of 45 gives 22.
        val halfSize = arcSize shr 1
        val top = bounds.exactCenterY() - halfSize
        val right = bounds.exactCenterX() + halfSize
        val bottom = bounds.exactCenterY() + halfSize

        // Insetting every side by the stroke width keeps the stroke inside the arcSize square.
        arcBounds.set(cx - halfSize + strokeWidth, top + strokeWidth, right - strokeWidth, bottom - strokeWidth)
        // update sweepAngle
        if (growing) {
            sweepAngle -= SWEEP_STEP
            if (sweepAngle <= 0f) {
                sweepAngle = 0f
                growing = false
            }
        } else {
            sweepAngle += SWEEP_STEP
            if (sweepAngle >= 150f) {
                sweepAngle = 150f
                growing = true
            }
        }

        arcPath.apply {
            reset()
            // Both arcs have the same sweep and start half a turn apart, so the shape is symmetric
            // about the center.
            addArc(arcBounds, 90f, sweepAngle)
            addArc(arcBounds, 270f, sweepAngle)
        }
        // Rotating inside a save/restore keeps the rotation from affecting later drawing on the
        // same canvas.
        val saveCount = canvas.save()
        canvas.rotate(rotationAngle, bounds.exactCenterX(), bounds.exactCenterY())
        canvas.drawPath(arcPath, paint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        // do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // do nothing
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun start() {
        // support to pause and restart the animation
        val playTime = animationTime
        progressAnimator.start()
        progressAnimator.setCurrentPlayTime(playTime)
    }

    override fun stop() {
        // animationTime keeps its last value, so the next start() resumes from there.
        progressAnimator.cancel()
    }

    override fun isRunning(): Boolean {
        return false
    }

    companion object {
        private const val ANIMATION_DURATION: Long = 700
        private const val SWEEP_STEP: Float = 3f / 2
    }
}
