/*
 * Fetches an emoticon's image file and, for sound subtypes, the matching sound file, returning the
 * image path paired with the sound file or null. Both downloads go through downloadFileCoroutine
 * on the IO dispatcher, so cached copies are reused.
 */
package com.kakao.emoticon.controller

import cachekey.ResourceKey
import com.kakao.emoticon.net.response.ItemSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.emoticon.EmoticonLoadRequest
import java.io.File

internal suspend fun executeLoadEmoticonCoroutine(request: EmoticonLoadRequest): Pair<String, File?> {
    val url = request.url()
    val resourceKey = ResourceKey(request.fileName(), request.keyTag)
    val resourceFile = withContext(Dispatchers.IO) {
        downloadFileCoroutine(resourceKey, request.cacheId, url)
    }
    // A missing file or path fails with a NullPointerException
    return resourceFile?.absolutePath?.let { resourcePath ->
        val type = request.itemSubType
        // Only SOUND_EMOTICON and SOUND_STICKER trigger a second download; every other subtype
        // pairs the path with null.
        val soundFile = if (type == ItemSubType.SOUND_EMOTICON ||
            type == ItemSubType.SOUND_STICKER) {
            if (type != ItemSubType.SOUND_EMOTICON && type != ItemSubType.SOUND_STICKER) {
                throw EmoticonResourceLoader.EmoticonLoadException("this type does not support sound.")
            }
            val soundKey = ResourceKey(request.soundFileName(), request.keyTag)
            val soundName = request.soundFileName()!!
            // The sound file sits beside the image file.
            withContext(Dispatchers.IO) {
                // For example, a url ending in a/img.webp with soundName s.mp3 becomes a/s.mp3.
                downloadFileCoroutine(soundKey, request.cacheId, url.substringBeforeLast('/') + "/" + soundName)
            }
        } else {
            null
        }
        resourcePath to soundFile
    }!!
}
