/*
 * Routes touch events to one of three behaviours chosen by mode, casting target to the type that
 * behaviour needs. Mode 0 tracks whether a caption editor is being touched. Mode 1 snaps a video
 * list to a position derived from the swipe's vertical speed. Any other mode fades a message view
 * while it is pressed.
 */
package caption

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.MessageDetailHolder
import com.kakao.story.ui.feed.list.PopularVideoFeedActivity
import com.kakao.story.ui.log.LoggablePage
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ViewTouchListener(
    val target: LoggablePage,
    val mode: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (mode) {
            0 -> {
                // editFocused stays true from the press through any moves and turns false once the
                // finger lifts or the gesture is cancelled. Returning false leaves the event to
                // other handlers.
                with(target as CaptionViewHolder) {
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE  -> {
                            editFocused = true
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            editFocused = false
                        }
                    }
                    false
                }
            }

            1 -> {
                val activity = target as PopularVideoFeedActivity
                event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_UP -> {
                            // Vertical speed in px/ms since the touch started
                            val times = activity.visibilityTimes
                            val velocityY = if (times == null) {
                                0f
                            } else {
                                (it.rawY - times.first) / (System.currentTimeMillis() - times.second)
                            }
                            val last =
                                (activity.listView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                            // A negative speed means the finger moved up, so the target is the
                            // item after the first visible one. When there is no speed, a positive
                            // pendingPosition has the same effect.
                            val fixFirstItem = velocityY < 0f || (velocityY == 0f && activity.pendingPosition > 0f)
                            val exactItemPosition = if (fixFirstItem) { last+1 } else { last }
                            val isTooDifferent = exactItemPosition - activity.smoothPosition

                            // The new position moves at most one step away from smoothPosition.
                            // For example, first visible 4 with an upward swipe gives 5. With
                            // smoothPosition 2 the gap is 3, so the result is min(5, 2) + 1 = 3.
                            // With smoothPosition 8 the gap is -3, so the result is max(5, 8) - 1
                            // = 7.
                            val calculatePosition = if (abs(isTooDifferent) > 1) {
                                if (isTooDifferent < 0) max(exactItemPosition, activity.smoothPosition)-1 else min(exactItemPosition, activity.smoothPosition)+1
                            } else {
                                exactItemPosition
                            }
                            activity.smoothPosition = calculatePosition
                            activity.updateCount(calculatePosition)
                            // Clearing the start sample lets the next gesture record a fresh one.
                            activity.visibilityTimes = null
                        }

                        else -> {
                            // Any action other than lifting the finger marks scrolling as active.
                            // Only the first sample of a gesture is kept, so the speed covers the
                            // whole drag.
                            activity.isScrollIdle = false
                            if (activity.visibilityTimes == null) {
                                activity.visibilityTimes = Pair(it.rawY, System.currentTimeMillis())
                            }
                        }
                    }
                }
                false
            }

            else -> {
                with(target as MessageDetailHolder) {
                    when (event!!.action) {
                        // Returning true on press claims the gesture, so the matching up or cancel
                        // also reaches this listener. Any running fade is cancelled first, so the
                        // new one starts from the current alpha.
                        MotionEvent.ACTION_DOWN -> {
                            animator?.cancel()
                            animator = contentView.animate().alpha(.0f).setDuration(200)
                            animator?.start()

                            true
                        }

                        // Restores full opacity in 100 ms, half the time of the fade-out.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            animator?.cancel()
                            animator = contentView.animate().alpha(1.0f).setDuration(100)
                            animator?.start()

                            true
                        }

                        else -> false
                    }
                }
            }
        }
    }
}
