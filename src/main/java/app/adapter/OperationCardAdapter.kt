package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.ClickRouter
import app.feed.activity.FeedItemActions
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.ui.binding.AlertSettingItemBinding
import app.ui.binding.ImageItemBinding
import app.ui.click.ClickDispatcher2
import app.ui.click.ClickDispatcher3
import app.ui.dispatch.ClickDispatcher
import app.ui.navigation.Navigator
import app.util.CommonUtilsKt
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.OperationCardModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.ui.widget.ActivityVideoView
import com.kakao.story.ui.widget.EmojiImageView
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.ui.widget.VideoViewHolder
import com.kakao.story.util.ImageScaleType
import com.kakao.story.util.MediaUtils
import com.kakao.story.util.StringUtils
import com.kakao.story.util.DialogUtilsKt
import util.DensityUtil

/**
 * Shows one header card followed by one media card per operator item of operationCard, and
 * registers each bound item row with viewableLogManager, which is undone when the row is detached
 * or recycled.
 */
class OperationCardAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns viewTypeText only for position 0, so onCreateViewHolder builds a
     * TextViewHolder there and a MediaViewHolder at every other position.
     */
    val viewTypeText = 1
    val viewTypeImage = 2
    /**
     * Converted from dp once, at construction; the last row's right margin gets cardMargin and
     * every other item row gets itemMargin.
     */
    val cardMargin = DensityUtil.dpToPx(25f)
    val itemMargin = DensityUtil.dpToPx(10f)
    // Position 0 holds the header card; operator items follow it.
    val headerCount = 1

    /**
     * Read only when a MediaViewHolder is created and copied into it, so a later change does not
     * reach holders that already exist.
     */
    var packageName: String? = null
    /**
     * When null, getItemCount returns 1 and the header row binds nothing.
     */
    var operationCard: OperationCardModel? = null
    /**
     * Must be assigned before any row is bound, detached or recycled, since all three paths call
     * it.
     */
    lateinit var viewableLogManager: AbstractImpressionTracker

    /**
     * Example: with 3 operator items this returns 4; with a null card or null item list it returns
     * 1, the header alone.
     */
    override fun getItemCount(): Int {
        val items = operationCard?.operatorItems
        return headerCount + if (operationCard != null && items != null) items.size else 0
    }

    override fun getItemViewType(position: Int): Int =
            if (position == 0) viewTypeText else viewTypeImage

    /**
     * Stops impression tracking for this row's view and tells its video widget, if any, that the
     * view left the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        viewableLogManager.removeViewable(holder.itemView)
        (holder as? MediaViewHolder)?.videoPresenter?.let {
            it.onViewDetached()
        }
    }

    /**
     * Besides the detach steps, turns the video overlay off so a reused holder does not start with
     * it shown.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        viewableLogManager.removeViewable(holder.itemView)
        (holder as? MediaViewHolder)?.videoPresenter?.let {
            it.onViewDetached()
            it.onOverlayToggled(false)
        }
    }

    /**
     * Row 0 fills the header from operationCard; the frame and trailing views are cast to
     * EmojiImageView and TextView, and a layout without those types throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, _position: Int) {
        if (_position == 0) {
            val textHolder = (holder as? TextViewHolder)
            if (textHolder != null) {
                operationCard?.let {
                    (textHolder.binding.frameView as EmojiImageView).setContent(it.headerType, it.header)
                    (textHolder.binding.trailingView as TextView).text = it.title
                    textHolder.binding.textView.text = it.sub_title
                }
            }
        } else {
            // Items are indexed past the header: position 1 reads operatorItems[0]. A null card
            // yields a null item.
            val item = operationCard?.operatorItems?.get(_position - headerCount)

            val logMeta = CommonUtilsKt.createLogSession(PageMeta.Companion)
            // The log key joins the item's mediaType text with its item index; at position 3 the
            // suffix is 2, and a null item gives the prefix "null".
            logMeta.put("item", (item?.mediaType.toString() + (_position - headerCount)))

            // Keyed by the item view's hashCode, which matches the removeViewable(itemView) calls
            // on detach and recycle; a null item is logged with an empty id.
            viewableLogManager.putViewable(holder.itemView.hashCode(),
                    item?.iid ?: "",
                    holder.adapterPosition,
                    ViewableData.Type.OPERATOR_CARD,
                    LogCodeResolver.PageCode.create(LogPageType.Story).toString(),
                    null,
                    item?.title, logMeta)

            (holder as? MediaViewHolder)?.let {
                // All three media views are hidden first because holders are reused; without this
                // a row that last showed a video would keep it. With an empty mediaPath they all
                // stay hidden.
                if (item != null) {
                    it.mediaType = item.itemMediaType
                    it.imageView.visibility = View.GONE
                    it.gifView.visibility = View.GONE
                    it.videoContainer.visibility = View.GONE
                    if (!item.mediaPath.isNullOrEmpty()) {
                        // Non-null here because of the isNullOrEmpty check above.
                        val mediaPathUrl: String = item.mediaPath!!
                        val mediaType = item.itemMediaType
                        val videoContainer = it.videoContainer
                        val imageGif = it.gifView
                        val imageView = it.imageView

                        when (mediaType) {
                            MediaUtils.MediaType2.GIF -> {
                                imageView.visibility = View.GONE
                                imageGif.visibility = View.VISIBLE
                                videoContainer.visibility = View.GONE

                                val operatorItemGifListener = OperatorItemGifListener(it, item)
                                imageGif.loadGifUrl(mediaPathUrl, null, operatorItemGifListener, null, null)
                            }
                            MediaUtils.MediaType2.VIDEO -> {
                                imageView.visibility = View.GONE
                                imageGif.visibility = View.GONE
                                videoContainer.visibility = View.VISIBLE

                                // The thumbnail becomes the high-quality preview; binding then
                                // pausing leaves the row showing a paused video.
                                val videoMediaModel = VideoMediaModel().apply {
                                    url = mediaPathUrl
                                    previewUrlHq = item.thumbnail
                                }
                                it.videoPresenter.apply {
                                    bindVideo(videoMediaModel, null, null)
                                    onPause()
                                }

                                // Taps on the video's press area go to ClickDispatcher3 with this
                                // holder and item.
                                videoContainer.findViewById<View>(R.id.video_press)
                                        .setOnClickListener(ClickDispatcher3(it, 1, item))
                            }
                            MediaUtils.MediaType2.IMAGE -> {
                                imageView.visibility = View.VISIBLE
                                imageGif.visibility = View.GONE
                                videoContainer.visibility = View.GONE

                                (holder.itemView.context.let { context ->
                                    (mediaPathUrl).let {
                                        // The tag is set on the image view whatever the load call
                                        // returns.
                                        ImageLoader.loadImageDefaults(context, it, imageView, ImageOptions.argbDataOptions)
                                    }
                                }).apply {
                                    imageView.tag = item.scheme
                                }

                                imageView.setOnClickListener(ClickRouter(it, 1, item))
                            }
                            // MIXED and UNKNOWN items show none of the media views' new content.
                            else -> {}
                        }
                    }

                    // Title, button and text click are set for every non-null item, even without a
                    // media path.
                    it.titleView.text = item.title

                    // Inside apply, this is the button text; the action button also carries the
                    // item's scheme and the holder's packageName.
                    item.button.apply {
                        it.actionButton.text = this
                        it.actionButton.tag = item.scheme
                        it.actionButton.setRequiredVersion(it.packageName)
                    }

                    val scheme = item.scheme
                    // The text container's tag and click listener both come from the same item.
                    ClickDispatcher2(it, 1, item).apply {
                        it.textContainer.tag = scheme
                        it.textContainer.setOnClickListener(this)
                    }
                }

                // Runs for every item row, even with a null item. Example: with 3 items itemCount
                // is 4, so position 3 gets 25dp and positions 1 and 2 get 10dp.
                val params = it.itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = if (_position == itemCount - 1) {
                    cardMargin
                } else {
                    itemMargin
                }
            }
        }
    }

    class TextViewHolder(val binding: AlertSettingItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so it can use the adapter's context and headerCount in handleItemClick.
     */
    inner class MediaViewHolder(binding: ImageItemBinding,
                                val packageName: String?)
        : RecyclerView.ViewHolder(binding.root), FeedItemActions {

        val titleView = binding.tvItemDescription
        val actionButton = binding.tvItemButton

        val imageView = binding.itemImage
        val gifView = binding.itemGif
        val videoContainer = binding.flVideo
        val textContainer = binding.rlText

        /**
         * Built once per holder: VideoPlayerView when VideoMediaPlayer allows media methods, else
         * ActivityVideoView, whose play button dispatches a SCREEN_CLICK. Both start with
         * thumbnail visible, overlay hidden and controls off; only VideoPlayerView is put in
         * inline mode.
         */
        val videoPresenter: AbstractVideoWidget = run {
            val isSdkAllows = VideoMediaPlayer.isMediaMethodAllowed()
            val clickEvent = AbstractVideoWidget.VideoClickType.SCREEN_CLICK
            val layoutSize = ImageScaleType.LayoutSizeMode.MATCH_PARENT
            VideoViewHolder(itemView.findViewById(R.id.rl_video)).let {
            (if (isSdkAllows) {
                VideoPlayerView(it, layoutSize, clickEvent, false)
            } else {
                ActivityVideoView(it, layoutSize, clickEvent)
                        .apply { it.playButton?.setOnClickListener(ClickDispatcher(clickEvent, 27, this)) }
            }).apply {
                setThumbnailVisibility(View.VISIBLE)
                hideOverlay()
                showControls = false
            } } }.apply {
            if (this is VideoPlayerView) {
                this.inlineMode = true
            }
        }

        /**
         * Set on each bind; handleItemClick uses its name for the log key, giving "null" as prefix
         * before any bind.
         */
        var mediaType: MediaUtils.MediaType2? = null


        private val DEFAULT_OFFSET = 0

        /**
         * Reports the video widget's heightOffset through FeedItemActions.
         */
        override fun getAdapterPosition2() = videoPresenter.heightOffset

        override fun refreshContent() {
            // The container is visible only for a bound VIDEO item with a media path, so other
            // rows are left alone.
            if (videoContainer.visibility == View.VISIBLE) {
                videoPresenter.onPause()
            }
        }

        /**
         * Drops the video's pending play-start subscription, so a released row starts nothing.
         */
        override fun releaseResources() {
            videoPresenter.onViewRecycled()
        }

        /**
         * If the app version is lower than the holder's packageName per
         * StringUtils.isVersionLower, shows the update dialog instead of navigating; otherwise a
         * null path does nothing and a non-null one logs the click and opens the path.
         */
        fun handleItemClick(path: String?, position: Int, item: OperationCardModel.OperatorItems?) {

            val logPrefix = GlobalApplication.tagPrefix
            val application = GlobalApplication.instance

            if (StringUtils.isVersionLower(application.version, packageName)) {
                DialogUtilsKt.showDialog(context,
                        null,
                        context.resources.getString(R.string.dialog_need_to_update),
                        androidx.appcompat.widget.z0_2(22, this@OperationCardAdapter),
                        null,
                        context.resources.getString(R.string.label_for_update),
                        context.resources.getString(R.string.cancel), null, null, true, null, 0)
            } else {
                path?.let {

                    val logMeta = CommonUtilsKt.createLogSession(PageMeta.Companion)
                    // position is reduced by headerCount, so callers pass the adapter position.
                    logMeta.put("item", mediaType?.name + (position - headerCount))
                    // info ends as the item's iid, or null when there is no item.
                    logMeta.info = item?.iid

                    if (item != null && !item.iid.isNullOrEmpty()) {
                        logMeta.info = item.iid
                    }

                    // A separate PageMeta receives the log entries and goes along with the
                    // navigation.
                    val pageMeta = PageMeta()
                    pageMeta.putAll(logMeta.getMeta())

                    (itemView.context as StoryPage).let {
                        Navigator(it).apply {
                            // Log info is set on the Navigator before navigating so the click is
                            // recorded with action code _F1_A_343 and the OPERATOR_CARD type.
                            setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_343), logMeta, ViewableData.Type.OPERATOR_CARD)
                            navigateToUriWithMeta(path, "CREATION_GUIDE", pageMeta)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each MediaViewHolder keeps the packageName held by the adapter at the moment it is created.
     */
    override fun onCreateViewHolder(_parent: ViewGroup, _viewType: Int): RecyclerView.ViewHolder {

        if (_viewType == viewTypeText) {
            return AlertSettingItemBinding.inflateTextCard(LayoutInflater.from(_parent.context), _parent).let {
                TextViewHolder(it)
            }
        } else {
            return ImageItemBinding.inflate(LayoutInflater.from(_parent.context), _parent, false).let {
                MediaViewHolder(it, packageName)
            }
        }
    }
}
