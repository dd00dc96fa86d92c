/*
 * Downloads a fixed set of image URLs into bitmaps before display and also serves single images on
 * demand. prepare starts one request per Holder, and each result returns through onImageLoaded or
 * onImageFailed. Those methods update the shared preparing, prepared and preparingFailed flags and
 * notify every queued PrepareCallback once. preparing stays true after success; it gates the use
 * of stored bitmaps in load, and Holder.release does nothing until release or a failure clears it.
 * loadImage wraps each request so the caller sees at most one result and can cancel through a
 * disposer.
 */
package com.kakao.adfit.ads.na

import android.content.Context
import android.graphics.Bitmap

import com.kakao.adfit.ads.AdHttpContext
import com.kakao.adfit.common.network.AdError
import com.kakao.adfit.common.network.request.ImageRequester
import com.kakao.adfit.common.util.DisposableHolder

class TalkNativeAdImageLoader(
    private val context: Context,
    urls: List<String>
) {
    private var preparing = false
    private var prepared = false
    private var preparingFailed = false
    /**
     * Keyed by URL, so duplicate URLs in the list share one Holder.
     */
    private val holders = HashMap<String, Holder>()
    /**
     * Callbacks waiting on the current run. Each gets at most one of completed, failed or canceled
     * and is then removed.
     */
    private val prepareCallbacks = ArrayList<PrepareCallback>()

    init {
        urls.forEach { url ->
            holders[url] = Holder(url)
        }
    }

    val isPreparing: Boolean
        get() = preparing

    val isPrepared: Boolean
        get() = prepared

    val isPreparingFailed: Boolean
        get() = preparingFailed

    /**
     * A bitmap already stored by prepare is returned synchronously. Otherwise a separate request
     * is made that never touches the Holders.
     */
    fun load(url: String, callback: LoadCallback) {
        if (preparing) {
            holders[url]?.image?.let {
                callback.onCompleted(url, it)
                return
            }
        }

        loadImage(
            context = context,
            url = url,
            callback = object : LoadCallback {
                override fun onStarted(url: String, loadingDisposer: DisposableHolder) {
                    callback.onStarted(url, loadingDisposer)
                }

                override fun onCompleted(url: String, image: Bitmap) {
                    callback.onCompleted(url, image)
                }

                override fun onFailed(url: String, error: AdError) {
                    // A bitmap that prepare stored while this request was pending is delivered
                    // instead of the error.
                    if (isPreparing) {
                        holders[url]?.image?.let {
                            callback.onCompleted(url, it)
                            return
                        }
                    }
                    callback.onFailed(url, error)
                }

                override fun onCanceled(url: String) {
                    callback.onCanceled(url)
                }
            }
        )
    }

    fun isPreparedImage(url: String): Boolean {
        return holders[url]?.image != null
    }

    /**
     * While prepared, or with no URLs, the callback completes at once and is not queued. A
     * repeated call during a run queues the callback and starts only Holders that have neither a
     * bitmap nor a pending load, so no duplicate requests are made.
     */
    fun prepare(callback: PrepareCallback? = null) {
        if (prepared) {
            callback?.onCompleted(this)
            return
        }
        preparing = true
        preparingFailed = false
        if (holders.isEmpty()) {
            prepared = true
            callback?.onCompleted(this)
            return
        }
        if (callback != null) {
            prepareCallbacks.add(callback)
        }
        holders.forEach { (_, holder) ->
            holder.prepare()
        }
    }

    fun release() {
        if (!preparing) {
            preparingFailed = false
            return
        }
        // preparing must be cleared first because Holder.release does nothing while the loader is
        // preparing. The Holders then drop their bitmaps and cancel pending loads before the
        // waiting callbacks get onCanceled.
        preparing = false
        prepared = false
        preparingFailed = false

        holders.forEach { (_, holder) ->
            holder.release()
        }

        prepareCallbacks.forEach {
            it.onCanceled(this)
        }
        prepareCallbacks.clear()
    }

    private fun onImageLoaded(holder: Holder, bitmap: Bitmap) {
        // A result arriving after release or after a failure is discarded instead of stored.
        if (!preparing) {
            holder.release()
            return
        }
        holder.image = bitmap
        if (!prepared) {
            // The run completes only when every Holder has a bitmap; with three URLs, the third
            // arrival triggers the callbacks.
            if (holders.values.all { it.isCompleted }) {
                prepared = true
                prepareCallbacks.forEach {
                    it.onCompleted(this)
                }
                prepareCallbacks.clear()
            }
        }
    }

    private fun onImageFailed(holder: Holder) {
        if (!preparing) {
            holder.release()
            return
        }
        // The first failure ends the whole run. It clears preparing so Holder.release takes
        // effect, then drops every bitmap and pending load. Later results are discarded by the
        // check above, and a new prepare call requests all URLs again.
        if (!preparingFailed) {
            if (holders.values.any { it.isFailed }) {
                preparing = false
                preparingFailed = true

                holders.forEach { (_, holder) ->
                    holder.release()
                }

                prepareCallbacks.forEach {
                    it.onFailed(this)
                }
                prepareCallbacks.clear()
            }
        }
    }

    private inner class Holder(private val url: String) {
        var image: Bitmap? = null

        /**
         * Assigning replaces and disposes the previous disposer, so setting null cancels a pending
         * load. After a result, disposing does nothing beyond marking, because the load has
         * already responded.
         */
        private var loadingDisposer: DisposableHolder? = null
            set(value) {
                field?.dispose()
                field = value
            }

        val isCompleted: Boolean
            get() = image != null

        /**
         * True for any Holder with no bitmap and no pending load, so the Holder whose callback
         * just cleared its disposer counts as failed.
         */
        val isFailed: Boolean
            get() = loadingDisposer == null && image == null

        fun prepare() {
            if (!isPreparing) {
                return
            }
            if (image != null) {
                return
            }
            if (loadingDisposer != null) {
                return
            }
            loadImage(
                context = context,
                url = url,
                callback = object : LoadCallback {
                    override fun onStarted(url: String, loadingDisposer: DisposableHolder) {
                        this@Holder.loadingDisposer = loadingDisposer
                    }

                    override fun onCompleted(url: String, image: Bitmap) {
                        loadingDisposer = null
                        onImageLoaded(this@Holder, image)
                    }

                    override fun onFailed(url: String, error: AdError) {
                        loadingDisposer = null
                        onImageFailed(this@Holder)
                    }

                    // onCanceled arrives from dispose during release. Re-assigning null disposes
                    // the same object again, which returns at once because it is already marked
                    // disposed.
                    override fun onCanceled(url: String) {
                        loadingDisposer = null
                    }
                }
            )
        }

        /**
         * Takes effect only after the loader's preparing flag is cleared.
         */
        fun release() {
            if (isPreparing) {
                return
            }
            image = null
            if (loadingDisposer != null) {
                loadingDisposer?.dispose()
                loadingDisposer = null
            }
        }
    }

    /**
     * A load reports onStarted with a disposer and then at most one of the other three calls. A
     * load that answers during the request call skips onStarted.
     */
    interface LoadCallback {
        fun onStarted(url: String, loadingDisposer: DisposableHolder)
        fun onFailed(url: String, error: AdError)
        fun onCompleted(url: String, image: Bitmap)
        fun onCanceled(url: String)
    }

    interface PrepareCallback {
        fun onCompleted(loader: TalkNativeAdImageLoader)
        fun onFailed(loader: TalkNativeAdImageLoader)
        fun onCanceled(loader: TalkNativeAdImageLoader)
    }

    companion object {
        private fun loadImage(
            context: Context,
            url: String,
            callback: LoadCallback
        ) {
            // The first completion, error or cancel sets responded, and any later one is ignored,
            // so the callback never receives two results.
            var responded = false
            var request: ImageRequester.ImageResponse? = null
            val loadingDisposer = object : DisposableHolder {
                private var disposed: Boolean = false
                override val isDisposed: Boolean
                    get() = disposed

                override fun dispose() {
                    if (disposed) {
                        return
                    }
                    disposed = true
                    // onCanceled is reported only for a request still pending. Disposing after a
                    // result just marks the disposer.
                    if (!responded) {
                        responded = true
                        request?.let {
                            it.cancel()
                            request = null
                            callback.onCanceled(url)
                        }
                    }
                }
            }

            request = AdHttpContext.getInstance(context).imageRequester.request(url, object : ImageRequester.ImageResponseListener {
                override fun onResponse(response: ImageRequester.ImageResponse, cached: Boolean) {
                    if (responded) {
                        return
                    }
                    // A response without a bitmap is ignored and leaves the load pending, so a
                    // later listener call or dispose can still end it.
                    val bitmap = response.bitmap ?: return
                    responded = true
                    request = null
                    callback.onCompleted(url, bitmap)
                }

                override fun onErrorResponse(error: AdError) {
                    if (responded) {
                        return
                    }
                    responded = true
                    request = null
                    callback.onFailed(url, error)
                }
            })
            if (responded) {
                // The listener may already have been called before request() returned.
                request = null
                return
            }

            // Reached only while the request is pending, so the caller gets a disposer only for
            // loads it can still cancel.
            callback.onStarted(url, loadingDisposer)
        }
    }
}
