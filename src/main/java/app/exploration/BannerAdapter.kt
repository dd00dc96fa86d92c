/*
 * Supplies a RecyclerView with recommended-story banners and picks a video card or an image card
 * for each position. getItemViewType inspects each banner's activity media and returns a layout
 * resource id. onCreateViewHolder inflates that id directly and uses it to choose the holder
 * class, and onBindViewHolder then hands the banner to that holder's bind. Video holders build
 * their player widget once, when created, and report finished playback back through the supplied
 * listener. The detach and recycle callbacks hide the video overlay of video holders.
 */
package app.exploration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResources
import app.ui.binding.StoryVideoBinding
import app.ui.dispatch.ClickDispatcher
import app.feed.activity.FeedItemActions
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import com.bumptech.glide.RequestManager
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.ui.widget.ActivityVideoView
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.ui.widget.VideoViewHolder
import com.kakao.story.util.ImageScaleType

/**
 * View types are layout resource ids, so a type value can be passed straight to the inflater.
 */
private const val VIEW_TYPE_IMAGE = R.layout.feed_grid_recommend_story_item
private const val VIEW_TYPE_VIDEO = R.layout.feed_grid_recommend_story_video_item

class BannerAdapter(
    val context: Context,
    val glideManager: RequestManager,
    val listener: BannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks the host implements. onVideoFinished receives the holder whose playback ended, so
     * the caller can tell which card stopped.
     */
    interface BannerClickListener {
        fun onThumbnailClick(item: ExplorationResponse.RecommendBannerItem, position: Int)
        fun onProfileClick(item: ExplorationResponse.RecommendBannerItem, position: Int)
        fun onVideoFinished(viewHolder: VideoBannerViewHolder)
    }

    /**
     * Every entry must be a RecommendBannerItem, because both getItemViewType and onBindViewHolder
     * cast to it. Assigning a new list does not notify the adapter by itself.
     */
    var banners: List<ExplorationResponse.BannerItem> = mutableListOf<ExplorationResponse.BannerItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id from getItemViewType, so it is inflated as is. Any type other
        // than the video layout gets an image holder.
        val view = LayoutInflater.from(context).inflate(viewType, parent, false)
        return when (viewType) {
            VIEW_TYPE_VIDEO -> { VideoBannerViewHolder(view) }
            else -> { ImageBannerViewHolder(view) }
        }
    }

    override fun getItemCount(): Int {
        return banners.size
    }

    /**
     * VIDEO activities get the video card, and MIXED ones get it only when the thumbnail media is
     * a video. Everything else, including a null activity or media type, gets the image card.
     */
    override fun getItemViewType(position: Int): Int {
        val banner = (banners[position]) as ExplorationResponse.RecommendBannerItem
        when (banner.activity?.mediaType) {
            ActivityModel.MediaType.VIDEO -> { return VIEW_TYPE_VIDEO }
            ActivityModel.MediaType.MIXED -> {

                // The thumbnail index is initialised before it is read below.
                banner.activity?.let { ExplorationPresenter.MediaThumbnailHelper.initMediaThumbnailIndex(it) }

                // Elvis binds tighter than >, so this compares size-or-0 with index-or-0. For
                // example, three media and index 1 gives 3 > 1, and then media[1] is checked for
                // being a video. A MIXED banner that fails either test falls through to the image
                // type at the end.
                if (banner.activity?.media?.size ?: 0 > banner.activity?.mediaThumbnailIndex ?: 0) {
                    if (banner.activity?.media?.get(banner.activity?.mediaThumbnailIndex ?: 0) is VideoMediaModel) {
                        return VIEW_TYPE_VIDEO
                    }
                }
            }
            else -> {
                return VIEW_TYPE_IMAGE
            }
        }
        return VIEW_TYPE_IMAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold because onCreateViewHolder only creates BannerViewHolder subclasses.
        val viewHolder = holder as BannerViewHolder
        val item = (banners[position]) as ExplorationResponse.RecommendBannerItem
        viewHolder.bind(item)
    }

    /**
     * Common base, so onBindViewHolder can bind without knowing which layout was inflated.
     */
    abstract inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ExplorationResponse.RecommendBannerItem)
    }
    /**
     * Card whose media area hosts a video widget. It implements FeedItemActions, so pausing and
     * overlay hiding can be driven from outside as well as from this adapter's lifecycle
     * callbacks.
     */
    inner class VideoBannerViewHolder(view: View) : BannerViewHolder(view), FeedItemActions {
        val thumbnailView: ImageView
        val thumbnailPressView: ImageView
        val titleView: TextView
        val videoView: AbstractVideoWidget
        override fun getAdapterPosition2(): Int {
            return videoView?.heightOffset ?: 0
        }

        init {
            val videoLayout: RelativeLayout = view.findViewById(R.id.rl_feed_grid_recommend_story_item_video_layout)
            thumbnailView = view
                .findViewById(R.id.iv_feed_grid_recommend_story_item_profile_thumbnail)
            thumbnailPressView = view
                .findViewById(R.id.iv_feed_grid_recommend_story_item_profile_thumbnail_press)
            titleView = view
                .findViewById(R.id.iv_feed_grid_recommend_story_item_profile_title)

            // Video
            val inflater = LayoutInflater.from(context)
            // The video object layout is inflated into the card's video container, and its root is
            // wrapped by whichever widget is chosen next.
            val binding = StoryVideoBinding.inflateVideoObject(inflater, videoLayout)
            // When the media method is allowed, a VideoPlayerView is used. Otherwise an
            // ActivityVideoView is used, and its play button is wired by hand to dispatch a screen
            // click to that widget.
            if (VideoMediaPlayer.isMediaMethodAllowed()) {
                videoView = VideoPlayerView(VideoViewHolder(binding.root), ImageScaleType.LayoutSizeMode.MATCH_PARENT, AbstractVideoWidget.VideoClickType.SCREEN_CLICK, false)
            } else {
                val videoViewHolder = VideoViewHolder(binding.root)
                videoView = ActivityVideoView(videoViewHolder, ImageScaleType.LayoutSizeMode.MATCH_PARENT, AbstractVideoWidget.VideoClickType.SCREEN_CLICK)
                videoViewHolder.playButton?.setOnClickListener(ClickDispatcher(AbstractVideoWidget.VideoClickType.SCREEN_CLICK, 27, videoView))
            }

            // Only VideoPlayerView exposes a binding with a pressed-thumbnail view, and that view
            // gets the ripple gradient as its background.
            if (videoView is VideoPlayerView) {
                (videoView as VideoPlayerView).binding.thumbnailPressed?.background = ColorResources.DrawableLoader.getDrawable(
                    (videoView as VideoPlayerView).context,
                    R.drawable.selector_bg_list_item_ripple_background_gradient
                )
            }
            // The widget starts hidden and without controls, and bind decides what to show.
            videoView.isPreviewHq = true
            videoView.isVisible = false
            videoView.showControls = false


            // Only the end of playback is forwarded, and it passes this holder to the adapter's
            // listener.
            videoView.playbackListener = object : AbstractVideoWidget.PlaybackListener {
                override fun onPlayVideo(activity: ActivityModel, userInitiated: Boolean) {}

                override fun onPlayFinished(activity: ActivityModel) {
                    listener.onVideoFinished(this@VideoBannerViewHolder)
                }
            }

        }

        /**
         * The video section is set up only when media exists. return@let leaves only the let
         * block, so the title, the profile image and the click handler below are bound in every
         * case.
         */
        override fun bind(item: ExplorationResponse.RecommendBannerItem) {
            // Video
            item.activity?.let { activity ->
                ExplorationPresenter.MediaThumbnailHelper.initMediaThumbnailIndex(activity)
                if (activity.media.isEmpty()) {
                    videoView?.setThumbnailVisibility(View.GONE)
                    return@let
                }
                videoView?.setThumbnailVisibility(View.VISIBLE)
                // An index of -1 falls back to the first media.
                val mediaIndex: Int = if (activity.mediaThumbnailIndex != -1) activity.mediaThumbnailIndex else 0
                // Playback and the event listener are set only if the chosen media is in range and
                // is a video. For example, index 2 with two media skips this block.
                if (activity.media.size > mediaIndex && activity.media.get(mediaIndex) is VideoMediaModel) {
                    videoView?.playWithActivity(activity, activity.media.get(mediaIndex) as VideoMediaModel)

                    // The meta icon is hidden on this card while the video plays.
                    videoView?.binding?.metaIcon?.visibility = View.GONE

                    videoView?.videoEventListener =
                        RecommendBannerAction(
                            this@BannerAdapter,
                            item,
                            this
                        )
                }
            }

            titleView.text = item.profile?.displayName
            ImageLoader.loadImageDefault(
                glideManager,
                item.profile?.profileThumbnailUrl,
                thumbnailView,
                ImageOptions.downsampleOptions
            )
            // Fully qualified, so it names the top-level click listener class in this package
            // rather than the nested BannerClickListener interface.
            thumbnailPressView.setOnClickListener(app.exploration.BannerClickListener(1, this@BannerAdapter, item, this))
        }

        /**
         * Reports false when there is no media player.
         */
        fun isVideoPlaying(): Boolean {
            return videoView?.mediaPlayer?.isPlaying ?: false
        }

        /**
         * Refreshing the card pauses playback and does not rebind it.
         */
        override fun refreshContent() {
            videoView?.pauseVideo()
        }

        override fun releaseResources() {
            videoView?.hideOverlay()
        }
    }
    /**
     * Image card showing a background image from the activity's scrap or thumbnail media, plus the
     * profile title and avatar.
     */
    inner class ImageBannerViewHolder(view: View) : BannerViewHolder(view) {
        val backgroundView: ImageView = view
            .findViewById(R.id.iv_feed_grid_recommend_story_item_background)
        val backgroundPressView: ImageView = view
            .findViewById(R.id.iv_feed_grid_recommend_story_item_background_press)
        val thumbnailView: ImageView = view
            .findViewById(R.id.iv_feed_grid_recommend_story_item_profile_thumbnail)
        val thumbnailPressView: ImageView = view
            .findViewById(R.id.iv_feed_grid_recommend_story_item_profile_thumbnail_press)
        val titleView: TextView = view
            .findViewById(R.id.iv_feed_grid_recommend_story_item_profile_title)

        override fun bind(item: ExplorationResponse.RecommendBannerItem) {
            titleView.text = item.profile?.displayName

            // Background image
            if (item.activity?.mediaType == ActivityModel.MediaType.SCRAP) {
                // Scrap posts use their first scrap image, which is loaded only when the image
                // list is non-empty.
                if (item.activity?.scrap != null && item.activity?.scrap?.image != null && item.activity?.scrap?.image!!.size > 0) {
                    val url = item.activity?.scrap?.image?.get(0)?.url
                    ImageLoader.loadImageDefault(
                        glideManager,
                        url,
                        backgroundView,
                        ImageOptions.argbNoTransformOptions
                    )
                }
            } else {
                // Same -1-to-0 fallback as the video card. The load is skipped when the index is
                // not below the media count.
                val index = if (item.activity?.mediaThumbnailIndex != -1 && item.activity != null) item.activity?.mediaThumbnailIndex else 0
                if (item.activity?.media != null && item.activity?.media?.size ?: 0 > index ?: 0
                ) {
                    val media = item.activity?.media?.get(index ?: 0)
                    val url = (media as ImageMediaModel).url2

                    ImageLoader.loadImageDefault(
                        glideManager,
                        url,
                        backgroundView,
                        ImageOptions.rgb565DataOptions
                    )
                }
            }
            ImageLoader.loadImageDefault(
                glideManager,
                item.profile?.profileThumbnailUrl,
                thumbnailView,
                ImageOptions.downsampleOptions
            )
            // The background press and the avatar press each get a listener built with the same
            // arguments.
            backgroundPressView.setOnClickListener(RecommendClickListener(0, this@BannerAdapter, item, this))
            thumbnailPressView.setOnClickListener(
                RecommendClickListener(
                    0,
                    this@BannerAdapter,
                    item, this
                )
            )
        }
    }



    /**
     * Detaching a video card runs releaseResources, which hides its overlay. Image cards need
     * nothing here.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BannerViewHolder
        super.onViewDetachedFromWindow(viewHolder)
        if (viewHolder is VideoBannerViewHolder) {
            viewHolder.releaseResources()
        }
    }

    /**
     * Recycling hides the video overlay again before the holder is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BannerViewHolder
        super.onViewRecycled(viewHolder)
        if (viewHolder is VideoBannerViewHolder) {
            viewHolder.videoView?.hideOverlay()
        }
    }

}
