/*
 * Finishes a load by drawing the error state on the target on the main thread, then signalling
 * completion to the callback.
 */
package com.kakao.emoticon.controller

import com.kakao.rensario.image.lib.ImageTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import emoticon2.EmoticonDialogCallback

internal suspend fun executeLoadFinishCoroutine(target: ImageTarget?, callback: EmoticonDialogCallback?) {
    target?.let {
        withContext(Dispatchers.Main) {
            EmoticonResourceLoader.drawError(it)
        }
    }
    callback?.onComplete()
}
