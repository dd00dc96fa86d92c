/*
 * Draws a horizontal seek bar and turns touches into a clamped progress value that listeners
 * receive. Each frame, onDraw lays out the track, the secondary bar, the progress bar, the
 * highlight marks and the thumb from progress, secondaryProgress and max. It stores the track
 * bounds in trackRect, and onTouchEvent later uses them to map touch x positions back to progress.
 * A touch sets isTracking and dragProgress, copies the result into progress and reports it. The
 * thumb grows while pressed and shrinks on release.
 */
package com.kakao.tv.player.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.kakao.story.R

class KTVSeekBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {
    private var thumb: Drawable? = null
    private var thumbHalfWidth = 0
    private var thumbScale: Float = 1f
    /**
     * Progress computed from the latest touch, clamped to 0..max. onDraw uses it instead of
     * progress while isTracking is set, and it is reset to 0 after release.
     */
    private var dragProgress = 0
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw checks it to choose which
     * value places the thumb.
     */
    private var isTracking = false
    private val trackPaint = Paint()
    private val progressPaint = Paint()
    private val highlightPaint = Paint()
    private val secondaryPaint = Paint()
    /**
     * Recomputed on every draw and read by onTouchEvent, so touches are mapped with the geometry
     * of the last frame drawn.
     */
    private val trackRect = Rect()
    private val progressRect = Rect()
    private val secondaryRect = Rect()
    private val highlightRect = Rect()
    private val thumbRect = Rect()
    private val highlights = ArrayList<Highlight>()
    /**
     * Reused buffer for getLocationOnScreen, so touch handling does not allocate an array per
     * event.
     */
    private val screenLocation = intArrayOf(0, 0)
    private var seekListener: OnSeekListener? = null

    /**
     * Like secondaryProgress and max below, the setter skips the redraw when the value is
     * unchanged.
     */
    var progress: Int = 0
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    var secondaryProgress: Int = 0
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * Every bar and highlight width in onDraw is divided by max, and the touch mapping scales by
     * it.
     */
    var max: Int = 100
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    // Scales the thumb up to 1.2x while it is being dragged
    private val thumbAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            it.run {
                // animatedValue runs from 0 to 1, so the scale runs from 1.0 to 1.2; at 0.5 the
                // thumb is drawn at 1.1 times its intrinsic size.
                thumbScale = 1f + (animatedValue as Float * 0.2f)
                invalidate()
            }
        }
    }

    /**
     * Declared before init, so a track height read from attributes there replaces this default.
     */
    private var trackHeight = 10

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Reads the styled attributes by index into progress, secondaryProgress, max, thumb,
     * trackHeight and the three paint colors, with the literals as defaults, then recycles the
     * array.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.KTVSeekBar, 0, 0).run {
                progress = getInt(4, 0)
                secondaryProgress = getInt(6, 0)
                max = getInt(3, 100)
                thumb = getDrawable(7)
                trackHeight = getDimensionPixelOffset(5, 10)
                trackPaint.color = getColor(1, 0x66ffffff)
                progressPaint.color = getColor(0, 0xfffae100.toInt())
                secondaryPaint.color = getColor(2, 0xb3ffffff.toInt())
                recycle()
            }
        }
        trackPaint.strokeWidth = 0f
        progressPaint.strokeWidth = 0f
        secondaryPaint.strokeWidth = 0f
        highlightPaint.strokeWidth = 0f
        // Half the thumb's intrinsic width, passed to every listener callback; setThumb recomputes
        // it.
        thumbHalfWidth = (thumb?.intrinsicWidth?.let { it / 2 } ?: 0)
    }

    companion object {

        private fun setRectBounds(rect: Rect, left: Float, top: Float, right: Float, bottom: Float) {
            // Each edge is truncated toward zero when it is converted to whole pixels.
            rect.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.run {
            val thumbWidth = thumb?.intrinsicWidth?.toFloat() ?: 0f
            // The track loses one full thumb width and starts half a thumb in, so the thumb center
            // at 0 and at max stays inside the padding. Example: width 500, padding 10 each side,
            // thumb 20 gives trackWidth 460 starting at 20.
            val trackWidth = this@KTVSeekBar.width.toFloat() - paddingLeft - paddingRight - thumbWidth
            val trackStart = paddingLeft + thumbWidth / 2f
            val trackMiddleY = this@KTVSeekBar.height / 2.0f
            val trackTopY = trackMiddleY - trackHeight / 2f
            val trackBottomY = trackMiddleY + trackHeight / 2f
            setRectBounds(trackRect, trackStart, trackTopY, trackStart + trackWidth, trackBottomY)
            drawRect(trackRect, trackPaint)

            // The secondary bar is drawn before the progress bar, so progress covers it wherever
            // the two overlap.
            val secondaryWidth = trackWidth * secondaryProgress / max
            setRectBounds(secondaryRect, trackStart, trackTopY, trackStart + secondaryWidth, trackBottomY)
            drawRect(secondaryRect, secondaryPaint)


            // Both branches compute the same geometry; they differ only in whether progress or
            // dragProgress sets the thumb position. Example: progress 50 of 100 on the 460 track
            // above puts the thumb center at 250.
            if (!isTracking) {
                val progressWidth = trackWidth * progress / max
                val drawTrackWidth = trackStart + progressWidth
                thumb?.let {
                    // The thumb rectangle is scaled around its center, so the animated growth does
                    // not move the thumb along the track.
                    val thumbWidth2 = it.intrinsicWidth.toFloat() * thumbScale / 2f
                    val thumbHeight2 = it.intrinsicHeight.toFloat() * thumbScale / 2.0f
                    setRectBounds(thumbRect, drawTrackWidth - thumbWidth2, trackMiddleY - thumbHeight2, drawTrackWidth + thumbWidth2, trackMiddleY + thumbHeight2)
                }
                setRectBounds(progressRect, trackStart, trackTopY, drawTrackWidth, trackBottomY)
            } else {
                val movedWidth = trackWidth * dragProgress / max
                val drawTrackWidth = trackStart + movedWidth
                thumb?.let {
                    val thumbWidth2 = it.intrinsicWidth.toFloat() * thumbScale / 2f
                    val thumbHeight2 = it.intrinsicHeight.toFloat() * thumbScale / 2f
                    setRectBounds(thumbRect, drawTrackWidth - thumbWidth2, trackMiddleY - thumbHeight2, drawTrackWidth + thumbWidth2, trackMiddleY + thumbHeight2)
                }
                setRectBounds(progressRect, trackStart, trackTopY, drawTrackWidth, trackBottomY)
            }
            drawRect(progressRect, progressPaint)

            for (highlight in highlights) {
                // startProgress is in progress units, but width is in pixels.
                val highlightStart = trackStart + trackWidth * highlight.startProgress / max
                val highlightEnd = highlightStart + highlight.width
                // Shift the highlight back so it does not run past the end of the track
                val offset = Math.max(highlightEnd - (trackStart + trackWidth), 0f)
                val highlightOffsetStart = highlightStart - offset
                val highlightOffsetEnd = highlightEnd - offset
                setRectBounds(highlightRect, highlightOffsetStart, trackTopY, highlightOffsetEnd, trackBottomY)
                highlightPaint.color = highlight.color
                drawRect(highlightRect, highlightPaint)
            }

            // The thumb is drawn last so it sits over the bars and highlights.
            thumb?.setBounds(thumbRect)
            thumb?.draw(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minimumWidth = suggestedMinimumWidth
        val minimumHeight = suggestedMinimumHeight
        val minWidth = getDefaultSize(minimumWidth, widthMeasureSpec)
        val minHeight = getDefaultSize(minimumHeight, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val thumbHeight = thumb?.intrinsicHeight ?: 0
        // The width takes the larger of the default size and the spec size. The height is the
        // taller of thumb and track, capped at the spec size but never below the default. Example:
        // spec height 100, thumb 30, track 10 gives 30.
        setMeasuredDimension(
                Math.max(minWidth, widthSize),
                Math.max(minHeight, Math.min(heightSize, Math.max(thumbHeight, trackHeight)))
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            // rawX minus the view's screen x gives the touch position inside the view; subtracting
            // trackRect.left measures it from the start of the track.
            getLocationOnScreen(screenLocation)
            val x = rawX.toInt()
            val viewLoc = x - screenLocation[0]
            val location = viewLoc - trackRect.left
            val extendRectWidth = trackRect.width()
            // Example: view at screen x 100, rawX 350, track left 20 and width 460 give 230 / 460
            // * 100 = 50. Positions before or past the track clamp to 0 or max.
            dragProgress = Math.max(0, Math.min(((location.toFloat() / extendRectWidth.toFloat() * max).toInt()), max))
            return when (action) {
                MotionEvent.ACTION_DOWN -> {
                    isTracking = true
                    // Every handled action copies dragProgress into progress, and the setter
                    // redraws only if the value changed.
                    progress = dragProgress
                    isPressed = true
                    // Set after isPressed so the thumb drawable picks up the pressed state.
                    thumb?.state = drawableState
                    thumbAnimator.start()
                    invalidate()
                    seekListener?.onSeekStarted(progress, max, thumbHalfWidth)
                    true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    progress = dragProgress
                    isTracking = false
                    isPressed = false
                    thumb?.state = drawableState
                    // Runs the scale back from its current value down to 1.0.
                    thumbAnimator.reverse()
                    invalidate()
                    seekListener?.onSeekStopped(progress, max, thumbHalfWidth)
                    dragProgress = 0
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    progress = dragProgress
                    invalidate()
                    seekListener?.onSeekChanged(progress, max, thumbHalfWidth)
                    true
                }
                else -> false
            }
        }
        // Reached only when event is null.
        return super.onTouchEvent(event)
    }

    fun setHighlightList(highlightList: List<Highlight>) {
        // Replaces the previous highlights with the entries of the given list and redraws.
        highlights.clear()
        highlights.addAll(highlightList)
        invalidate()
    }

    fun setOnSeekListener(onSeekListener: OnSeekListener) {
        seekListener = onSeekListener
    }

    interface OnSeekListener {
        fun onSeekStarted(progress: Int, progressMax: Int, thumbWidth: Int)
        fun onSeekStopped(progress: Int, progressMax: Int, thumbWidth: Int)
        fun onSeekChanged(progress: Int, progressMax: Int, thumbWidth: Int)
    }

    fun setThumb(thumb: Drawable?) {
        this.thumb = thumb
        thumbHalfWidth = thumb?.intrinsicWidth?.let { it / 2 } ?: 0
        // A layout request is needed because the measured height depends on the thumb height.
        requestLayout()
    }

    /**
     * startProgress places the highlight in progress units; width is its length in pixels.
     */
    data class Highlight(val color: Int, val startProgress: Int, val width: Int)
}
