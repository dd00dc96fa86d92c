package com.kakao.emoticon.controller

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import app.emoticon.EmoticonLoadRequest
import app.emoticon.EmoticonViewType
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.emoticon.net.response.Emoticon
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.net.response.ItemSubType
import com.kakao.emoticon.ui.widget.EmoticonView
import com.kakao.rensario.image.lib.ImageFormats
import com.kakao.rensario.image.lib.ImageTarget
import com.kakao.story.R
import app.image2.EmotionLoader
import common.PlayMethod
import resource.ResourceCacheRegistry
import emoticon2.EmoticonDialogCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap

/**
 * Loads emoticon resources into views. Files are fetched once and kept in the app's cache
 * directory under the request's cache id; each target remembers the key it was last asked to show,
 * and a result that arrives for an older key is dropped. On success the callback is dismissed; on
 * failure the error placeholder is drawn and the callback completed.
 */
object EmoticonResourceLoader {
    /** The key each target was last asked to show. */
    @JvmField
    val loadingKeys: MutableMap<Any, String> = Collections.synchronizedMap(WeakHashMap())

    /** The disk caches of downloaded resources, by cache id. */
    @JvmField
    val resourceCacheRegistry = ResourceCacheRegistry()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val client = OkHttpClient()

    class EmoticonLoadException(message: String) : Exception(message)

    /** Shows the request's image in a plain image view, such as a tab icon. */
    @JvmStatic
    fun load(view: ImageView, request: EmoticonLoadRequest, callback: EmoticonDialogCallback?) {
        val key = request.getKey()
        loadingKeys[view] = key
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    BitmapFactory.decodeFile(fetchFile(request.url(), request.cacheId, request.keyTag + "_" + request.fileName()).path)
                } catch (e: IOException) {
                    null
                }
            }
            if (loadingKeys[view] == key) {
                if (bitmap != null) {
                    view.setBackgroundResource(0)
                    view.setImageBitmap(bitmap)
                } else if (request.type != EmoticonViewType.ICON_ON && request.type != EmoticonViewType.ICON_OFF) {
                    view.setImageResource(request.type.placeHolder)
                }
            }
            if (bitmap != null) callback?.onDismiss() else callback?.onComplete()
        }
    }

    /** Shows an emoticon, animated, in an emoticon view or a text span. */
    @JvmStatic
    fun loadEmoticon(target: ImageTarget, param: EmoticonViewParam, callback: EmoticonDialogCallback?) {
        loadImage(target, EmoticonLoadRequest(param, EmoticonViewType.EMOTICON), callback)
    }

    /**
     * Shows the request's image in an animated target, with its sound for sound emoticons. A
     * result for a key the target no longer waits for is dropped; the callback is dismissed on
     * success, and on failure the not-found image is drawn and the callback completed.
     */
    @JvmStatic
    fun loadImage(target: ImageTarget, request: EmoticonLoadRequest, callback: EmoticonDialogCallback?) {
        val key = request.getKey()
        loadingKeys[target] = key
        scope.launch {
            val files = withContext(Dispatchers.IO) {
                try {
                    val image = fetchFile(request.url(), request.cacheId, request.keyTag + "_" + request.fileName())
                    val soundName = request.soundFileName()
                    val sound = if (soundName != null && (request.itemSubType == ItemSubType.SOUND_EMOTICON || request.itemSubType == ItemSubType.SOUND_STICKER)) {
                        try {
                            fetchFile(request.url().substringBeforeLast('/') + "/" + soundName, request.cacheId, request.keyTag + "_" + soundName)
                        } catch (e: IOException) {
                            null
                        }
                    } else null
                    image to sound
                } catch (e: IOException) {
                    null
                }
            }
            if (files == null) {
                if (loadingKeys[target] == key) drawError(target)
                callback?.onComplete()
                return@launch
            }
            if (loadingKeys[target] == key) {
                val sound = files.second
                if (sound != null && sound.exists()) {
                    target.setPlayMethod(PlayMethod.INSTANCE)
                    target.setSoundPath(sound.path)
                } else {
                    target.setPlayMethod(null)
                    target.setSoundPath(null)
                }
                target.setBackgroundResource(0)
                val path = files.first.path
                when (request.type) {
                    EmoticonViewType.THUMB, EmoticonViewType.EMOTICON ->
                        EmotionLoader.INSTANCE.loadImage(target, path, ImageFormats.Format.GIF, false)
                    EmoticonViewType.TITLE -> {
                        val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
                        target.setAnimatedImage(null)
                        target.setImageBitmap(bitmap)
                    }
                    EmoticonViewType.ICON_ON, EmoticonViewType.ICON_OFF ->
                        EmotionLoader.INSTANCE.loadImage(target, path, ImageFormats.Format.WEBP, false)
                }
            }
            callback?.onDismiss()
        }
    }

    /** The not-found image: plain for an emoticon preview, padded elsewhere. */
    internal fun drawError(target: ImageTarget) {
        if (target is EmoticonView && "EmoticonPreview" == target.tag) {
            target.setBackgroundResource(R.drawable.emoticon_not_found)
        } else {
            target.setBackgroundResource(R.drawable.emoticon_not_found_padding)
        }
    }

    /** Shows the icon of an emoticon set, as the set lists do. */
    @JvmStatic
    fun g(view: ImageView, emoticon: Emoticon) {
        load(view, EmoticonLoadRequest(emoticon, EmoticonViewType.ICON_ON), null)
    }

    /** Shows the image at url, e.g. a banner; the default background stays when it can't be read. */
    @JvmStatic
    fun loadUrlImage(view: ImageView, url: String, callback: EmoticonDialogCallback?) {
        loadingKeys[view] = url
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) { loadUrl(url) }
            if (bitmap != null) {
                if (loadingKeys[view] == url) view.setImageBitmap(bitmap)
                callback?.onDismiss()
            } else {
                if (loadingKeys[view] == url) view.setBackgroundResource(R.drawable.emoticon_default_bg)
                callback?.onComplete()
            }
        }
    }

    /** The image at url, or null when it can't be fetched or decoded. Blocks; call off the main thread. */
    @JvmStatic
    fun loadUrl(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            BitmapFactory.decodeFile(fetchFile(url, EmoticonLoadRequest.CACHE_ID, url.hashCode().toString(16)).path)
        } catch (e: IOException) {
            null
        }
    }

    private fun fetchFile(url: String, cacheId: String, name: String): File {
        val dir = File(KakaoEmoticon.getApplication().cacheDir, cacheId)
        val file = File(dir, name.replace('/', '_'))
        if (file.exists()) return file
        dir.mkdirs()
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            throw IOException("bad url " + url)
        }
        client.newCall(request).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP " + response.code + " for " + url)
            val tmp = File(dir, file.name + "." + UUID.randomUUID() + ".part")
            tmp.outputStream().use { out -> body.byteStream().copyTo(out) }
            if (!tmp.renameTo(file)) throw IOException("cannot store " + file)
        }
        return file
    }
}
