/*
 * Feeds a paged RecyclerView of exploration banners: each BannerState in bannerList becomes one
 * row, and its banner type, pinned and visible flags and media pick a layout resource. That
 * resource ID is also the view type. getContentItemViewType returns it and
 * onCreateContentViewHolder switches on it to build the matching BaseViewHolder subclass.
 * onBindContentViewHolder then hands the state to that holder's bindItem. Attach, detach and
 * recycle hooks register the story-teller pager with EventBus, release video holders and drop rows
 * from the impression tracker. Holders that show video extend PlayableViewHolder, and every bind
 * ends in logImpression when a tracker is set.
 */
package app.exploration

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AccountPreference
import app.scheduling.BannerClickHandler
import app.scheduling.ItemClickCallback
import app.ui.click.ClickDispatcher2
import com.bumptech.glide.RequestManager
import com.kakao.story.R
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.data.response.ViewableData
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.ui.activity.DispatchClickListener
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.ui.widget.ActivityGridItemLayout
import com.kakao.story.ui.widget.ActivityVideoGridItemLayout
import com.kakao.story.ui.widget.ActivityVideoView
import com.kakao.story.ui.widget.CircleImageView
import com.kakao.story.ui.widget.TouchViewPager
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.ui.widget.VideoViewHolder
import com.kakao.story.util.ImageScaleType
import app.ui.binding.StoryVideoBinding
import app.ui.dispatch.ClickDispatcher
import app.exploration.BannerListState.BannerState
import app.feed.activity.FeedItemActions
import grid.GridItemClickHandler
import handler.ItemClickHandler
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import de.greenrobot.event.EventBus
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter
import app.feed2.VisibleItemScrollListener
import text.StringFormatter
import util.DensityUtil
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Random

class ExplorationAdapter(activity: FragmentActivity, val listener: ExplorationView.ExplorationViewActions) : PagingBaseAdapter<RecyclerView.ViewHolder>(activity, false, true, false) {

    /**
     * Read by StoryTellerViewHolder and RecommendStoryViewHolder in their constructors, so it must
     * be set before those rows are first created; holders built earlier keep a null.
     */
    var fragment: FeedGridFragment? = null
    /**
     * Only source of rows: null gives a count of 0 and makes binding a no-op; it is replaced
     * wholesale through setData.
     */
    var bannerList: BannerListState? = null
    /**
     * Optional; when null, logImpression and onViewRecycled skip all impression bookkeeping.
     */
    var impressionTracker: AbstractImpressionTracker? = null
    /**
     * Glide request manager tied to the activity, passed to the nested BannerAdapter for its image
     * loads.
     */
    val glideManager: RequestManager = ImageLoader.getRequestManager(activity)
    /**
     * One shared touch listener instance, attached to every horizontal nested list built by the
     * popular-tag and recommend-story rows.
     */
    val scrollListener = GridTouchListener(this)

    /**
     * Counts one row per BannerState, so banner and grid rows share the same position space that
     * onBindContentViewHolder indexes.
     */
    override fun getContentItemCount(): Int {
        val items = bannerList?.items
        if (items != null) {
            return items.size
        }
        return 0
    }

    /**
     * Returns a layout resource ID that doubles as the view type. Typed banners are checked first,
     * then pinned collages, then single activities; 0 is returned when the list or the state at
     * this position is null.
     */
    override fun getContentItemViewType(position: Int): Int {
        val items = bannerList?.items
        if (items != null) {
            val state = items[position] as BannerState?
            state?.apply {
                if (bannerType == ExplorationResponse.Banner.Type.today) {
                    return R.layout.feed_grid_recommend_story_teller_layout

                } else if (bannerType == ExplorationResponse.Banner.Type.promotion) {
                    val promotion = banner
                    // Only the first promotion item decides the layout; any later items do not
                    // affect the choice.
                    val item = promotion?.item?.get(0) as? ExplorationResponse.PromotionBannerItem
                    if ((promotion?.item?.size ?: 0) > 0 && item?.activity?.mediaType === ActivityModel.MediaType.SCRAP) {
                        return R.layout.feed_grid_promotion_ktv_item
                    }

                    if ((promotion?.item?.size ?: 0) > 0 && (item?.activity?.mediaType === ActivityModel.MediaType.VIDEO || item?.activity?.mediaType === ActivityModel.MediaType.MIXED)) {
                        // Normalises the activity's thumbnail index here, before the video holder
                        // binds it.
                        item?.activity?.let { ExplorationPresenter.MediaThumbnailHelper.initMediaThumbnailIndex(it) }
                        return R.layout.feed_grid_promotion_video_item
                    }
                    return R.layout.feed_grid_promotion_image_item
                } else if (bannerType == ExplorationResponse.Banner.Type.hashtag) {
                    return R.layout.feed_grid_popular_tag_layout
                } else if (bannerType == ExplorationResponse.Banner.Type.recommendActivities) {
                    return R.layout.feed_grid_recommend_story_layout
                } else if (bannerType == ExplorationResponse.Banner.Type.button) {
                    return R.layout.feed_grid_button_layout
                } else if (pinned == true) {
                    if (visible == true) {
                        return R.layout.feed_grid_collage_item_layout_left
                    } else {
                        return R.layout.feed_grid_collage_item_layout
                    }
                } else {
                    // Plain rows follow the media at the thumbnail index. For example index 2 with
                    // two media fails the size check and falls back to the image layout, while
                    // index 0 on a video media picks the video layout.
                    val thumbnailIndex = activity?.mediaThumbnailIndex ?: 0
                    if ((activity?.media?.size ?: 0) > thumbnailIndex && activity?.media?.get(thumbnailIndex) is VideoMediaModel) {
                        return R.layout.feed_grid_video_item_layout
                    } else {
                        return R.layout.feed_grid_item_layout
                    }
                }
            }
        }
        return 0
    }

    /**
     * Common base so the adapter can bind any row through bindItem without knowing its concrete
     * type.
     */
    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bindItem(state: BannerState)

        // Width of the hosting window, falling back to the device screen width
        val screenWidth: Int
            get() {
                // A non-Activity context or a missing decor view falls through to the device
                // screen width; a decor view that exists is used even before it has been measured.
                val activity = context as? Activity
                if (activity != null) {
                    val decorView = activity.window?.decorView
                    if (decorView != null) {
                        return decorView.width
                    }
                }
                return Hardware.getScreenWidth()
            }
    }

    /**
     * Assumes the holder was created by onCreateContentViewHolder for this view type, so the cast
     * to BaseViewHolder holds; null states leave the recycled content as it was.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        val items = bannerList?.items
        if (items != null) {
            val state = items[position] as BannerState?
            if (state != null) {
                (holder as BaseViewHolder).bindItem(state)
            }
        }
    }

    /**
     * Inverse of getContentItemViewType: each layout ID maps to one holder class, and any ID not
     * listed, including the plain grid item, becomes a GridItemViewHolder.
     */
    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.feed_grid_promotion_image_item -> return PromotionBannerViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            R.layout.feed_grid_promotion_video_item -> return PromotionVideoViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            R.layout.feed_grid_collage_item_layout, R.layout.feed_grid_collage_item_layout_left -> {
                val view = LayoutInflater.from(context).inflate(viewType, viewGroup, false)
                // both collage variants are tracked under the same viewable tag
                view.setTag(R.id.feed_grid_collage_viewable_tag_id, R.layout.feed_grid_collage_item_layout)
                return VideoGridViewHolder(view)
            }
            R.layout.feed_grid_button_layout -> return ButtonViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            R.layout.feed_grid_popular_tag_layout -> return PopularTagViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            R.layout.feed_grid_recommend_story_layout -> return RecommendStoryViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            R.layout.feed_grid_recommend_story_teller_layout -> return StoryTellerViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            R.layout.feed_grid_video_item_layout -> return VideoItemViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
            else -> return GridItemViewHolder(LayoutInflater.from(context).inflate(viewType, viewGroup, false))
        }
    }

    /**
     * StoryTellerViewHolder keeps its pager adapter in the item view's tag during bind, and that
     * adapter is what gets registered for EventBus events while the row is on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is StoryTellerViewHolder) {
            val viewer = holder.itemView.tag
            if (viewer != null) {
                EventBus.getDefault().register(viewer)
            }
        }
    }

    /**
     * Video rows release their player state as soon as they leave the window, before any
     * recycling.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PlayableViewHolder) {
            holder.releaseResources()
        }
        if (holder is StoryTellerViewHolder) {
            val viewer = holder.itemView.tag
            // Checks registration first so a pager adapter that was never registered is not
            // unregistered.
            if (viewer != null && EventBus.getDefault().isRegistered(viewer)) {
                EventBus.getDefault().unregister(viewer)
            }
        }
    }

    /**
     * Clears the viewable keyed by this item view so a reused holder does not keep reporting the
     * old row's impression.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PlayableViewHolder) {
            holder.setMuted(false)
        }
        if (impressionTracker != null) {
            impressionTracker!!.removeViewable(holder.itemView)
        }
    }

    /**
     * Button views are built once and rebound in place while the count matches. On a count
     * mismatch the views are cleared and rebuilt in the same bind, when childCount is 0.
     */
    inner class ButtonViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * Maps every item to a ButtonBannerItem, so a banner holding any other item type throws
         * here.
         */
        override fun bindItem(state: BannerState) {
            val items = state.banner?.item
            if (items != null) {
                val buttons = items.map { it as ExplorationResponse.ButtonBannerItem }

                val container = buttonContainer
                val childCount = container.childCount
                if (childCount == 0) {
                    val context = this@ExplorationAdapter.context
                    // Each button gets weight 1 and a 6 dp gap before all but the first, so three
                    // buttons share the row as [b0][6dp][b1][6dp][b2].
                    for (i in buttons.indices) {
                        val button = buttons[i]
                        val buttonView = View.inflate(context, R.layout.feed_grid_button_item, null)
                        bindButton(buttonView, button)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.weight = 1f
                        if (i != 0) {
                            params.leftMargin = DensityUtil.dpToPx(6f)
                        }
                        container.addView(buttonView, params)
                    }
                } else if (childCount == buttons.size) {
                    for (i in buttons.indices) {
                        val button = buttons[i]
                        bindButton(container.getChildAt(i), button)
                    }
                } else {
                    container.removeAllViews()
                    // Recursion ends after one level: removeAllViews leaves childCount at 0, so
                    // the nested call takes the build branch.
                    bindItem(state)
                }
            }
        }

        val buttonContainer: LinearLayout = view.findViewById(R.id.ll_feed_grid_button_layout)

        /**
         * Reset on every bind, so a reused view gets the new item's icon, title and click target.
         */
        fun bindButton(view: View, item: ExplorationResponse.ButtonBannerItem) {
            ImageLoader.INSTANCE.loadImage(context, item.icon, view.findViewById<ImageView>(R.id.iv_feed_grid_button_icon), ImageOptions.smallCenterCropOptions)
            view.findViewById<TextView>(R.id.tv_feed_grid_button_title).text = item.name
            view.setOnClickListener(ClickDispatcher2(this@ExplorationAdapter, 4, item))
        }
    }

    /**
     * Adds the playback queries that video rows answer; this base returns 0 from
     * getAdapterPosition2, refreshes nothing and ignores setMuted.
     */
    abstract inner class PlayableViewHolder(view: View) : BaseViewHolder(view), FeedItemActions {

        abstract fun requestPlay()

        abstract val itemHeight: Int

        abstract val isPlaying: Boolean

        open fun setMuted(isMuted: Boolean) {}

        override fun getAdapterPosition2(): Int = 0

        override fun refreshContent() {

        }
    }

    /**
     * Shows the first promotion item as a full-width image with a profile header, taking the image
     * from either the banner's title image or the activity's media.
     */
    inner class PromotionBannerViewHolder(view: View) : BaseViewHolder(view) {

        val profileLayout: RelativeLayout
        val profileThumbnail: CircleImageView
        val profileThumbnailPress: ImageView
        val profileTitle: TextView
        val profileDesc: TextView
        val backgroundImage: ImageView
        val dimView: View

        init {
            backgroundImage = view.findViewById(R.id.iv_feed_banner_item_layout_background)
            dimView = view.findViewById(R.id.v_dim)
            profileLayout = view.findViewById(R.id.rl_feed_banner_item_layout_profile_layout)
            profileThumbnail = view.findViewById(R.id.iv_feed_banner_item_layout_profile_thumbnail)
            profileThumbnailPress = view.findViewById(R.id.iv_feed_banner_item_layout_profile_thumbnail_press)
            profileTitle = view.findViewById(R.id.tv_feed_banner_item_layout_profile_title)
            profileDesc = view.findViewById(R.id.tv_feed_banner_item_layout_profile_desc)
        }

        override fun bindItem(state: BannerState) {
            val item = state.banner?.item?.firstOrNull()
            if (item is ExplorationResponse.PromotionBannerItem) {
                // A "banner" type item shows only title, description and title image, with no
                // profile thumbnail or follower text.
                val isBanner = "banner" == item.type
                if (isBanner) {
                    profileThumbnail.visibility = View.GONE
                    profileThumbnailPress.visibility = View.GONE
                    profileTitle.text = item.profileName
                    profileDesc.text = item.profileDescription
                    ImageLoader.INSTANCE.loadImage(context, item.titleImage, backgroundImage, ImageOptions.argbNoTransformOptions)
                } else {
                    // Elvis binds to the else branch: profileName wins when set, otherwise the
                    // profile's display name, otherwise an empty string.
                    profileTitle.text = if (item.profileName != null) item.profileName else item.profile?.displayName ?: ""
                    profileDesc.text = item.profileDescription
                    if (item.profile != null) {
                        profileThumbnail.visibility = View.VISIBLE
                        profileThumbnailPress.visibility = View.VISIBLE

                        var desc: CharSequence = ""
                        // Friends-following count is preferred when positive, otherwise the
                        // profile's total follower count. Either number goes through the locale
                        // NumberFormat, so 12345 renders with grouping such as 12,345 in an
                        // English locale.
                        if (item.followerCountInFriends > 0) {
                            val stringFormatter = StringFormatter.from(context, R.string.label_for_friends_follower_count_in_friends)
                            stringFormatter.put(NumberFormat.getInstance().format(item.followerCountInFriends), "num")
                            desc = stringFormatter.format()
                        } else {
                            val stringFormatter = StringFormatter.from(context, R.string.label_for_friends_follower_count)
                            stringFormatter.put(NumberFormat.getInstance().format(item.profile?.followerCount), "num")
                            desc = stringFormatter.format()
                        }
                        // An explicit profile description always overrides the computed follower
                        // text.
                        profileDesc.text = if (item.profileDescription != null) item.profileDescription else desc

                        if (item.profile?.profileThumbnailUrl != null) {
                            ImageLoader.INSTANCE.loadImage(context, item.profile?.profileThumbnailUrl, profileThumbnail, ImageOptions.downsampleOptions)
                        }
                        val dispatchClickListener = ClickDispatcher(this@ExplorationAdapter, 8, item)
                        profileLayout.setOnClickListener(dispatchClickListener)
                    } else {
                        profileThumbnail.visibility = View.GONE
                        profileThumbnailPress.visibility = View.GONE
                    }
                    val media = item.activity?.media
                    if (media != null && media.size > 0) {
                        // a thumbnail index of -1 picks a random image
                        val index = if (item.activity?.mediaThumbnailIndex == -1) Random().nextInt(media.size) else item.activity?.mediaThumbnailIndex ?: Random().nextInt(media.size)
                        ImageLoader.INSTANCE.loadImage(context, (item.activity?.media?.get(index) as ImageMediaModel).originUrl, backgroundImage, ImageOptions.argbNoTransformOptions)
                    }
                }
                // The dim overlay covers the banner and takes the banner click for both item
                // types.
                val bannerClickListener = BannerClickListener(0, this@ExplorationAdapter, item, this)
                dimView.setOnClickListener(bannerClickListener)
                logImpression(itemView, adapterPosition, item.iid, null, item.profileName)
            }
        }
    }

    /**
     * Collage row of one video cell and two image cells. The visible flag decides whether the
     * video comes first, and the preceding layout resources pick the left or right arrangement.
     */
    inner class VideoGridViewHolder(view: View) : PlayableViewHolder(view) {
        val videoLayout: ActivityVideoGridItemLayout?
        val firstImageLayout: ActivityGridItemLayout?
        val secondImageLayout: ActivityGridItemLayout?

        init {
            // Sizing is fixed once in setupPreDrawResizing below; the layout-change listener is
            // added before the child views are looked up.
            view.addOnLayoutChangeListener(LayoutChangeListener(this))
            videoLayout = view.findViewById(R.id.grid_video_item)
            firstImageLayout = view.findViewById(R.id.grid_image_item_first)
            secondImageLayout = view.findViewById(R.id.grid_image_item_second)
            setupPreDrawResizing()
            videoLayout?.setShowBorder(true)
            videoLayout?.setListener(BannerClickHandler(this@ExplorationAdapter, this))
            firstImageLayout?.setListener(ItemClickHandler(this@ExplorationAdapter, 4, this))
            secondImageLayout?.setListener(GridItemClickHandler(this@ExplorationAdapter, this))
        }

        /**
         * Reports the video player's height offset, or 0 when the video cell is missing.
         */
        override fun getAdapterPosition2(): Int = videoLayout?.videoPlayerLayout?.heightOffset ?: 0

        override fun refreshContent() {
            videoLayout?.videoPlayerLayout?.pauseVideo()
        }

        override fun bindItem(state: BannerState) {
            // With the video first, activities 0, 1, 2 fill video, first image, second image;
            // otherwise they fill first image, second image, video. Cells beyond the activity
            // count keep their previous content.
            val videoFirst = state.visible
            val activities = state.activities
            val secondImage = secondImageLayout
            val firstImage = firstImageLayout
            val videoView = videoLayout
            if (videoFirst) {
                if (activities.size > 0) {
                    bindVideoItem(activities[0], videoView)
                }
                if (activities.size > 1) {
                    bindImageItem(activities[1], firstImage)
                }
                if (activities.size > 2) {
                    bindImageItem(activities[2], secondImage)
                }
            } else {
                if (activities.size > 0) {
                    bindImageItem(activities[0], firstImage)
                }
                if (activities.size > 1) {
                    bindImageItem(activities[1], secondImage)
                }
                if (activities.size > 2) {
                    bindVideoItem(activities[2], videoView)
                }
            }
        }

        override val itemHeight: Int
            get() = videoLayout?.height ?: 0

        override val isPlaying: Boolean
            get() = videoLayout?.videoPlayerLayout?.mediaPlayer?.isPlaying == true

        fun bindImageItem(model: ActivityModel, layout: ActivityGridItemLayout?) {
            // An out-of-range thumbnail index or null media yields an empty URL, and the cell is
            // still bound and logged with it.
            val contentImageUrl = (if ((model.media?.size ?: 0) > model.mediaThumbnailIndex) model.media?.get(model.mediaThumbnailIndex)?.key else "") ?: ""
            layout?.bind(model, contentImageUrl)
            if (layout != null) {
                logImpression(layout, adapterPosition, model.iid, contentImageUrl, model.content)
            }
        }

        fun bindVideoItem(model: ActivityModel, layout: ActivityVideoGridItemLayout?) {
            // Binds the video cell only when the media at the thumbnail index is a
            // VideoMediaModel; an image there leaves the cell untouched.
            if ((model.media?.size ?: 0) > model.mediaThumbnailIndex) {
                val video = model.media?.get(model.mediaThumbnailIndex)
                if (video is VideoMediaModel) {
                    if (layout != null) {
                        // meta is hidden only when videos play automatically
                        val playMode = UserSettingPreference.getInstance2().videoPlayAutoMode
                        // && binds tighter than ||, so meta is hidden for ALWAYS, or for WIFI with
                        // networkChanged set, and in both cases only when media playback is
                        // allowed. Mode WIFI with networkChanged false keeps meta shown.
                        layout.setShowMeta(!((playMode == UserSettingPreference.VideoPlayAutoMode.ALWAYS || playMode == UserSettingPreference.VideoPlayAutoMode.WIFI && NetworkConnectivityReceiver.networkChanged) && VideoMediaPlayer.isMediaMethodAllowed()))
                    }
                    layout?.bind(model, video.key ?: "")
                    if (layout != null) {
                        logImpression(layout, adapterPosition, model.iid, video.key ?: "", model.content)
                    }
                }
            }
        }

        /**
         * Each listener runs once at the first pre-draw, sizes from the window width, then removes
         * itself and returns true so that frame still draws. With a width of 1080 the row and
         * video cell become 720 and each image 360. With 1000, integer division gives 333 * 2 =
         * 666 for the row and video cell, and 333 for each image.
         */
        fun setupPreDrawResizing() {
            itemView.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val screenWidth = screenWidth
                    val itemSize = screenWidth / 3 * 2
                    val params = itemView.layoutParams
                    params.height = itemSize
                    itemView.layoutParams = params

                    itemView.viewTreeObserver?.removeOnPreDrawListener(this)
                    return true
                }
            })

            if (videoLayout != null) {
                videoLayout.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val screenWidth = screenWidth
                        val itemSize = screenWidth / 3 * 2
                        val params = videoLayout.getLayoutParams()
                        params.width = itemSize
                        params.height = itemSize
                        videoLayout.setLayoutParams(params)

                        videoLayout.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            }

            if (firstImageLayout != null) {
                firstImageLayout.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val screenWidth = screenWidth
                        val itemSize = screenWidth / 3
                        val params = firstImageLayout.getLayoutParams()
                        params.width = itemSize
                        params.height = itemSize
                        firstImageLayout.setLayoutParams(params)

                        firstImageLayout.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            }

            if (secondImageLayout != null) {
                secondImageLayout.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val screenWidth = screenWidth
                        val itemSize = screenWidth / 3
                        val params = secondImageLayout.getLayoutParams()
                        params.width = itemSize
                        params.height = itemSize
                        secondImageLayout.setLayoutParams(params)

                        secondImageLayout.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            }
        }

        override fun requestPlay() {
            videoLayout?.videoPlayerLayout?.isTitleVisible = true
        }

        override fun releaseResources() {
            videoLayout?.videoPlayerLayout?.hideOverlay()
        }

        override fun setMuted(isMuted: Boolean) {
            videoLayout?.videoPlayerLayout?.hideOverlay()
        }
    }

    inner class StoryTellerViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * Horizontal pager of story-teller cards; its adapter is created on first bind and reused
         * afterwards.
         */
        val pager: TouchViewPager
        var pagerAdapter: RecommendStoryTellerAdapter? = null

        init {
            pager = view.findViewById(R.id.vp_feed_grid_recommend_story_teller_layout_pager)
            pager.setFragment(fragment)
        }

        override fun bindItem(state: BannerState) {
            val banner = state.banner

            val adapter = pagerAdapter
            val pager = pager
            // The first bind builds the adapter and sizes each page to the window width minus the
            // pager's left padding on both sides. The adapter is stored in the item tag, where the
            // attach and detach hooks find it for EventBus.
            if (adapter == null) {
                val resources = this@ExplorationAdapter.context.resources
                pagerAdapter = RecommendStoryTellerAdapter(this@ExplorationAdapter.context, TodayBannerClickListener(this@ExplorationAdapter)).apply {
                    viewWidth = (screenWidth - resources.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_layout_view_pager_left_padding) * 2).toFloat()
                    contentWidth = resources.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_item_width).toFloat()
                    resources.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_item_left_margin)
                    banners = banner?.item ?: ArrayList()
                }
                pager.setAdapter(pagerAdapter)
                pager.setPageMargin(context.resources.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_item_left_margin))
                itemView.tag = pagerAdapter
            } else {
                // Later binds only swap the banner items and refresh, keeping the pager and its
                // registration.
                adapter.banners = banner?.item ?: ArrayList()
                adapter.notifyDataSetChanged()
            }

            // expanded is a one-shot request: the pager jumps to the first page without animation
            // and the flag is cleared so later rebinds keep the user's page.
            if (state.expanded) {
                pager.setCurrentItem(0, false)
                state.expanded = false
            }

            logImpression(itemView, adapterPosition, banner?.iid, null, state.bannerType.name)
        }
    }

    /**
     * Forwards story-teller taps and messages to the adapter's view actions; a static nested class
     * that holds the adapter only through owner.
     */
    class TodayBannerClickListener(val owner: ExplorationAdapter) : RecommendStoryTellerAdapter.StoryTellerClickListener {

        override fun onThumbnailClick(item: ExplorationResponse.TodayBannerItem, position: Int) {
            owner.listener.showTodayBanner(item)
        }

        override fun onStoryTellerAction(action: Int, message: String) {
            owner.listener.showMessage(message)
        }

        /** Opens the tapped media's article from its first media; an empty id opens nothing. */
        override fun onMediaClick(position: Int, activityId: String) {
            if (activityId.isNotEmpty()) owner.context.startActivity(com.kakao.story.ui.feed.list.FeedRecyclerActivity.createIntent(owner.context, activityId, 0))
        }
    }

    /**
     * Horizontal list of popular hashtags, with its adapter and layout manager created on the
     * first bind only.
     */
    inner class PopularTagViewHolder(view: View) : BaseViewHolder(view) {

        var adapter: HashTagBannerAdapter? = null
        val recyclerView: RecyclerView

        init {
            recyclerView = view.findViewById(R.id.rv_feed_grid_popular_tag_layout_list)

            // Removing before adding keeps exactly one registration of the shared listener on this
            // list.
            recyclerView.removeOnItemTouchListener(scrollListener)
            recyclerView.addOnItemTouchListener(scrollListener)
        }

        override fun bindItem(state: BannerState) {
            val banner = state.banner

            // Shadows the property so the null check and first-time setup work on a stable local;
            // the property is then assigned explicitly.
            var adapter = adapter
            if (adapter == null) {
                adapter = HashTagBannerAdapter(context, HashTagClickListener(this@ExplorationAdapter))
                this.adapter = adapter

                adapter.items = banner?.item ?: ArrayList()
                recyclerView.setLayoutManager(SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                recyclerView.setAdapter(adapter)
            } else {
                adapter.items = banner?.item ?: ArrayList()
                this.adapter?.notifyDataSetChanged()
            }

            // Same one-shot reset as the story-teller row: scroll back to the first tag and clear
            // expanded.
            if (state.expanded) {
                recyclerView.scrollToPosition(0)
                state.expanded = false
            }

            logImpression(itemView, adapterPosition, banner?.iid, null, state.bannerType.name)
        }
    }

    class HashTagClickListener(val owner: ExplorationAdapter) : HashTagBannerAdapter.OnItemClickListener {

        override fun onItemClick(item: ExplorationResponse.HashTagBannerItem, position: Int) {
            owner.listener.showHashTagBanner(item)
        }
    }

    /**
     * Horizontal list of recommended stories; every playback query is delegated to whichever
     * nested holder the locator finds most visible.
     */
    inner class RecommendStoryViewHolder(view: View) : PlayableViewHolder(view) {

        val titleView: TextView
        val recyclerView: RecyclerView
        val viewHolderLocator: VisibleItemScrollListener
        var bannerAdapter: BannerAdapter? = null

        init {
            titleView = view.findViewById(R.id.tv_feed_grid_recommend_story_layout_title)
            recyclerView = view.findViewById(R.id.rv_feed_grid_recommend_story_layout_list)
            // Clears any scroll listeners before adding the locator, so the list scrolls with
            // exactly one locator.
            recyclerView.clearOnScrollListeners()
            recyclerView.removeOnItemTouchListener(scrollListener)
            recyclerView.addOnItemTouchListener(scrollListener)
            // Built from fragment at construction time, so fragment must already be set on the
            // adapter.
            viewHolderLocator = VisibleItemScrollListener(fragment)
            recyclerView.addOnScrollListener(viewHolderLocator)
        }

        /**
         * With no nested holder visible, position and playing state fall back to 0 and false, and
         * the other calls do nothing.
         */
        override fun getAdapterPosition2(): Int = viewHolderLocator.findMostVisibleHolder(recyclerView, null)?.getAdapterPosition2() ?: 0

        override fun refreshContent() {
            viewHolderLocator.findMostVisibleHolder(recyclerView, null)?.refreshContent()
        }

        override fun bindItem(state: BannerState) {
            val titleFormatter = StringFormatter.from(context, R.string.feed_grid_recommend_story_title)
            // Title is filled with the signed-in account's display name, or an empty string when
            // no account is stored.
            titleFormatter.put(AccountPreference.getInstance().getAccount()?.displayName ?: "", "name")
            val title = titleFormatter.format()
            titleView.setText(title)

            val banner = state.banner
            var adapter = bannerAdapter
            val recyclerView = recyclerView
            // Adapter, layout manager and Glide manager are attached once; later binds replace the
            // banners and notify.
            if (adapter == null) {
                adapter = BannerAdapter(context, glideManager, RecommendBannerClickListener(this@ExplorationAdapter, this)).apply {
                    banners = banner?.item ?: ArrayList()
                }
                recyclerView.setLayoutManager(SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                recyclerView.setAdapter(adapter)

                bannerAdapter = adapter
            } else {
                adapter.banners = banner?.item ?: ArrayList()
                bannerAdapter?.notifyDataSetChanged()
            }

            if (state.expanded) {
                recyclerView.scrollToPosition(0)
                state.expanded = false
            }

            logImpression(itemView, adapterPosition, banner?.iid, null, state.bannerType.name)
        }

        override val itemHeight: Int
            get() = itemView.height

        override val isPlaying: Boolean
            get() = viewHolderLocator.findMostVisibleHolder(recyclerView, null)?.isVideoPlaying() ?: false

        override fun setMuted(isMuted: Boolean) {
            viewHolderLocator.findMostVisibleHolder(recyclerView, null)?.videoView?.hideOverlay()
        }

        override fun requestPlay() {
            viewHolderLocator.findMostVisibleHolder(recyclerView, null)?.videoView?.isTitleVisible = true
        }

        override fun releaseResources() {
            viewHolderLocator.findMostVisibleHolder(recyclerView, null)?.releaseResources()
        }
    }

    /**
     * Routes nested banner taps to the view actions and, when a video ends, asks the owning row's
     * locator for the next visible holder.
     */
    class RecommendBannerClickListener(val owner: ExplorationAdapter, val holder: RecommendStoryViewHolder) : BannerAdapter.BannerClickListener {

        override fun onThumbnailClick(item: ExplorationResponse.RecommendBannerItem, position: Int) {
            owner.listener.showRecommendBanner(item, position)
        }

        override fun onProfileClick(bannerItem: ExplorationResponse.RecommendBannerItem, position: Int) {
            owner.listener.showRecommendItem(bannerItem)
        }

        override fun onVideoFinished(viewHolder: BannerAdapter.VideoBannerViewHolder) {
            // Passes the finished holder along with the list so the locator can take it into
            // account, then refreshes whatever holder it returns.
            val mostVisibleHolder = holder.viewHolderLocator.findMostVisibleHolder(holder.recyclerView, viewHolder)
            mostVisibleHolder?.refreshContent()
        }
    }

    /**
     * Promotion banner that plays the first item's activity video inline with a profile header,
     * built from the same profile rules as the image promotion row.
     */
    inner class PromotionVideoViewHolder(view: View) : PlayableViewHolder(view) {

        val profileLayout: RelativeLayout
        val profileThumbnail: CircleImageView
        val profileThumbnailPress: ImageView
        val profileTitle: TextView
        val profileDesc: TextView

        val videoPlayerLayout: AbstractVideoWidget

        init {
            profileLayout = view.findViewById(R.id.rl_feed_banner_item_layout_profile_layout)
            profileThumbnail = view.findViewById(R.id.iv_feed_banner_item_layout_profile_thumbnail)
            profileThumbnailPress = view.findViewById(R.id.iv_feed_banner_item_layout_profile_thumbnail_press)
            profileTitle = view.findViewById(R.id.tv_feed_banner_item_layout_profile_title)
            profileDesc = view.findViewById(R.id.tv_feed_banner_item_layout_profile_desc)

            val videoContainer: RelativeLayout = view.findViewById(R.id.rl_feed_grid_promotion_video_layout)

            val videoContainerView = StoryVideoBinding.inflateVideoObject(LayoutInflater.from(context), videoContainer).root
            val layoutSizeMode = ImageScaleType.LayoutSizeMode.MATCH_PARENT
            val clickType = AbstractVideoWidget.VideoClickType.SCREEN_CLICK
            // Chooses the player widget once per holder from whether media playback is allowed;
            // the fallback view gets its own click dispatch on the play button.
            videoPlayerLayout = if (VideoMediaPlayer.isMediaMethodAllowed()) {
                VideoPlayerView(VideoViewHolder(videoContainerView), layoutSizeMode, clickType, false)
            } else {
                val videoViewHolder = VideoViewHolder(videoContainerView)
                val videoView = ActivityVideoView(videoViewHolder, layoutSizeMode, clickType)
                videoViewHolder.playButton?.setOnClickListener(ClickDispatcher(clickType, 27, videoView))
                videoView
            }
            if (videoPlayerLayout is VideoPlayerView) {
                (videoPlayerLayout as VideoPlayerView).isCamcorderProfileAvailable = true
            }
            // The player starts hidden with controls enabled but not shown.
            videoPlayerLayout.isControlsEnabled = true
            videoPlayerLayout.isVisible = false
            videoPlayerLayout.showControls = false
        }

        override fun getAdapterPosition2(): Int = videoPlayerLayout.heightOffset

        override fun refreshContent() {
            videoPlayerLayout.pauseVideo()
        }

        override fun bindItem(state: BannerState) {
            val item = state.banner?.item?.firstOrNull()
            if (item !is ExplorationResponse.PromotionBannerItem) {
                return
            }

            val activity = item.activity
            if (activity != null) {
                // Normalises the thumbnail index again before reading it, since the state may be
                // bound without getContentItemViewType running first.
                ExplorationPresenter.MediaThumbnailHelper.initMediaThumbnailIndex(activity)
                val media = activity.media
                if (media != null && !media.isEmpty()) {
                    videoPlayerLayout.setThumbnailVisibility(View.VISIBLE)
                    // Clears the previous listener before rebinding so callbacks from the old
                    // video do not reach the new item.
                    videoPlayerLayout.playbackListener = null
                    var index = activity.mediaThumbnailIndex
                    // Unlike the image promotion row, which picks a random image, -1 here always
                    // means the first media.
                    if (index == -1) {
                        index = 0
                    }
                    if (media.size > index) {
                        // Only a video at the chosen index is bound; an image there leaves the
                        // thumbnail shown with the old video state.
                        if (media[index] is VideoMediaModel) {
                            val video = media[index] as VideoMediaModel
                            videoPlayerLayout.bindVideo(video, activity.activityId, activity)
                            (videoPlayerLayout.binding as VideoViewHolder).metaIcon?.visibility = View.GONE
                            videoPlayerLayout.videoEventListener = PromotionBannerAction(this@ExplorationAdapter, item, activity, this)
                        }
                    }
                } else {
                    // With no media the thumbnail is hidden, but the profile header below is still
                    // bound.
                    videoPlayerLayout.setThumbnailVisibility(View.GONE)
                }
            }

            // Same fallback chain as the image promotion row: profileName, then the profile
            // display name, then empty.
            profileTitle.text = if (item.profileName != null) item.profileName else item.profile?.displayName ?: ""
            profileDesc.text = item.profileDescription

            if (item.profile != null) {
                profileThumbnail.visibility = View.VISIBLE
                profileThumbnailPress.visibility = View.VISIBLE

                var desc: CharSequence = ""
                // Friends-following count when positive, else total follower count, and
                // profileDescription overrides both.
                if (item.followerCountInFriends > 0) {
                    val stringFormatter = StringFormatter.from(context, R.string.label_for_friends_follower_count_in_friends)
                    stringFormatter.put(NumberFormat.getInstance().format(item.followerCountInFriends), "num")
                    desc = stringFormatter.format()
                } else {
                    val stringFormatter = StringFormatter.from(context, R.string.label_for_friends_follower_count)
                    stringFormatter.put(NumberFormat.getInstance().format(item.profile?.followerCount), "num")
                    desc = stringFormatter.format()
                }
                profileDesc.text = if (item.profileDescription != null) item.profileDescription else desc

                if (item.profile?.profileThumbnailUrl != null) {
                    ImageLoader.INSTANCE.loadImage(context, item.profile?.profileThumbnailUrl, profileThumbnail, ImageOptions.downsampleOptions)
                }
                profileLayout.setOnClickListener(DispatchClickListener(this@ExplorationAdapter, 8, item))
            } else {
                profileThumbnail.visibility = View.GONE
                profileThumbnailPress.visibility = View.GONE
            }

            logImpression(itemView, adapterPosition, item.iid, null, item.profileName)
        }

        override val itemHeight: Int
            get() = itemView.height

        override val isPlaying: Boolean
            get() = videoPlayerLayout.mediaPlayer?.isPlaying == true

        override fun setMuted(isMuted: Boolean) {
            videoPlayerLayout.hideOverlay()
        }

        override fun requestPlay() {
            videoPlayerLayout.isTitleVisible = true
        }

        override fun releaseResources() {
            videoPlayerLayout.hideOverlay()
        }
    }

    /**
     * Single video cell for an unpinned activity whose thumbnail media is a video.
     */
    inner class VideoItemViewHolder(view: View) : PlayableViewHolder(view) {

        val videoLayout: ActivityVideoGridItemLayout?

        init {
            videoLayout = view.findViewById(R.id.grid_item)
            videoLayout?.setShowBorder(true)
            videoLayout?.setListener(ItemClickHandler(this@ExplorationAdapter, 5, this))
            videoLayout?.setVideoLayoutListener(null)
        }

        override fun bindItem(state: BannerState) {
            val activity = state.activity
            if (activity != null) {
                val media = activity.media
                if (media != null && media.size > 0) {
                    // Reads the media at mediaThumbnailIndex directly; getContentItemViewType
                    // already checked it was in range and a video when it chose this layout.
                    val model = activity.media?.get(activity.mediaThumbnailIndex)
                    videoLayout?.bind(activity, model?.key ?: "")
                    logImpression(itemView, adapterPosition, activity.iid, model?.key ?: "", activity.content)
                }
            }
        }

        override fun getAdapterPosition2(): Int = videoLayout?.videoPlayerLayout?.heightOffset ?: 0

        override fun refreshContent() {
            videoLayout?.videoPlayerLayout?.pauseVideo()
        }

        override val itemHeight: Int
            get() = videoLayout?.height ?: 0

        override val isPlaying: Boolean
            get() = videoLayout?.videoPlayerLayout?.mediaPlayer?.isPlaying == true

        override fun setMuted(isMuted: Boolean) {
            videoLayout?.videoPlayerLayout?.hideOverlay()
        }

        override fun requestPlay() {
            videoLayout?.videoPlayerLayout?.isTitleVisible = true
        }

        override fun releaseResources() {
            videoLayout?.videoPlayerLayout?.hideOverlay()
        }

    }

    /**
     * Fallback cell for single activities and for any view type not listed in
     * onCreateContentViewHolder.
     */
    inner class GridItemViewHolder(view: View) : BaseViewHolder(view) {

        val gridItem: ActivityGridItemLayout?

        init {
            gridItem = view.findViewById(R.id.grid_item)
            gridItem?.setListener(ItemClickCallback(this@ExplorationAdapter, this))
        }

        override fun bindItem(state: BannerState) {
            val activity = state.activity

            // Tolerates a null activity: the URL becomes empty and the null activity is still
            // passed to bind and logged.
            val contentImageUrl = (if ((activity?.media?.size ?: 0) > (activity?.mediaThumbnailIndex ?: 0)) activity?.let { it.media?.get(it.mediaThumbnailIndex)?.key } else "") ?: ""
            gridItem?.bind(activity, contentImageUrl)

            logImpression(itemView, adapterPosition, activity?.iid, contentImageUrl, activity?.content)
        }

    }

    /**
     * Expects a BannerListState; any other ContentList fails the cast. Notifying the view of the
     * change is left to the caller.
     */
    override fun setData(contents: ContentList) {
        bannerList = contents as BannerListState
    }

    /**
     * Keys each viewable by the view's hashCode, matching the removal by view in onViewRecycled,
     * and tags every entry as discovery content on the discover-tab page code.
     */
    private fun logImpression(itemView: View, position: Int, iid: String?, referenceId: String?, content: String?) {
        if(impressionTracker != null) {
            impressionTracker!!.putViewable(itemView.hashCode(), iid, position, ViewableData.Type.DISCOVERY_CONTENT, LogCodeResolver.PageCode.create(LogPageType.DiscoverTab).toString(), referenceId, content, null)
        }
    }
}
