/*
 * Drives a media carousel inside a feed item. It takes a pager, a bubble indicator and an
 * "n/total" counter from the parent layout and keeps them in step with one feed activity at a
 * time. bindActivity loads the media list, restores the remembered page index and picks the
 * overlay mode for the shown item. Only after that does it attach the page-change listener, which
 * updates the counter, overlay mode, index and adapter, and logs each swipe. The remaining methods
 * act on the adapter's holder for the current page, to play, pause, recycle or reset its media.
 */
package feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.Media
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.widget.FadeOutRunnable
import com.kakao.story.ui.widget.FeedMixedViewPager
import com.kakao.story.ui.widget.SafeViewPager
import com.kakao.story.ui.widget.overlayview.OverlayController
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity
import com.kakao.story.util.MediaUtils
import com.kakao.story.util.ViewUtils
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import app.feed.ui.MixedItemViewHolder
import util.DensityUtil

/**
 * The parent view must contain the vg_image pager, the indicator and the count view. autoPlay sets
 * the page margin and indicator colours once, here, and is also handed to the adapter, where
 * setAutoPlay can change it later.
 */
open class FeedMediaPager(
    context: Context, parentView1: View, onFeedImageClickListener: OnFeedImageClickListener, autoPlay: Boolean
) : SafeViewPager(context), ActivityListView {
    /**
     * Page to show on the next bind. It survives rebinds, so a recycled item comes back on its
     * last page, and it is reset to 0 only when the model is flagged as new.
     */
    private var pageIndex: Int = 0
    /**
     * Item id of the bound activity, sent as the iid of the click log on each page selection.
     */
    private var feedId: String? = null
    val parentView: ViewGroup = parentView1 as ViewGroup
    private val vgImage: FeedMixedViewPager = parentView.findViewById(R.id.vg_image)
    private val pageIndicator: BubblePageIndicator = parentView.findViewById(R.id.vg_indicator)
    private val countView: TextView = parentView.findViewById(R.id.vg_count)
    private val feedbackPaddingView: View =
        parentView.findViewById(R.id.feed_activity_item_feedback_padding_view)
    private val overlayController: OverlayController =
        OverlayController(context, vgImage, OverlayViewActivity.OverlayMode.IMAGE)
    private val pagerAdapter: FeedMediaAdapter = FeedMediaAdapter(context, overlayController, autoPlay).apply {
        this.onFeedImageClickListener = onFeedImageClickListener
    }
    /**
     * Fades the counter out 1500 ms after it was last posted. showCount removes and reposts it, so
     * each scroll restarts the delay.
     */
    private val countHider: FadeOutRunnable
    private val fadeInAnimation: Animation
    /**
     * Built once in init. bindActivity clears all listeners first and re-adds this one only as its
     * last step, so the page change made while binding does not reach it.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener

    fun getIndicator(): BubblePageIndicator {
        return pageIndicator
    }

    /**
     * Holder of the page now on screen, or null when the adapter has none or it is not a
     * MixedItemViewHolder. All current-media methods below go through this, so in those cases they
     * do nothing.
     */
    private val currentMixedMediaItemLayout: MixedItemViewHolder?
        get() {
            val holder = pagerAdapter.getHolder(vgImage.currentItem)
            if (holder is MixedItemViewHolder) {
                return holder
            }
            return null
        }

    init {
        vgImage.adapter = pagerAdapter
        vgImage.pageMargin = if (autoPlay) DensityUtil.dpToPx(10.0f) else 0
        if (autoPlay) {
            pageIndicator.setFillColor(ContextCompat.getColor(context, R.color.white_100))
            pageIndicator.setPageColor(ContextCompat.getColor(context, R.color.black_20))
        }
        countHider = FadeOutRunnable(1500L, countView)
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_short)
        // Shows the counter on attach. On detach it removes the pending fade, marks it canceled,
        // stops any running fade-out and hides the counter, so a reattached view starts with no
        // stale timer.
        vgImage.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                showCount()
            }

            override fun onViewDetachedFromWindow(v: View) {
                countHider.view.removeCallbacks(countHider)
                countHider.canceled = true
                countHider.fadeOutAnimation.cancel()
                countView.visibility = View.GONE
            }
        })
        // Starts the counter at 1 of whatever count the adapter reports at construction.
        setCountText(1)
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            // Previously selected page, so its holder can be notified after a switch. It starts at
            // 0 and is not reset by bindActivity.
            var lastPosition: Int = 0

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // The counter reappears only mid-drag, e.g. an offset of 0.5 shows it while 0.05
                // right after settling does not.
                if (positionOffset > 0.1 && positionOffset < 0.9) {
                    showCount()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // The counter is 1-based: position 2 shows "3/n".
                setCountText(position + 1)
                // GIF and IMAGE items get the matching overlay mode, every other media type gets
                // NONE, and a null item leaves the previous mode in place.
                val item = pagerAdapter.getItem(position) as Media?
                if (item != null) {
                    val mediaType = item.mediaType

                    val mode = when (mediaType) {
                        MediaUtils.MediaType2.GIF -> OverlayViewActivity.OverlayMode.GIF
                        MediaUtils.MediaType2.IMAGE -> OverlayViewActivity.OverlayMode.IMAGE
                        else -> OverlayViewActivity.OverlayMode.NONE
                    }
                    overlayController.mode = mode
                }
                // The page being left, if the adapter still holds it as a mixed holder, gets
                // onLayoutReady before lastPosition moves on.
                val holder = pagerAdapter.getHolder(lastPosition)
                if (holder is MixedItemViewHolder) {
                    holder.mediaController?.onLayoutReady()
                }
                lastPosition = position
                pageIndex = position
                pagerAdapter.onPageChanged(position)

                // A click is logged only when the context is a loggable page.
                if (context is StoryPage) {
                    val actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_299)
                    val pageMeta = PageMeta.create()
                    pageMeta.setIid(feedId)
                    PageLogger.logPageClickDefaults(context, actionCode, pageMeta, 8)
                }
            }
        }
    }

    /**
     * With 0 or 1 items the counter stays hidden. If it is already visible, only the 1500 ms fade
     * timer restarts. Otherwise it is shown, faded in and then timed. Removing the callback before
     * each post keeps at most one fade pending.
     */
    fun showCount() {
        val adapterCount = pagerAdapter.count
        if (adapterCount <= 1) {
            countView.visibility = View.GONE
            return
        }
        if (countView.visibility == View.VISIBLE) {
            countHider.view.removeCallbacks(countHider)
            ViewCompat.postOnAnimationDelayed(countHider.view, countHider, countHider.delayMillis)
            return
        }
        countView.visibility = View.VISIBLE
        countView.startAnimation(fadeInAnimation)
        countHider.view.removeCallbacks(countHider)
        ViewCompat.postOnAnimationDelayed(countHider.view, countHider, countHider.delayMillis)
    }

    fun recycleCurrentItem() {
        currentMixedMediaItemLayout?.onViewRecycled()
    }

    fun resumeCurrentMedia() {
        currentMixedMediaItemLayout?.mediaController?.hideOverlay()
    }

    fun pauseCurrentMedia() {
        currentMixedMediaItemLayout?.mediaController?.onPause()
    }

    /**
     * Rewinds every VIDEO item in the adapter to 0, not just the one on screen, then turns the
     * current page's overlay off. A null item list counts as empty. The cast assumes each
     * VIDEO-typed item is a VideoMediaModel.
     */
    fun resetVideos() {
        val items = pagerAdapter.items ?: mutableListOf()
        val videos = items.asSequence().filter {
            it.mediaType === MediaUtils.MediaType2.VIDEO
        }.map { it as VideoMediaModel }
        videos.forEach { videoHelperContract ->
            videoHelperContract.setCurrentPosition(0)
        }
        currentMixedMediaItemLayout?.mediaController?.onOverlayToggled(false)
    }

    /**
     * Acts only if the current GIF view holds a Glide GifDrawable. Before the image loads, the
     * drawable is some other type or null and nothing happens.
     */
    fun startCurrentGif() {
        val layout = currentMixedMediaItemLayout
        if (layout != null) {
            val drawable = layout.gifView.gifImageView.drawable
            if (drawable is GifDrawable) {
                drawable.start()
            }
        }
    }

    fun stopCurrentGif() {
        val layout = currentMixedMediaItemLayout
        if (layout != null) {
            val drawable = layout.gifView.gifImageView.drawable
            if (drawable is GifDrawable) {
                drawable.stop()
            }
        }
    }

    override fun bindActivity(model: ActivityModel, medias: List<Media>, isShare: Boolean) {
        val pager: ViewPager = vgImage
        pager.clearOnPageChangeListeners()
        feedId = model.iid
        pagerAdapter.activityModel = model
        pagerAdapter.setItems(medias)
        // A model seen for the first time opens on page 0 and its flag is cleared, so later
        // rebinds of the same model keep the page the user left.
        if (model.cIsNewModelAtFeed) {
            pageIndex = 0
            model.cIsNewModelAtFeed = false
        }

        if (pager.currentItem != pageIndex) {
            pager.currentItem = pageIndex
        }
        // Counter uses the restored index, e.g. pageIndex 2 shows "3/n".
        setCountText(pageIndex + 1)

        val indicator = pageIndicator
        indicator.g()
        // The indicator is re-attached to the pager after the listener clear above and given the
        // selected page directly.
        indicator.setViewPager(pager)
        indicator.onPageSelected(pageIndex)
        indicator.d()
        indicator.e()

        // Guards a stale index, e.g. a remembered page 3 with only 2 medias gives a null item and
        // mode NONE.
        val item = if (medias.size > pageIndex) medias[pageIndex] else null
        val mediaType = item?.mediaType
        val m = when (mediaType) {
            MediaUtils.MediaType2.GIF -> OverlayViewActivity.OverlayMode.GIF
            MediaUtils.MediaType2.IMAGE -> OverlayViewActivity.OverlayMode.IMAGE
            else -> OverlayViewActivity.OverlayMode.NONE
        }
        overlayController.mode = m

        pager.currentItem
        // The padding values below are computed but not applied.
        if (model.media.size > 1 && model.isBundledFeed()) {
            ViewUtils.applyDimension(getContext(), 1, 15.0f)
        } else if (model.media.size > 1 && !isShare && model.actionTagEffectModel == null) {
            ViewUtils.applyDimension(getContext(), 1, 16.0f)
        } else {
            getContext().resources.getDimensionPixelSize(R.dimen.feedback_padding)
        }

        // The indicator shows only for more than one media. applyDimension gets 1 instead of 0
        // only when not sharing and an action-tag effect is present.
        if (medias.size > 1) {
            val layoutParams = indicator.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = if (isShare) {
                    ViewUtils.applyDimension(getContext(), 1, 0f)
                } else if (model.actionTagEffectModel != null) {
                    ViewUtils.applyDimension(getContext(), 1, 1f)
                } else {
                    ViewUtils.applyDimension(getContext(), 1, 0f)
                }
            }
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }
        pager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Begins a fake drag unless one is running, moves 0.1 px and ends it. The pager is
     * synchronized on, and any exception from these calls is printed and swallowed.
     */
    override fun clear() {
        val mixedViewPager = vgImage
        synchronized(mixedViewPager) {
            try {
                if (!vgImage.isFakeDragging) {
                    vgImage.beginFakeDrag()
                }
                vgImage.fakeDragBy(0.1f)
                vgImage.endFakeDrag()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getPosition(): Int {
        return vgImage.currentItem
    }

    /**
     * Only image media yield a view: the inner view of iv_gif for GIFs, otherwise iv_image. Video,
     * other media or a missing holder view give null.
     */
    fun getAnimationView(): View? {
        val pager: ViewPager? = vgImage
        val position = pager?.currentItem ?: 0
        val view = pagerAdapter.getHolder(position)?.view

        val media = pagerAdapter.getItem(position) as Media?
        var animationView: ImageView? = null
        if (media is ImageMediaModel) {
            if (media.isGif()) {
                animationView = view?.findViewById<StoryGifImageView?>(R.id.iv_gif)?.gifImageView
            } else if (view != null) {
                animationView = view.findViewById(R.id.iv_image)
            }
        }

        return animationView
    }

    /**
     * Null when there is no mixed holder or it has no media controller.
     */
    fun getVideoScreenCenterYIfShownVideo(): Int? {
        return currentMixedMediaItemLayout?.mediaController?.getVideoScreenCenterY()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        pagerAdapter.autoPlay = autoPlay
    }

    /**
     * Clamps to the item count, e.g. 5 with 3 items shows "3/3". With 0 items, 1 becomes "0/0".
     */
    fun setCountText(currentPosition: Int) {
        val position = if (currentPosition > pagerAdapter.getCount()) pagerAdapter.getCount()
            .toInt() else currentPosition
        countView.text =
            "" + position.toString() + '/' + pagerAdapter.getCount().toString()
    }

    /**
     * Moves the pager at once, whereas setPosition only stores the index for the next
     * bindActivity.
     */
    fun setPagerPosition(i: Int) {
        pageIndex = i
        val pager: ViewPager = vgImage
        if (pager.currentItem != pageIndex) {
            pager.currentItem = pageIndex
        }
        setCountText(pageIndex + 1)
    }

    override fun setPosition(i: Int) {
        pageIndex = i
    }
}
