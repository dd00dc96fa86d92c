package extensions

import android.view.View
import util.CoroutineUtils

/** The player's view extensions, over the helpers of [CoroutineUtils]. */
fun View.setVisible(visible: Boolean) = CoroutineUtils.setVisible(this, visible)

fun View.setClickAction(action: (View) -> Unit) = CoroutineUtils.setOnClick(this, action)

/** This time in ms as "m:ss", or "h:mm:ss" when durationMs reaches an hour. */
fun Long.formatTime(durationMs: Long): String = CoroutineUtils.formatTime(this, durationMs)
