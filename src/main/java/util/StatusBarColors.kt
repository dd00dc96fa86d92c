package util

import android.content.Context
import android.content.res.Configuration
import com.kakao.story.R

/**
 * The colour resource behind media pages while they load: black in night mode, light gray
 * otherwise. Callers pass the result to ContextCompat.getColor.
 */
fun getStatusBarColor(context: Context): Int {
    val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    return if (night) android.R.color.black else R.color.bg_gray1
}
