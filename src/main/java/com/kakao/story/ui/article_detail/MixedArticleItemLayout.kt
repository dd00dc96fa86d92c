/*
 * Binds one media item of an article page (video, GIF or still image) by showing one of three
 * views and wiring click, touch, transition name and accessibility text. A still image at
 * focusedIndex with a positive size goes through ImageLoadListener, which can call back into
 * loadImage on failure; other images use loadImage directly. Each load outcome ends by starting
 * the postponed enter transition, so context must be an AppCompatActivity. Two Rx subscriptions
 * are held, the retry in disposable and the debounced action in retryDisposable, and both are
 * cancelled in refreshInput and onViewRecycled. Corner state set by setCornerType and
 * setCornerRoundedEnabled is read on the next bind.
 */
package com.kakao.story.ui.article_detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.feed.ui.BaseWriteFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.Media
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.ui.widget.ArticleDetailImageView
import com.kakao.story.ui.widget.RoundImageView
import com.kakao.story.ui.widget.StoryVideoViewContainer
import com.kakao.story.ui.widget.overlayview.OverlayController
import com.kakao.story.util.ImageScaleType
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import image.ImageRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.DispatchClickListener
import util.getStatusBarColor
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableDebounceTimed
import io.reactivex.subjects.PublishSubject

/**
 * expandable selects MATCH_PARENT sizing and all-corner rounding for videos, and
 * skipDrawableSizing for GIFs.
 */
class MixedArticleItemLayout<B : ViewBinding>(
    context: Context,
    binding: B,
    private val expandable: Boolean,
) : BaseWriteFragment<B>(context, binding) {
    /**
     * These lookups run on first access, not at construction, so view must already hold the
     * inflated layout by then.
     */
    private val videoContainer: StoryVideoViewContainer by lazy { view.findViewById<StoryVideoViewContainer>(R.id.rl_video) }
    val imageView: ArticleDetailImageView by lazy { view.findViewById<ArticleDetailImageView>(R.id.iv_image) }
    val gifView: StoryGifImageView by lazy { view.findViewById<StoryGifImageView>(R.id.iv_gif) }
    /**
     * Computed once from the status-bar colour, and painted behind images until their bitmap
     * arrives.
     */
    private val placeholderColor = ContextCompat.getColor(context, getStatusBarColor(context))
    /**
     * A single instance reused for every bind; its colour is set in bindMedia and its radii in
     * setCornerType.
     */
    private val topCornerDrawable = ContextCompat.getDrawable(context, R.drawable.round_rect_15_top_corners) as GradientDrawable?
    val querySubject = PublishSubject.create<String>()
    private var overlayView: AbstractVideoWidget? = null
    /**
     * Only the page at this position gets the full load path and the top-rounded background.
     */
    @JvmField var focusedIndex = 0
    private var cornerRounded = false
    /**
     * Written by ImageLoadListener's retry, which disposes the previous value before replacing it.
     */
    var disposable: io.reactivex.disposables.Disposable? = null
    private var retryDisposable: LambdaObserver<String>? = null

    /**
     * Cancels the pending retry download and the debounced action; until the next image bind,
     * emissions on querySubject trigger nothing.
     */
    override fun refreshInput() {
        disposable?.dispose()
        retryDisposable?.let { io.reactivex.internal.disposables.DisposableHelper.dispose(it) }
    }

    /**
     * Exactly one of the three views ends up visible for a video or image; any other Media type
     * leaves the views as they were. The casts to ViewBinding are unchecked but harmless at
     * runtime because generics are erased.
     */
    @Suppress("UNCHECKED_CAST")
    fun bindMedia(
        activityModel: ActivityModel,
        item: Media,
        position: Int,
        count: Int,
        listener: ItemClickListener?,
        overlayViewTouchListener: OverlayController,
        width: Int,
        height: Int,
        caption: String?,
    ) {
        if (item is VideoMediaModel) {
            videoContainer.visibility = View.VISIBLE
            gifView.visibility = View.GONE
            imageView.visibility = View.GONE

            val testMedia = item
            // With expandable false, a single item uses ORIGINAL and, for example, count 3 uses
            // LIMIT_POTRAIT.
            val type = if (expandable) ImageScaleType.LayoutSizeMode.MATCH_PARENT else (if (count == 1) ImageScaleType.LayoutSizeMode.ORIGINAL else ImageScaleType.LayoutSizeMode.LIMIT_POTRAIT)
            val overlayView = AbstractVideoWidget.VideoWidgetFactory.create(binding.root, type, AbstractVideoWidget.VideoClickType.GO_DETAIL)
            this.overlayView = overlayView
            overlayView.setThumbnailVisibility(View.VISIBLE)
            // Falls back from the caption to the actor's display name, then to "".
            val description = item.captionText ?: (activityModel.actor?.displayName ?: "")
            overlayView.contentDescription = buildContentDescription(description, false)
            overlayView.articleViewState = if (expandable) ArticleCornerType.ALL else ArticleCornerType.NONE
            overlayView.playWithActivity(activityModel, testMedia)
            // A tap anywhere on the page reverses the shared-element transition and closes the
            // activity.
            view.setOnClickListener { (context as AppCompatActivity).supportFinishAfterTransition() }
            // The video path does not wait for a frame; it releases the transition right away on
            // the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                (context as AppCompatActivity).supportStartPostponedEnterTransition()
            }
        } else if (item is ImageMediaModel) {
            // With no overlay, onPlay and onPause only affect the GIF drawable.
            overlayView = null
            videoContainer.visibility = View.GONE
            if (item.isGif) {
                gifView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                // Clears listeners that an earlier still-image bind left on the reused imageView.
                imageView.setOnClickListener(null)
                imageView.setOnTouchListener(null)
                view.setOnClickListener { (context as AppCompatActivity).supportFinishAfterTransition() }
                gifView.setOnClickListener { (context as AppCompatActivity).supportFinishAfterTransition() }
                setDelayedAction(GifViewAction(listener, this as MixedArticleItemLayout<ViewBinding>, position))
                // The name carries the position, e.g. position 2 gives "article_share_view2", so
                // each page has a distinct shared element.
                gifView.gifImageView.transitionName = "article_share_view$position"
                gifView.setOnTouchListener(overlayViewTouchListener)
                gifView.tag = item.url
                gifView.skipDrawableSizing = expandable
                // Scaling is restricted only when the article holds more than one item.
                gifView.scaleRestrict = count > 1
                gifView.setBackgroundColor(ContextCompat.getColor(context, getStatusBarColor(context)))
                gifView.bindMedia(
                    item,
                    null,
                    MixedArticleGifCallback(this as MixedArticleItemLayout<ViewBinding>)
                )
                val description: String = item.captionText
                    ?: run {
                        val actor = activityModel.actor
                        actor?.displayName ?: ""
                    }
                gifView.contentDescription = buildContentDescription(description, true)
            } else {
                gifView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                // The relayout is posted to both the image view's and the root view's queues, so
                // it runs after the current pass instead of now.
                val relayoutImage = {
                    imageView.requestLayout()
                }
                imageView.post { relayoutImage() }
                view.post { relayoutImage() }
                // Replaces any earlier debounced action, so only this position's ViewAction runs
                // on the next quiet period.
                setDelayedAction(ViewAction(listener, this as MixedArticleItemLayout<ViewBinding>, position))
                imageView.transitionName = "article_share_view$position"
                imageView.setOnTouchListener(overlayViewTouchListener)
                imageView.setOnClickListener(DispatchClickListener(8, this))
                imageView.tag = item.url

                imageView.setImageUrl(item.url)

                imageView.severalImageScale = count > 1
                // Stores the model's pixel size in the view before the bitmap loads; the layout
                // and redraw requests that follow use it.
                imageView.imageSize.set(item.width, item.height)
                imageView.requestLayout()
                imageView.invalidate()
                // Only the focused page with rounding enabled gets the top-rounded drawable tinted
                // with the placeholder colour; other pages get a flat colour.
                if (position == focusedIndex && cornerRounded) {
                    topCornerDrawable?.setColor(placeholderColor)
                    imageView.background = topCornerDrawable
                } else {
                    imageView.setBackgroundColor(placeholderColor)
                }
                // For example, width 0 skips ImageLoadListener and goes straight to loadImage.
                if (position == focusedIndex && width > 0 && height > 0) {
                    ImageLoader.loadImageSafe(
                        context,
                        item.url,
                        imageView,
                        ImageOptions.argbOptions,
                        ImageLoadListener(this as MixedArticleItemLayout<ViewBinding>, item, width, height, caption),
                        item.width,
                        item.height
                    )
                } else {
                    // fallback true loads directly into imageView rather than downloading a
                    // bitmap.
                    loadImage(item.url, item.width, item.height, true)
                }
                val description: String = item.captionText
                    ?: run {
                        val actor = activityModel.actor
                        actor?.displayName ?: ""
                    }
                imageView.contentDescription = buildContentDescription(description, true)
            }
        }
    }

    /**
     * For example, "sunset" becomes "sunset " followed by the localized image or video label.
     */
    private fun buildContentDescription(description: String, isImage: Boolean): String {
        return StringBuilder().append(description).append(" ").append(
            context.getString(
                if (isImage) R.string.ko_talkback_description_image else R.string.ko_talkback_description_video
            )
        ).toString()
    }

    /**
     * Calls onPause on the video overlay when there is one, and starts the GIF only if the current
     * drawable is a GifDrawable; any other drawable, or null, is left alone.
     */
    override fun onPlay() {
        overlayView?.onPause()
        val drawable = gifView.gifImageView.drawable
        if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
            drawable.start()
        }
    }

    /**
     * Hides the video overlay and stops a GIF animation if one is showing.
     */
    override fun onPause() {
        overlayView?.onOverlayToggled(false)
        val drawable = gifView.gifImageView.drawable
        if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
            drawable.stop()
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        disposable?.dispose()
        retryDisposable?.let { io.reactivex.internal.disposables.DisposableHelper.dispose(it) }
    }

    /**
     * Always reports no observer.
     */
    override fun hasObserver(): Boolean {
        return false
    }

    /**
     * Every branch, success or failure, ends by starting the postponed enter transition, and each
     * callback returns false so Glide keeps its default handling. fallback true loads into
     * imageView through ImageLoader.loadImage; fallback false downloads a bitmap and sets it by
     * hand.
     */
    internal fun loadImage(url: String?, width: Int, height: Int, fallback: Boolean) {
        val listener: ImageRequestListener = object : ImageRequestListener {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean,
            ): Boolean {
                (context as AppCompatActivity).supportStartPostponedEnterTransition()
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                (context as AppCompatActivity).supportStartPostponedEnterTransition()
                return false
            }
        }
        if (fallback) {
            ImageLoader.loadImage(
                context,
                url,
                imageView,
                ImageOptions.argbDataOptions,
                listener,
                width,
                height
            )
        } else {
            ImageLoader.downloadBitmapSafe(
                context,
                url,
                ImageOptions.argbDataOptions,
                object : ImageRequestListener {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        (context as AppCompatActivity).supportStartPostponedEnterTransition()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The download path has no target view, so the bitmap is set on imageView
                        // manually.
                        imageView.setImageBitmap(resource)
                        (context as AppCompatActivity).supportStartPostponedEnterTransition()
                        return false
                    }
                })
        }
    }

    // Replaces the previous subscription: the action runs on the main thread for timed emissions of the query subject.
    private fun setDelayedAction(action: Function0<Unit>) {
        // Disposing first keeps at most one action subscribed to querySubject.
        retryDisposable?.let { io.reactivex.internal.disposables.DisposableHelper.dispose(it) }
        // The 1-second debounce runs the action only after the subject has been quiet; for
        // example, emissions at 0 ms and 400 ms give one run at about 1400 ms.
        val observable = ObservableDebounceTimed(querySubject, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        // Errors are only printed, and the completion and subscription hooks do nothing.
        val observer = LambdaObserver<String>({ action() }, { obj: Throwable -> obj.printStackTrace() }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        observable.subscribe(observer)
        retryDisposable = observer
    }

    interface ItemClickListener {
        fun onItemClick(clicked: Int, v: View)
    }

    fun setCornerType(cornerType: ArticleCornerType) {
        imageView.setCornerType(cornerType)
        // Eight floats hold x/y radius pairs for the four corners, the layout
        // GradientDrawable.setCornerRadii expects.
        val radii = FloatArray(8)
        imageView.fillRadiusArray(imageView.getCornerRadius(), radii)
        (gifView.gifImageView as? RoundImageView)?.setCornerType(cornerType)
        // Gives the placeholder background the same corner radii as the image view.
        topCornerDrawable?.setCornerRadii(radii)
    }

    /**
     * Enabling only records the flag, which takes effect on the next bind. Disabling also sets
     * both views' corner radius to zero at once and rebuilds their radius arrays.
     */
    fun setCornerRoundedEnabled(enabled: Boolean) {
        cornerRounded = enabled
        if (!enabled) {
            imageView.setCornerRadius(0.0f)
            imageView.fillRadiusArray(imageView.getCornerRadius(), imageView.getRadiusArray())
            (gifView.gifImageView as? RoundImageView)?.setCornerRadius(0.0f)
            (gifView.gifImageView as? RoundImageView)?.let {
                it.fillRadiusArray(it.cornerRadius, it.radiusArray)
            }
        }
    }
}
