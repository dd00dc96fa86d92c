/*
 * Runs EmoticonManager initialization, then reports success to the callback; if init throws, the
 * callback is never called.
 */
package com.kakao.emoticon.controller

import com.kakao.emoticon.EmoticonManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun EmoticonManager.initCoroutine(scope: CoroutineScope, cb: EmoticonManager.EmoticonManagerInitCallback) {
    EmoticonManager.init()
    cb.onSuccess()
}
