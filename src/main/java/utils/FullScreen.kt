package utils

import android.app.Activity
import android.view.View

/**
 * Full-screen editing: hides the status and navigation bars; they come back for a moment on a
 * swipe from the edge. [disableFullScreen] shows them again.
 */
@Suppress("DEPRECATION")
fun Activity.enableFullScreen() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

@Suppress("DEPRECATION")
fun Activity.disableFullScreen() {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
}
