/*
 * Handles the result of the focused image's load. On success it releases the hosting activity's
 * postponed enter transition. On failure it starts a second load of a fallback URL into a detached
 * ImageView sized width by height. That second load's callback disposes any earlier retry, waits
 * 500 ms, then calls the layout's loadImage with the model URL in download mode. It stores the
 * subscription in the layout's disposable, so refreshInput or onViewRecycled can cancel it.
 */
package com.kakao.story.ui.article_detail

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.kakao.story.data.model.ImageMediaModel
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import image.ImageRequestListener
import app.article.ui.GlideImageLoadListener
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleDelay
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers

/**
 * The article must be hosted by an AppCompatActivity, because onResourceReady casts its context to
 * one.
 */
class ImageLoadListener(
    private val article: MixedArticleItemLayout<ViewBinding>,
    private val model: ImageMediaModel,
    private val width: Int,
    private val height: Int,
    private val caption: String?,
) : ImageRequestListener {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {
        val fallbackUrl = this.model.url
        val imageView = ImageView(article.context)
        val w = width
        val h = height
        // Gives the detached view fixed bounds of width by height; it is never added to a parent.
        imageView.layout(0, 0, w, h)
        val caption = caption
        // A non-empty caption is used as the URL, and a null or empty caption falls back to the
        // model URL; for example, caption "" loads model.url.
        val url =
            (if (!(caption != null && caption.length > 0)) fallbackUrl else caption)
                ?: fallbackUrl
        // On failure, schedules a delayed download of the original image.
        val fallbackListener = GlideImageLoadListener(article) {
            article.disposable?.dispose()
            // Emits once after 500 ms on the computation scheduler, and the next line moves
            // delivery to the main thread before views are touched.
            val delayed = SingleDelay(Single.just(""), 500L, TimeUnit.MILLISECONDS, Schedulers.computation(), false).subscribeOn(Schedulers.single())
            val single = SingleObserveOn(delayed, AndroidSchedulers.mainThread())
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver<String>(
                { article.loadImage(this.model.url, this.model.width, this.model.height, false) },
                { obj: Throwable -> obj.printStackTrace() }
            )
            single.subscribe(observer)
            article.disposable = observer
        }
        ImageLoader.loadImageSafe(
            article.context,
            url,
            imageView,
            ImageOptions.argbDataOptions,
            fallbackListener,
            w,
            h
        )
        // Returning false leaves Glide's default failure handling in place.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val context = (article.context as AppCompatActivity)
        context.supportStartPostponedEnterTransition()
        return false
    }
}
