/*
 * Draws a play/pause icon as one path of two four-vertex shapes, and can morph it smoothly between
 * a triangle and two bars. onLayout computes the vertex pairs from the view's size, updatePath
 * blends each pair by a 0..1 value, and onDraw fills the path over an offset shadow. setSelected
 * moves the blend either by running the animator or by jumping it to one end. The animator's
 * update listener rebuilds the path and asks for a redraw on the next frame.
 */
package com.kakao.tv.player.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateDecelerateInterpolator

import com.kakao.story.R

class PlayPauseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    companion object {
        const val BASE_STATE = 0
    }

    /**
     * One-shot flag: the next setSelected call animates and then clears it; every other call jumps
     * straight to the end state.
     */
    var animateNextSelection = false
    /**
     * Vertices at index 0..3 outline the first shape and 4..7 the second; startPoints[i] and
     * endPoints[i] are the two ends of one vertex's motion.
     */
    private val startPoints = Array(8, { Point() })
    private val endPoints = Array(8, { Point() })
    private val shadowOffset = context.resources.getDimensionPixelOffset(R.dimen.syrinia_play_pause_view_shadow_distance)
    /**
     * Used as the stroke width of both paints, so corners come out rounded; half of it insets the
     * vertices in onLayout.
     */
    private val roundedRadius = context.resources.getDimensionPixelOffset(R.dimen.syrinia_play_pause_view_rounded_radius_twice)
    /**
     * An animated value of 0 draws the start shape and 1 draws the end shape.
     */
    private val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
        this.interpolator = AccelerateDecelerateInterpolator()
        this.duration = 200
        addUpdateListener { animation ->
            updatePath(animation.animatedValue as Float)
            postInvalidateOnAnimation()
        }
    }
    private val fillPaint = Paint().apply {
        this.color = Color.WHITE
        this.isAntiAlias = true
        this.strokeCap = Paint.Cap.ROUND
        this.strokeJoin = Paint.Join.ROUND
        this.strokeWidth = roundedRadius.toFloat()
        this.style = Paint.Style.FILL_AND_STROKE
    }
    private val shadowPaint = Paint().apply {
        this.color = Color.BLACK
        // Alpha 20 out of 255 keeps the black shadow faint.
        this.alpha = 20
        this.isAntiAlias = true
        this.strokeCap = Paint.Cap.ROUND
        this.strokeJoin = Paint.Join.ROUND
        this.strokeWidth = roundedRadius.toFloat()
        this.style = Paint.Style.FILL_AND_STROKE
    }
    private val iconPath = Path()

    init {
        // When the view gains accessibility focus, its content description is set from isSelected:
        // the pause text if selected, otherwise the play text.
        this.accessibilityDelegate = object : AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    host.contentDescription = resources.getString(if (isSelected) R.string.content_description_pause else R.string.content_description_play)
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Interpolates every vertex between the play shape and the pause shape
    private fun updatePath(progress: Float) {
        // The path is rebuilt from scratch each call. Each vertex is progress * end + (1 -
        // progress) * start; at 0.25 a vertex moving from x 6 to x 84 lies at 25.5.
        iconPath.reset()
        val thi = progress
        val rev = 1 - progress
        startPoints[0].let { start ->
            endPoints[0].let { end ->
                iconPath.moveTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        startPoints[1].let { start ->
            endPoints[1].let { end ->
                iconPath.lineTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        startPoints[2].let { start ->
            endPoints[2].let { end ->
                iconPath.lineTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        startPoints[3].let { start ->
            endPoints[3].let { end ->
                iconPath.lineTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        // Closing here ends the first shape; the next moveTo starts a separate subpath, so the two
        // shapes never join.
        iconPath.close()
        startPoints[4].let { start ->
            endPoints[4].let { end ->
                iconPath.moveTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        startPoints[5].let { start ->
            endPoints[5].let { end ->
                iconPath.lineTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        startPoints[6].let { start ->
            endPoints[6].let { end ->
                iconPath.lineTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        startPoints[7].let { start ->
            endPoints[7].let { end ->
                iconPath.lineTo(
                        end.x * thi + start.x * rev,
                        end.y * thi + start.y * rev
                )
            }
        }
        iconPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.run {
            // Only the shadow pass is translated; restore removes the offset before the fill is
            // drawn on top.
            save()
            translate(0f, shadowOffset.toFloat())
            drawPath(iconPath, shadowPaint)
            restore()
            drawPath(iconPath, fillPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Vertices are recomputed only when the bounds changed.
        if (changed) {
            // Example: width 90, no padding, radius 12 gives roundedHalf 6, so l is 6, r is 84 and
            // partW is 26.
            val roundedHalf = roundedRadius shr 1
            val l = paddingLeft + roundedHalf
            val r = width - paddingRight - roundedHalf
            val t = paddingTop + roundedHalf
            val b = height - paddingBottom - roundedHalf
            val mh = (t + b) shr 1
            // Start shape: the triangle is split at mid-height into top and bottom quads. The
            // right-hand point is repeated so each half has four vertices to match the bars.
            startPoints[0].set(l, t)
            startPoints[1].set(l, mh)
            startPoints[2].set(r, mh)
            startPoints[3].set(r, mh)
            startPoints[4].set(l, mh)
            startPoints[5].set(l, b)
            startPoints[6].set(r, mh)
            startPoints[7].set(r, mh)
            val partW = (r - l) / 3
            // End shape: two bars, each about a third of the width. In the example they span x 64
            // to 84 and x 6 to 26.
            endPoints[0].set(r, t)
            endPoints[1].set(r - partW + roundedHalf, t)
            endPoints[2].set(r - partW + roundedHalf, b)
            endPoints[3].set(r, b)
            endPoints[4].set(l + partW - roundedHalf, t)
            endPoints[5].set(l, t)
            endPoints[6].set(l, b)
            endPoints[7].set(l + partW - roundedHalf, b)
            // Rebuilds at the animator's current position, so a resize keeps the shape it was
            // showing.
            updatePath(valueAnimator.animatedValue as Float)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (animateNextSelection) {
            animateNextSelection = false
            // Selecting runs the blend toward the end shape; deselecting reverses it toward the
            // start shape.
            if (selected) {
                valueAnimator.start()
            } else {
                valueAnimator.reverse()
            }
        } else {
            // Setting the play time to the full duration or to BASE_STATE jumps straight to the
            // end or start shape; the update listener then rebuilds the path.
            val playTime = if (selected) valueAnimator.duration else BASE_STATE.toLong()
            valueAnimator.currentPlayTime = playTime
        }
    }
}
