/*
 * Turns each fetched page of exploration activities into display rows and sends every tap on those
 * rows to a navigation target. convert takes a page and either resets or extends the shared
 * BannerArranger state. It lays images and videos out as pinned three-item groups, each followed
 * by runs of single images, and then inserts server banners at positions recomputed by
 * adjustBannerIndices. Media that cannot complete a group stays in the arranger's leftover lists
 * and is placed in front of the next page's media. Type 1 clears all of that state, while type 2
 * builds on what earlier pages left behind.
 */
package app.exploration

import app.exploration.BannerListState.BannerState
import util.mergeUnique
import app.widget.adapter.ContentList
import app.ui.navigation.Navigator
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.data.response.ExplorationResponse.Banner
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.feed.list.FeedRecyclerActivity
import com.kakao.story.ui.feed.list.PopularVideoFeedActivity
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.StoryLogger
import com.kakao.story.util.StringUtils
import java.util.ArrayList
import java.util.Random

class ExplorationPresenter(view: ExplorationView, model: ExplorationList) : RecyclerPresenter<ExplorationView, ExplorationList>(view, model), ExplorationView.ExplorationViewActions {

    /**
     * One arranger lives as long as the presenter, so its items, leftover lists and alternateFlag
     * carry over from one page to the next.
     */
    val bannerArranger: BannerArranger = BannerArranger()

    override fun clearBanners() {
        view.setSwipeRefreshStatus(true)
        model.fetch()
    }

    override fun convert(type: Int, data: Array<Any>): ContentList? {
        val explorationAdapterItem = data[0] as ExplorationResponse.ActivityItem
        // Type 1 rebuilds the whole list and reads model.banners; any other type, including 2,
        // reads model.latestBanners.
        var banners = if (type == 1) model.banners else model.latestBanners

        // groupCount sets how many rows of three single images follow each pinned group. A
        // videoActivityRatio of 9 gives 9 / 3 - 1 = 2, which is six images. With integer division,
        // ratios from 3 to 5 give 0.
        val state = bannerArranger.apply {
            this.groupCount = model.activity.videoActivityRatio.div(3).minus(1)
        }.state
        val leftoverVideos = bannerArranger.leftoverVideos
        val leftoverImages = bannerArranger.leftoverImages
        val leftoverBanners = bannerArranger.leftoverBanners

        when(type) {
            2 -> {
                state.changeType = BannerListState.ChangeType.SOME_ADDED
                val items = state.items
                // Records the item count from before this page is added.
                state.updateCount = items.size
                // Images left over from the previous page go in front of this page's images, so
                // they are laid out first.
                if(leftoverImages.isNotEmpty()) {
                    if(explorationAdapterItem.images == null) {
                        explorationAdapterItem.images = ArrayList()
                    }
                    val mergeLists = explorationAdapterItem.images?.let { mergeUnique(it, leftoverImages) }
                    explorationAdapterItem.images?.addAll(index = 0, elements = mergeLists ?: leftoverImages)
                    leftoverImages.clear()
                }
                if(leftoverVideos.isNotEmpty()) {
                    if(explorationAdapterItem.videos == null) {
                        explorationAdapterItem.videos = ArrayList()
                    }
                    val mergeLists = explorationAdapterItem.videos?.let { mergeUnique(it, leftoverVideos) }
                    explorationAdapterItem.videos?.addAll(index = 0, elements = mergeLists ?: leftoverVideos)
                    leftoverVideos.clear()
                }
                // Banners that did not fit last time go ahead of this page's banners. When the
                // model's list exists, it is changed in place.
                if(leftoverBanners.isNotEmpty()) {
                    if(banners==null){
                        banners = ArrayList()
                    }
                    banners.addAll(index = 0, elements = leftoverBanners)
                    leftoverBanners.clear()
                }

                // A thumbnail is picked only for activities whose mediaThumbnailIndex is still
                // negative, so carried-over media keeps its earlier choice.
                BannerArranger.initMediaThumbnails(explorationAdapterItem.images)
                BannerArranger.initMediaThumbnails(explorationAdapterItem.videos)
                val images = explorationAdapterItem.images
                val videos = explorationAdapterItem.videos ?: ArrayList()
                // arrange consumes these lists in place with removeAt, so the response item's
                // image list and any video list are shortened or emptied afterwards.
                bannerArranger.arrange(images, videos, doAppend = true)

                banners?.apply {
                    if(isNotEmpty()) {
                        bannerArranger.adjustBannerIndices(this)

                        forEach {
                            // A banner whose target position lies past the current end cannot be
                            // placed yet. Its cAdjustedIndex is reset to 0 so adjustBannerIndices
                            // recomputes it on a later page, and the banner is parked in
                            // leftoverBanners.
                            if(it.cAdjustedIndex > items.size) {
                                it.cAdjustedIndex = 0
                                leftoverBanners.add(it)
                                return@forEach
                            }
                            val bannerState = BannerArranger.wrapBanner(it)
                            if(bannerState.hasBannerType()) {
                                // A position equal to the size appends the banner. Otherwise the
                                // banner is inserted there only when the item at that slot is not
                                // already a banner.
                                if (items.size == it.cAdjustedIndex) {
                                    items.add(bannerState)
                                } else {
                                    if (!items[it.cAdjustedIndex].hasBannerType()) {
                                        items.add(it.cAdjustedIndex, bannerState)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                state.changeType = BannerListState.ChangeType.ALL_CHANGED
                val items = state.items
                // A full reload drops all items and leftovers and restarts the group pattern with
                // the video-last shape, so nothing from earlier pages carries over.
                items.clear()
                leftoverImages.clear()
                leftoverVideos.clear()
                leftoverBanners.clear()
                bannerArranger.alternateFlag = false

                BannerArranger.initMediaThumbnails(explorationAdapterItem.images)
                BannerArranger.initMediaThumbnails(explorationAdapterItem.videos)
                val images = explorationAdapterItem.images
                val videos = explorationAdapterItem.videos ?: ArrayList()
                bannerArranger.arrange(images, videos, doAppend = false)

                banners?.apply {
                    if (isNotEmpty()) {
                        bannerArranger.adjustBannerIndices(this)
                        forEach {

                            // Uses the same overflow rule as the append path, but here the banner
                            // is inserted without checking what already occupies the slot.
                            if (it.cAdjustedIndex > items.size) {
                                it.cAdjustedIndex = 0
                                leftoverBanners.add(it)
                                return@forEach
                            }
                            val bannerState = BannerArranger.wrapBanner(it)
                            if (bannerState.hasBannerType()) {
                                items.add(it.cAdjustedIndex, bannerState)
                            }
                        }
                    }
                }
            }
        }
        // The same BannerListState instance is returned on every call, carrying the changeType and
        // updateCount set above.
        return state
    }

    override fun hasMore(): Boolean {
        return model.moreAvailable
    }

    override fun isPageVisible(): Boolean {
        return view.isVisibleToUser
    }

    override fun onInit() {
        model.fetch()
    }

    /**
     * The tab goes back to its top when left, so it is shown again with the recommendations
     * fetched afresh.
     */
    override fun onLeaveTab() {
        model.fetch()
    }

    /**
     * A non-empty scheme takes priority. Otherwise the banner's activity opens as an article. With
     * neither, nothing opens, although the log info has already been set.
     */
    override fun onPromotionClick(banner: ExplorationResponse.PromotionBannerItem, mediaType: String?) {
        val pageMeta = PageMeta.create()
        pageMeta.put("type", banner.type)
        pageMeta.put("media_type", mediaType)
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._S3_A_323), pageMeta, ViewableData.Type.PROMOTION)
            val scheme = banner.scheme
            if (scheme != null && scheme.isNotEmpty()) {
                navigateToUri(banner.scheme, null)
            } else {
                banner.activity?.let { openArticleDetail(it) }
            }
        }
    }

    override fun onRefresh() {
        StoryLogger.logAction(view)
        view.setSwipeRefreshStatus(true)
        model.fetch()
    }

    override fun showActivityMedia(activityModel: ActivityModel, imageKey: String, mediaPosition: Int) {
        // Popular videos open in a dedicated video feed, and any other activity opens the feed
        // list. Both receive the same mediaPosition and the same click logging.
        if(activityModel.ispopularVideo()){
            Navigator(view).apply {
                transition = Navigator.TransitionStyle.DETAIL
                setLogInfo(ActionCode.create(ClickLogAction._S3_A_33),
                        PageMeta.create().apply {
                            setInfo(activityModel.iid)
                            put("media_type", activityModel.mediaType?.value())
                            setIk(imageKey)
                        }, null)
                startIntent(PopularVideoFeedActivity.createIntent(navigatorContext, activityModel.activityId, mediaPosition), true)
            }
        } else {
            Navigator(view).apply {
                transition = Navigator.TransitionStyle.DETAIL
                setLogInfo(ActionCode.create(ClickLogAction._S3_A_33), PageMeta.create().apply {
                    setInfo(activityModel.iid)
                    put("media_type", activityModel.mediaType?.value())
                    setIk(imageKey)
                }, null)
                startIntent(FeedRecyclerActivity.createIntent(navigatorContext, activityModel.activityId, mediaPosition), true)
            }
        }
    }

    /**
     * Only types 1 and 2 reach the base class; any other type is dropped.
     */
    override fun showContents(type: Int, vararg data: Any) {
        when(type) {
            1 -> super.showContents(type, *data)
            2 -> super.showContents(type, *data)
            else -> {}
        }
    }

    override fun refreshList() {
        // After this call, hasMore returns false.
        model.moreAvailable = false
    }

    override fun showHashTagBanner(item: ExplorationResponse.HashTagBannerItem) {
        // A hashtag banner without a scheme has no target, so the tap is ignored and nothing is
        // logged.
        if(StringUtils.isEmpty(item.scheme)) return
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._S3_A_322), null, ViewableData.Type.POPUlAR_HASH_TAG)
            navigateToUri(item.scheme, null)
        }
    }

    override fun openProfileFromSuggest(id: String?, actionCode: ActionCode?, pageMeta: PageMeta?) {
        // The click is logged with the caller's own action code and meta, and then id is opened as
        // a URI.
        PageLogger.logPageClickWithMeta(view, actionCode, pageMeta)
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            navigateToUri(id, null)
        }
    }

    override fun showRecommendBanner(banner: ExplorationResponse.RecommendBannerItem, position: Int) {
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._CO_A_71), PageMeta.create().apply { put("index", position); setInfo(banner.iid) }, ViewableData.Type.SUGGESTED_STORY)
            openArticleDetail(banner.activity)
        }
    }

    override fun showRecommendItem(item: ExplorationResponse.RecommendBannerItem) {
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._CO_A_214), null, ViewableData.Type.SUGGESTED_STORY)
            openProfile(item.profile)
        }
    }

    override fun showMessage(address: String) {
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._CO_A_71), null, ViewableData.Type.SUGGESTED_STORY_TELLER)
            // The address is passed to shareText rather than navigated to.
            shareText(address)
        }
    }

    override fun showPromotionBanner(item: ExplorationResponse.PromotionBannerItem) {
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._CO_A_214), null, ViewableData.Type.PROMOTION)
            openProfile(item.profile)
        }
    }

    override fun showTodayBanner(item: ExplorationResponse.TodayBannerItem) {
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(ActionCode.create(ClickLogAction._CO_A_214), null, ViewableData.Type.SUGGESTED_STORY_TELLER)
            openProfile(item.profile)
        }
    }

    /**
     * Builds the shared row list page by page. Each pinned group holds two images and one video
     * and is followed by up to 3 * groupCount single-image rows. Media that cannot complete a
     * group is held in the leftover lists for the next call.
     */
    class BannerArranger {
        val state: BannerListState = BannerListState()
        val leftoverImages = ArrayList<ActivityModel>()
        val leftoverVideos = ArrayList<ActivityModel>()
        val leftoverBanners = ArrayList<Banner>()
        /**
         * Chooses the group shape: false puts the video last and true puts it first. It flips
         * after every group.
         */
        var alternateFlag: Boolean = false
        /**
         * convert overwrites this before every page, so 2 only holds until the first call.
         */
        var groupCount: Int = 2

        companion object {
            /**
             * bannerType starts as UNKNOWN and is then replaced by banner.type, so the
             * hasBannerType check in convert depends on the banner's own type.
             */
            fun wrapBanner(banner: Banner): BannerState {
                return BannerState().apply {
                    activities = ArrayList()
                    bannerType = Banner.Type.UNKNOWN
                    visible = true
                    expanded = true
                    this.banner = banner
                    bannerType = banner.type
                }
            }

            /**
             * Null lists are ignored. Each activity gets its thumbnail index through
             * MediaThumbnailHelper.
             */
            fun initMediaThumbnails(contents: List<ActivityModel>?) {
                contents ?: return

                val size = contents.size
                (0 until size).forEach { i ->
                    val activity = contents[i]
                    MediaThumbnailHelper.initMediaThumbnailIndex(activity)
                }
            }
        }

        // Converts each banner's index into a position in the arranged item list.
        fun adjustBannerIndices(banners: List<Banner>) {
            val items = state.items
            var pinnedCount = 0
            var bannerCount = 0

            // Counts the pinned groups and the banners already in the list, since both shift where
            // new banners land.
            items.forEach {
                if(it.pinned) {
                    pinnedCount += 1
                }
                if(it.hasBannerType()) {
                    bannerCount += 1
                }
            }

            // Banners with index 0 keep their cAdjustedIndex but still add to bannerCount. The
            // return inside forEach leaves the whole method, so the first nonzero-index banner
            // that already has a positive cAdjustedIndex stops adjustment for every banner after
            // it.
            banners.forEach {
                if(it.index != 0) {
                    if(it.cAdjustedIndex > 0) return
                    val adjustedIndex = it.index - bannerCount
                    val divided = if(adjustedIndex > 0) Math.ceil(adjustedIndex.toDouble().div(3)).toInt() else 0
                    val videoPlaceIndex = Math.min(divided, pinnedCount)
                    // Example with pinnedCount 2 and bannerCount 0: index 5 gives adjustedIndex 5,
                    // divided ceil(5 / 3) = 2, videoPlaceIndex 2, and a result of 0 + (5 - 2) * 3
                    // + 2 = 11. A following banner with index 8 then sees bannerCount 1:
                    // adjustedIndex 7, divided 3 capped at 2, and a result of 1 + 15 + 2 = 18.
                    val cAdjustedIndex = Math.max(bannerCount + (adjustedIndex - videoPlaceIndex) * 3 + videoPlaceIndex, 0)
                    it.cAdjustedIndex = cAdjustedIndex
                }
                bannerCount++
            }
        }

        fun arrange(newImages: MutableList<ActivityModel>?, newVideos: MutableList<ActivityModel>, doAppend: Boolean) {
            // A null image list leaves everything untouched, even when doAppend is false, so the
            // old items stay.
            newImages ?: return
            val state = this.state

            if(!doAppend) {
                state.items.clear()
            } else {
                with(state.items) {
                    var position = this.size - 1
                    // With fewer than two existing items, nothing is topped up and layout starts
                    // directly with a new group.
                    if (position > 0) {
                        // After a pinned group, the images are first trimmed to a multiple of
                        // three and then a run of up to 3 * groupCount singles is added.
                        if(this[position].pinned) {
                            bufferRemainder(newImages)
                            if(bufferIfSmall(newImages)) return

                            val count = 3 * groupCount
                            repeat(count) {
                                if (newImages.size > 0) {
                                    this.add(BannerState(newImages.removeAt(0)))
                                }
                            }
                        } else {
                            if(bufferIfSmall(newImages)) return

                            // Counts the single-image rows after the last pinned group, skipping
                            // banners, in order to fill an unfinished run.
                            var tmpAfter = 0
                            while (-1 < position) {
                                if(this[position].pinned) {
                                   break
                                }
                                if(!this[position].hasBannerType()) {
                                    tmpAfter += 1
                                }
                                position -= 1
                            }

                            val tempGroup = groupCount * 3
                            val filterSize = if(tmpAfter > tempGroup) 3 else tempGroup
                            // Example with groupCount 2: four trailing singles give filterSize 6
                            // and remainder 4, so two images are added. Eight trailing singles
                            // give filterSize 3 and remainder 2, so one is added. The filterSize
                            // check covers groupCount 0 with no trailing singles.
                            val remainder = if (filterSize > 0) tmpAfter % filterSize else 0
                            if(remainder > 0) {
                                (0 until filterSize - remainder).forEach { _ ->
                                    if (newImages.size > 0) {
                                        this.add(BannerState(newImages.removeAt(0)))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Example on a fresh list with groupCount 2, 11 images and 2 videos. The first group
            // takes images 1 and 2 with video 1, and six singles follow. The second group takes
            // video 2 with two images, and the last image goes to leftoverImages.
            while (newImages.size > 0) {
                // Without videos, all images wait for the next page.
                if (newVideos.size <= 0) {
                    leftoverImages.addAll(newImages)
                    newImages.clear()
                    break
                }
                // A group takes two images and one video, so fewer than two images are kept for the next page.
                if (newImages.size < 2) {
                    leftoverImages.addAll(newImages)
                    leftoverVideos.addAll(newVideos)
                    newImages.clear()
                    newVideos.clear()
                    break
                }

                // The checks above guarantee at least two images and one video, so every group
                // holds exactly three activities.
                val even = !alternateFlag
                val thisBannerSize = 3
                val bannerActivities = ArrayList<ActivityModel>()
                repeat(thisBannerSize) { index ->
                    if (even) {
                        if(index == (thisBannerSize - 1)) {
                            bannerActivities.add(newVideos.removeAt(0))
                        } else if (newImages.size > 0) {
                            bannerActivities.add(newImages.removeAt(0))
                        }
                    } else {
                        if (index == 0) {
                            bannerActivities.add(newVideos.removeAt(0))
                        } else if (newImages.size > 0) {
                            bannerActivities.add(newImages.removeAt(0))
                        }
                    }
                }

                this.state.items.add(BannerState().apply {
                    this.activities = ArrayList()
                    this.bannerType = Banner.Type.UNKNOWN
                    this.expanded = true
                }.apply {
                    activities = bannerActivities
                    // visible is true only for groups built while alternateFlag was true, that is,
                    // the video-first groups.
                    pinned = true
                    visible = !even
                })

                alternateFlag = !alternateFlag

                // Trims the images to a multiple of three and stops if fewer than three remain, so
                // single-image rows are always added in whole threes.
                bufferRemainder(newImages)
                if(bufferIfSmall(newImages)) return
                val size = 3 * groupCount
                repeat(size) {
                    if (newImages.size > 0) {
                        this.state.items.add(BannerState(newImages.removeAt(0)))
                    }
                }
            }
        }

        fun bufferRemainder(newImages: MutableList<ActivityModel>) {
            if(newImages.size >= 3) {
                // Moves the last size % 3 images to leftoverImages, taking them from the end
                // backward, so they land in reverse order. Of 8 images, the 8th and then the 7th
                // are moved.
                val bufferAmount = newImages.size % 3
                (0 until bufferAmount).forEach { _ ->
                    leftoverImages.add(newImages.removeAt(newImages.size - 1))
                }
            }
        }

        fun bufferIfSmall(newImages: MutableList<ActivityModel>): Boolean {
            // With fewer than three images, all of them are parked, and true tells the caller to
            // stop arranging.
            return if(newImages.size < 3) {
                leftoverImages.addAll(newImages)
                newImages.clear()
                true
            } else {
                false
            }
        }
    }

    class MediaThumbnailHelper {
        companion object {
            fun initMediaThumbnailIndex(activity: ActivityModel) {
                // A non-negative index means a choice was already made, so it is kept; only
                // negative values trigger a pick.
                if (activity.mediaThumbnailIndex >= 0) return

                val media = activity.media
                // No media or a single media item always gives index 0.
                val thumbnail: Int = if (media == null || media.isEmpty()) {
                    0
                } else {
                    if (activity.media.size == 1) 0
                    else {
                        when {
                            // Mixed media picks among the video positions. For media [image,
                            // video, image, video] the candidates are 1 and 3, and with no videos
                            // the index falls back to 0. Other media types pick at random from the
                            // first five positions, or from all of them when there are fewer than
                            // five.
                            activity.mediaType == ActivityModel.MediaType.MIXED -> {
                                val mediaList = activity.media
                                val videoList = mediaList.withIndex().asSequence().filter { it.value is VideoMediaModel }.map { it.index }.toList()
                                when {
                                    videoList.isEmpty() -> 0
                                    videoList.size == 1 -> videoList.first()
                                    else -> videoList[Random().nextInt(videoList.size)]
                                }
                            }
                            else -> Random().nextInt(if (activity.media.size < 5) activity.media.size else 5)
                        }
                    }
                }
                activity.mediaThumbnailIndex = thumbnail
            }
        }
    }

}
