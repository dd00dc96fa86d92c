/*
 * Resets an image view to the default emoticon background on the main thread, then reports
 * completion; a null view skips only the drawing.
 */
package com.kakao.emoticon.controller

import android.widget.ImageView
import com.kakao.story.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import emoticon2.EmoticonDialogCallback

internal suspend fun executeLoadUrlImageCoroutine(urlDrawTarget: ImageView?, callback: EmoticonDialogCallback?) {
    urlDrawTarget?.let {
        withContext(Dispatchers.Main) {
            it.setBackgroundResource(R.drawable.emoticon_default_bg)
        }
    }
    callback?.onComplete()
}
