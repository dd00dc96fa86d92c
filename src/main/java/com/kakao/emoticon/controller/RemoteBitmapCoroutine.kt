/*
 * Fetches an image with authentication, caches its bytes in memory and, if a cache is registered,
 * on disk, then decodes them to a bitmap.
 */
package com.kakao.emoticon.controller

import android.graphics.Bitmap
import app.emoticon.api.EmoticonApiHolder
import cache.MemoryCache
import resource.ResourceCacheRegistry
import app.cache.DigestUpdatable
import app.cache.FileStreamEncoder
import image.BitmapDecoder
import java.io.ByteArrayInputStream

internal suspend fun getRemoteBitmapCoroutine(key: DigestUpdatable, url: String, cacheId: String): Bitmap? {
    val body = EmoticonApiHolder.getApi().fetchWithAuth(url)
    val cache = ResourceCacheRegistry.getCache(cacheId)
    val bytes = body.source().e().G().j()
    // Both caches are filled before decoding, so a failed decode still leaves the bytes cached.
    MemoryCache.addToMemoryCache(key, bytes)
    cache?.put(key, FileStreamEncoder(ByteArrayInputStream(bytes)))
    return BitmapDecoder.decode(bytes, bytes.size)
}
