/*
 * Downloads an emoticon resource through its cache on the IO dispatcher and reduces the outcome to
 * whether a file came back.
 */
package com.kakao.emoticon.controller

import cachekey.ResourceKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.emoticon.EmoticonLoadRequest

internal suspend fun executeDownloadEmoticonCoroutine(request: EmoticonLoadRequest) : Boolean {
    val url = request.url()
    val key = ResourceKey(request.fileName(), request.keyTag)
    // A non-null file gives true; null, as when no cache is registered for cacheId, gives false.
    return withContext(Dispatchers.IO) {
        downloadFileCoroutine(key, request.cacheId, url)
    }?.run {
        true
    } ?: false
}
