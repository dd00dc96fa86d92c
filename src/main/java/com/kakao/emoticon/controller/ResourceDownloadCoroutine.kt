/*
 * Returns a cached resource file, downloading and caching it first on a miss.
 */
package com.kakao.emoticon.controller

import app.emoticon.api.EmoticonApi
import app.emoticon.api.EmoticonApiHolder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.ResponseBody
import resource.ResourceCacheRegistry
import app.cache.DigestUpdatable
import app.cache.FileStreamEncoder
import java.io.ByteArrayInputStream
import java.io.File

internal suspend fun downloadFileCoroutine(key: DigestUpdatable, cacheId: String, url: String): File? {
    val cache = ResourceCacheRegistry.getCache(cacheId)
    // A hit returns the cached file without any network request.
    cache?.get(key)?.let {
       return cache.get(key)
    }
    val body = suspendCoroutineUninterceptedOrReturn<ResponseBody> { EmoticonApi.AuthRequest.fetchWithAuth(EmoticonApiHolder.getApi(), url, it) }
    val bytes = body.bytes()
    cache?.put(key, FileStreamEncoder(ByteArrayInputStream(bytes)))
    // With no cache registered for cacheId, the bytes are downloaded but null is returned.
    return cache?.get(key)
}
