/*
 * Adapter for the article detail list, built on the comments adapter. onCreateContentViewHolder
 * maps each article row type to its own view holder, onBindContentViewHolder binds that row's
 * ArticleModel, and any other type falls through to the comments adapter. Transition state
 * (selected image key, URL, corner type, shared-view size) and pager sizing live in adapter fields
 * that holders read at bind time. Media and TV rows implement FeedItemActions so the centred row
 * can play while others pause. Ad rows load one ad per slot and record progress in adapter-level
 * state; a holder starts a load only while its slot is INIT.
 */
package com.kakao.story.ui.article_detail

import android.content.Context
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.ScrapModel
import com.kakao.story.ui.widget.ContextMenuHelper
import com.kakao.story.ui.widget.FriendButtonPresenter
import com.kakao.story.ui.widget.ProfileView
import app.feed.ui.ArticleHeaderHolder
import app.feed.ui.SyriNiaFeedHolder
import app.feed.ui.ScrapViewHolder
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.feed3.CommentItemHolder
import android.widget.TextView
import app.article.ui.MultiActionClickListener
import com.kakao.story.util.UrlUtils
import app.feed.activity.FeedItemActions
import app.ui.binding.ArticleMixedItemBinding
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLoader
import com.kakao.story.data.model.ArticleModel
import com.kakao.story.data.model.ArticleType
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.Media
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.response.ApplicationResponse
import com.kakao.story.ui.activity.comment.ArticleCommentsAdapter
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.ArticleViewPager
import com.kakao.story.ui.widget.HashtagSpan
import com.kakao.story.ui.widget.LocationSpan
import com.kakao.story.ui.widget.overlayview.OverlayController
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity
import com.kakao.story.ui.widget.rollingviewpager.IndicatorView
import app.feed3.LikeThumbnailHolder
import app.article.ui.ShareCountClickListener
import app.ui.dispatch.ClickDispatcher
import com.kakao.story.ui.activity.DispatchClickListener
import android.widget.ImageView
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.prefs.AccountPreference
import com.kakao.story.ui.widget.ProfileNameTextView
import text.StringFormatter
import android.view.ViewStub
import app.feed.activity.SharedActivityViewHolder
import app.feed.ui.MusicView
import app.ui.binding.MusicBinding
import com.kakao.story.data.model.ActivityRefModel
import theme.ThemeUtils

/**
 * Every listener may be null. Holders call them with ?., so a null listener makes that tap do
 * nothing. The comment-related listeners are handed to ArticleCommentsAdapter.
 */
class ArticleDetailAdapter(
        context: Context,
        commentItemLayoutListener: CommentItemHolder.CommentActionListener?,
        commentLoadingControlListener: ArticleCommentsAdapter.OnCommentLoadingControlListener?,
        @JvmField val scrapListener: OnScrapListener?,
        @JvmField val userProfileListener: LikeThumbnailHolder.LikeListener?,
        profileListener: ArticleCommentsAdapter.OnProfileListener?,
        @JvmField val hashtagListener: HashtagSpan.HashtagClickListener?,
        @JvmField val locationListener: LocationSpan.OnLocationClickListener?,
        @JvmField val tagsListener: ArticleTagsLayout.ArticleTagsListener?,
        @JvmField val musicPlayListener: OnMusicListener?,
        @JvmField val shareIntentListener: OnShareArticleListener?,
        @JvmField val photoListener: OnPhotoClickListener?,
        @JvmField val moreListener: OnMoreClickListener?,
        @JvmField val openApplicationListener: OnApplicationListener?,
        @JvmField val giftListener: OnCelebrateListener?) : ArticleCommentsAdapter(context, commentLoadingControlListener, commentItemLayoutListener, profileListener) {

    /** 전환 애니메이션으로 열린 사진의 키, URL, 모서리 형태와 공유 뷰 크기. */
    var selectedImageKey: String? = null
    var selectedImageUrl: String? = null
    /**
     * Read when a photo is tapped, not at bind time, and passed to OnPhotoClickListener as
     * pIsAnimation.
     */
    var isStartAnimation = false
    var cornerType: ArticleCornerType? = null
    /**
     * A single-media row gets these sizes only when its media key equals selectedImageKey; every
     * other single-media row gets 0. The pager row always receives them.
     */
    var shareViewWidth = 0
    var shareViewHeight = 0

    /** 미디어 페이저의 여러 장 여부와 이미지 크기. showMediaList가 갱신한다. */
    var isSeveralImage = false
    /**
     * MediaViewHolder.bind applies these to the pager's imageSize. getMediaSize returns 0, 0 when
     * no media has a known size.
     */
    var mediaWidth = 0
    var mediaHeight = 0

    /** 광고 슬롯 상태. 화면이 다시 보일 때 끝난 슬롯만 다시 요청한다. */
    var nativeAdState = NativeAdState.INIT
    var bannerAdState = BannerAdState.INIT
    /**
     * Each holder's attach stores itself here, so the adapter keeps the most recently bound holder
     * of each ad kind.
     */
    var nativeAdHolder: NativeAdViewHolder? = null
    var bannerAdHolder: BannerAdViewHolder? = null

    enum class NativeAdState { INIT, LOADING, LOADED, FAILED }

    enum class BannerAdState { INIT, LOADING, LOADED, FAILED }

    interface OnShareArticleListener {
        fun onShareArticle(activityModel: ActivityModel)
    }

    /**
     * pPosition is the tapped index in pMediaModelList, pView is the tapped view, and pIsAnimation
     * is isStartAnimation at the moment of the tap.
     */
    interface OnPhotoClickListener {
        fun onPhotoClick(pMedia: ActivityModel, pMediaModelList: List<Media>, pAuthor: ProfileModel?, pPosition: Int, pView: View?, pIsAnimation: Boolean)
    }

    interface OnMusicListener {
        fun onPlayMusic(activityModel: ActivityModel)
    }

    /**
     * onCopyText receives URLs from the scrap context menu's url_copy item. onScrapClick receives
     * taps on a scrap card.
     */
    interface OnScrapListener {
        fun onOpenScrap(activityModel: ActivityModel)

        fun onCopyText(url: String)

        fun onScrapClick(activityModel: ActivityModel)
    }

    interface OnCelebrateListener {
        fun onCelebrate(activityModel: ActivityModel)
    }

    interface OnApplicationListener {
        fun onOpenApplication(application: ApplicationResponse)
    }

    interface OnMoreClickListener {
        fun onMoreClick(activityModel: ActivityModel)
    }

    /**
     * View types are ArticleType ordinals. Several types share one holder (for example, all four
     * scrap types build ScrapCardViewHolder), and unmatched types are built by the comments
     * adapter.
     */
    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The date and partial-friends layouts are passed in so DateLayoutListener can
            // reposition the friend count inside this row.
            ArticleType.PROFILE.ordinal -> LayoutInflater.from(context).inflate(R.layout.article_detail_adapter_profile_item, viewGroup, false).let {
                ProfileViewHolder(it, it.findViewById(R.id.rl_date_layout), it.findViewById(R.id.vg_partial_friends_count))
            }
            // A bare frame sized MATCH_PARENT by WRAP_CONTENT; the holder adds its media layout as
            // the frame's only child.
            ArticleType.MEDIA_SINGLE.ordinal -> SingleMediaViewHolder(FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            ArticleType.SHARE_MEDIA.ordinal, ArticleType.SHARE_MEDIA_CHANNEL.ordinal ->
                SharedMediaViewHolder(LayoutInflater.from(context).inflate(R.layout.article_detail_adapter_media_item, viewGroup, false))
            ArticleType.KAKAO_TV_SCRAP.ordinal, ArticleType.SHARE_KAKAO_TV_SCRAP.ordinal -> SyriNiaScrapViewHolder(FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            ArticleType.SCRAP.ordinal, ArticleType.RICH_SCRAP.ordinal, ArticleType.SHARE_SCRAP.ordinal, ArticleType.SHARE_RICH_SCRAP.ordinal ->
                ScrapCardViewHolder(FrameLayout(context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                })
            ArticleType.MUSIC.ordinal ->
                MusicViewHolder(LayoutInflater.from(context).inflate(R.layout.music_view, viewGroup, false))
            // The boolean is true only for SHARE_MUSIC, which tells the holder to inflate the
            // music stub.
            ArticleType.SHARE_MUSIC.ordinal, ArticleType.SHARE_TEXT.ordinal, ArticleType.SHARE_DELETE.ordinal, ArticleType.SHARE_BLINDED.ordinal ->
                SharedActivityRowHolder(LayoutInflater.from(context).inflate(R.layout.feed_activity_shared_activity_object, viewGroup, false),
                        viewType == ArticleType.SHARE_MUSIC.ordinal)
            ArticleType.ARTICLE.ordinal ->
                ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.article_detail_adapter_article_item, viewGroup, false))
            ArticleType.FEED_BACK.ordinal ->
                FeedbackViewHolder(LayoutInflater.from(context).inflate(R.layout.article_detail_adapter_feedback_item, viewGroup, false))
            // BIZBOARD rows use the media-only ad layout.
            ArticleType.BIZBOARD.ordinal ->
                BannerAdViewHolder(LayoutInflater.from(context).inflate(R.layout.article_detail_adapter_ad_item, viewGroup, false))
            else -> super.onCreateContentViewHolder(viewGroup, viewType)
        }
    }

    /**
     * Dispatch goes by holder class, not by view type. SharedMediaViewHolder is a MediaViewHolder,
     * so it matches that branch and its overridden bind runs. Ad holders only get attach(), which
     * does not read the article.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, contentViewType: Int) {
        val article = list[position]
        when (holder) {
            is ProfileViewHolder -> holder.bind(article)
            is SingleMediaViewHolder -> holder.bind(article)
            is MediaViewHolder -> holder.bind(article)
            is SyriNiaScrapViewHolder -> holder.bind(article)
            is ScrapCardViewHolder -> holder.bind(article)
            is MusicViewHolder -> holder.bind(article)
            is SharedActivityRowHolder -> holder.bind(article)
            is ArticleViewHolder -> holder.bind(article)
            is FeedbackViewHolder -> holder.bind(article)
            is AdSlotViewHolder -> holder.attach()
            else -> super.onBindContentViewHolder(holder, position, contentViewType)
        }
    }

    /** 사진 한 장을 보여주는 행. 행마다 자기 미디어 순번을 가진다. */
    inner class SingleMediaViewHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView), FeedItemActions {
        val mediaLayout = MixedArticleItemLayout(context, ArticleMixedItemBinding.inflate(LayoutInflater.from(context)), false)
        private val overlay = OverlayController(context, itemView, OverlayViewActivity.OverlayMode.NONE)

        init {
            itemView.addView(mediaLayout.view)
        }

        // The row's on-screen centre Y, which CenterItemScrollListener compares with the list's screen bounds.
        override fun getAdapterPosition2(): Int = IntArray(2).also { itemView.getLocationOnScreen(it) }[1] + itemView.height / 2

        // The list's centre row plays its video or GIF; rows leaving the centre pause.
        override fun refreshContent() {
            mediaLayout.onPlay()
        }

        override fun releaseResources() {
            mediaLayout.onPause()
        }

        /**
         * Binds only the first item of mediaList; mediaPosition and mediaCount tell the layout
         * where that item sits in the post. A missing activityModel or media returns early and
         * leaves whatever a recycled row showed before.
         */
        fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            val media = article.mediaList?.firstOrNull() ?: return
            mediaLayout.focusedIndex = article.mediaPosition
            // Falls back to TOP corners when no cornerType is set.
            mediaLayout.setCornerType(cornerType ?: ArticleCornerType.TOP)
            // 전환 애니메이션으로 고른 사진만 공유 뷰 크기를 받는다.
            val selected = media.key != null && media.key == selectedImageKey
            // Example: if selectedImageKey is "a", only the row whose media key is "a" gets
            // shareViewWidth, shareViewHeight and selectedImageUrl, and every other row passes 0,
            // 0 and null. A null key never matches. Taps report against activityModel.media, the
            // whole list, not this row's single item.
            mediaLayout.bindMedia(activityModel, media, article.mediaPosition, article.mediaCount,
                    photoClickListener(activityModel, activityModel.media), overlay,
                    if (selected) shareViewWidth else 0, if (selected) shareViewHeight else 0,
                    if (selected) selectedImageUrl else null)
        }
    }

    /** 여러 미디어를 넘겨 보는 페이저 행. */
    open inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), FeedItemActions {
        val viewPager: ArticleViewPager = itemView.findViewById(R.id.vp_article_media)
        val pageIndicator: IndicatorView = itemView.findViewById(R.id.v_article_media_indicator)
        val borderView: View? = itemView.findViewById(R.id.v_article_media_border)
        /**
         * Created once per holder and refilled through setItems on every bind.
         */
        val pagerAdapter = ArticleMediaAdapter(context, OverlayController(context, viewPager, OverlayViewActivity.OverlayMode.NONE), viewPager)

        /** 테두리 뷰가 없는 행은 투명하게 그려진다. */
        val isTransparent: Boolean
            get() = borderView == null

        init {
            viewPager.adapter = pagerAdapter
        }

        override fun getAdapterPosition2(): Int = IntArray(2).also { itemView.getLocationOnScreen(it) }[1] + itemView.height / 2

        // Only the page on screen plays.
        override fun refreshContent() {
            pagerAdapter.getHolder(viewPager.currentItem)?.onPlay()
        }

        override fun releaseResources() {
            pagerAdapter.getHolder(viewPager.currentItem)?.onPause()
        }

        /**
         * Unlike the single-media row, this hands every transition field to the pager adapter
         * without checking the key. selectImagePosition goes to articleIndex and, when it is in
         * range, becomes the current page.
         */
        open fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            // A null list binds as empty, which gives no pages and a hidden indicator.
            val mediaList = article.mediaList ?: emptyList()
            pagerAdapter.activityModel = activityModel
            pagerAdapter.scrollAnchor = cornerType ?: ArticleCornerType.TOP
            pagerAdapter.articleIndex = selectImagePosition
            pagerAdapter.pendingWidth = shareViewWidth
            pagerAdapter.pendingHeight = shareViewHeight
            pagerAdapter.sourcePath = selectedImageUrl
            pagerAdapter.mediaClickListener = photoClickListener(activityModel, mediaList)
            pagerAdapter.setItems(mediaList)
            viewPager.setSeveralImageScale(isSeveralImage)
            viewPager.imageSize.set(mediaWidth, mediaHeight)
            // Example: selectImagePosition 3 with two media leaves the current page as it is
            // instead of selecting a page that does not exist.
            if (selectImagePosition < mediaList.size) {
                viewPager.currentItem = selectImagePosition
            }
            // The indicator is attached after currentItem is set, and it is shown only for two or
            // more pages.
            pageIndicator.setViewPager(viewPager)
            pageIndicator.visibility = if (mediaList.size > 1) View.VISIBLE else View.GONE
        }
    }

    /** 글의 본문 글자. */
    class ArticleHolder(@JvmField val contentTextView: TextView)

    /** 글 본문 행. */
    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val articleHolder = ArticleHolder(itemView.findViewById(R.id.tv_article_content))
        val tagsLayout: ArticleTagsLayout = itemView.findViewById(R.id.article_tags_layout)

        fun bind(article: ArticleModel) {
            // Decorated text in FULL_VIEW, with hashtagListener handling hashtag taps. A null
            // activityModel sets the text to null, which clears the recycled content.
            articleHolder.contentTextView.text = article.activityModel?.let { DecoratorModel.getDecoratedTextForTextView(context, it, null,
                    DecoratorModel.ViewTypeForDeco.FULL_VIEW, articleHolder.contentTextView, null, hashtagListener, null, null) }
            tagsLayout.listener = tagsListener
            article.activityModel?.let { tagsLayout.bind(it) }
        }
    }

    /** 느낌과 공유 수 행. 행을 누르면 느낌/공유 목록, 느낌 수는 느낌 탭, 공유 수는 공유 탭을 연다. */
    inner class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val likeCountText: TextView = itemView.findViewById(R.id.tv_like_count)
        val shareCountText: TextView = itemView.findViewById(R.id.tv_share_count)

        fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            // Example: likeCount 12 shows the button_emotion string, a space, and 12.
            likeCountText.text = context.getString(R.string.button_emotion) + " " + activityModel.likeCount
            shareCountText.text = context.getString(R.string.title_share) + " " + activityModel.shareCount
            shareCountText.visibility = if (activityModel.shareCount > 0) View.VISIBLE else View.GONE
            itemView.setOnClickListener(ClickDispatcher(this@ArticleDetailAdapter, 5, activityModel))
            likeCountText.setOnClickListener(DispatchClickListener(this@ArticleDetailAdapter, 4, activityModel))
            shareCountText.setOnClickListener(ShareCountClickListener(this@ArticleDetailAdapter, activityModel, 0))
        }
    }

    /**
     * 공유된 글의 미디어 행. 페이저 위에 원글의 본문을 보이고, 본문을 누르면 원글을 연다.
     */
    inner class SharedMediaViewHolder(itemView: View) : MediaViewHolder(itemView) {
        @JvmField val articleHolder = ArticleHolder(itemView.findViewById(R.id.tv_article_content))

        override fun bind(article: ArticleModel) {
            // super.bind sets up the pager first. If activityModel is null, super.bind returns
            // early but this method continues, so the text becomes null and is hidden.
            super.bind(article)
            val shared = article.activityModel
            articleHolder.contentTextView.text = shared?.content
            articleHolder.contentTextView.visibility = if (shared?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
            articleHolder.contentTextView.setOnClickListener(MultiActionClickListener(0, this, article, this@ArticleDetailAdapter))
        }
    }

    /** A link's card (its picture, title, description and host); a tap opens the link. */
    inner class ScrapCardViewHolder(private val frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
        /**
         * Each bind builds a new ScrapViewHolder from the scrap's own layout and replaces the
         * frame's previous child, so the card layout can change between binds of the same row.
         */
        fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            val scrap = activityModel.scrap ?: return
            val card = ScrapViewHolder(context, scrap.getScrapLayout())
            // The two SHARE_ scrap types bind as shared; SCRAP and RICH_SCRAP bind as not shared.
            card.shared = article.type == ArticleType.SHARE_SCRAP || article.type == ArticleType.SHARE_RICH_SCRAP
            card.bindScrap(scrap)
            frame.removeAllViews()
            frame.addView(card.view)
            // The tap listener sits on the whole frame, and a null scrapListener makes the tap do
            // nothing.
            frame.setOnClickListener { scrapListener?.onScrapClick(activityModel) }
        }
    }

    /** 음악 글의 음악 카드(앨범 사진, 제목, 가수). 카드를 누르면 음악을 재생한다. */
    inner class MusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val musicLayout = MusicView(context, MusicBinding.bind(itemView))

        fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            musicLayout.bindActivity(activityModel)
            musicLayout.getMusicRoot().setOnClickListener { musicPlayListener?.onPlayMusic(activityModel) }
        }
    }

    /**
     * 공유된 글 행. 원글의 글쓴이와 본문(음악 글은 음악 카드도)을 보이고, 누르면 원글을 연다.
     * 지워졌거나 가려진 원글은 그 안내만 보인다.
     */
    inner class SharedActivityRowHolder(itemView: View, music: Boolean) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the last bound original so that the more-click listener, created once in the
         * constructor, acts on the current article. Before the first bind, the click does nothing.
         */
        private var shared: ActivityModel? = null
        val sharedLayout = SharedActivityViewHolder(context, itemView, music,
                View.OnClickListener { shared?.let { moreListener?.onMoreClick(it) } }, ThemeUtils.getViewTypeColor(context)).apply { tagsLayout?.listener = tagsListener }
        /**
         * For music rows, the ll_object_primary stub is inflated with music_view once, at
         * construction. Other rows leave the stub as it is and musicLayout null.
         */
        val musicLayout = if (music) itemView.findViewById<ViewStub>(R.id.ll_object_primary).run {
            layoutResource = R.layout.music_view
            MusicView(context, MusicBinding.bind(inflate()))
        } else null

        fun bind(article: ArticleModel) {
            // Only ActivityRefModel articles bind. Any other model leaves the row and shared
            // unchanged.
            val activityModel = article.activityModel as? ActivityRefModel ?: return
            shared = activityModel
            sharedLayout.bind(activityModel)
            musicLayout?.bindActivity(activityModel)
            musicLayout?.getMusicRoot()?.setOnClickListener { musicPlayListener?.onPlayMusic(activityModel) }
        }
    }

    /** 스크랩한 TV 영상 행. 재생 여부는 영상 자리(SyriNiaFeedHolder)가 정한다. */
    inner class SyriNiaScrapViewHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView), FeedItemActions {
        val scrapHolder = SyriNiaFeedHolder(context, SyriNiaFeedHolder.Origin.DETAIL)

        init {
            itemView.addView(scrapHolder.view)
        }

        fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            // A shared TV scrap plays the scrap of the original article.
            val scrap = (activityModel.`object` as? ActivityModel)?.scrap ?: activityModel.scrap ?: return
            scrapHolder.loadVideo(scrap.title, UrlUtils.extractTvId(scrap.url), scrap.url, SyriNiaFeedHolder.Origin.DETAIL, activityModel)
        }

        override fun getAdapterPosition2(): Int = IntArray(2).also { itemView.getLocationOnScreen(it) }[1] + itemView.height / 2

        /**
         * Mirrors the media rows: autoplay resumes when the row is centred and playback pauses
         * when it leaves.
         */
        override fun refreshContent() {
            scrapHolder.resumeAutoPlay()
        }

        override fun releaseResources() {
            scrapHolder.pausePlayback()
        }
    }

    /**
     * Each tap forwards the index reported by the layout, the given list (empty when null), the
     * author, and isStartAnimation read at tap time.
     */
    private fun photoClickListener(activityModel: ActivityModel, mediaList: List<Media>?) =
            object : MixedArticleItemLayout.ItemClickListener {
                override fun onItemClick(clicked: Int, v: View) {
                    photoListener?.onPhotoClick(activityModel, mediaList ?: emptyList(), activityModel.actor, clicked, v, isStartAnimation)
                }
            }

    /**
     * 광고 한 칸. 광고 단위 id로 한 건을 받아 이 행의 레이아웃에 붙인다.
     */
    abstract inner class AdSlotViewHolder(itemView: View, layoutFactory: Function0<Any>) : RecyclerView.ViewHolder(itemView) {
        var adUnitId: String? = null
        var adBinder: NativeAdBinder? = null
        /**
         * Built on first use by calling layoutFactory and casting the result to NativeAdLayout.
         * Both factories in this file build one.
         */
        private val adLayout by lazy { layoutFactory.invoke() as NativeAdLayout }

        /**
         * Called from onBindContentViewHolder every time the row binds.
         */
        abstract fun attach()

        /**
         * Receives the outcome of loadAd: true after an ad is bound, false on an error or an empty
         * result.
         */
        abstract fun onLoadState(loaded: Boolean)

        /**
         * adUnitId is stored even when the context is not a FragmentActivity. In that case nothing
         * is loaded, onLoadState is not called, and the slot keeps the state the caller set.
         */
        fun loadAd(adUnitId: String) {
            this.adUnitId = adUnitId
            val activity = context as? FragmentActivity ?: return
            NativeAdLoader(activity, adUnitId).load(1, object : NativeAdLoader.AdLoadListener {
                override fun onAdLoadError(loader: NativeAdLoader, errorCode: Int) {
                    onLoadState(false)
                }

                override fun onAdLoaded(loader: NativeAdLoader, ads: List<NativeAdBinder>) {
                    // Only the first ad is used, and an empty list counts as a failure.
                    val binder = ads.firstOrNull()
                    if (binder == null) {
                        onLoadState(false)
                        return
                    }
                    // The previous binder is unbound before the new one takes the layout, so at
                    // most one binder holds it.
                    adBinder?.unbind()
                    adBinder = binder
                    binder.bind(adLayout)
                    onLoadState(true)
                }
            })
        }
    }

    inner class NativeAdViewHolder(itemView: View) : AdSlotViewHolder(itemView, NativeAdWithMediaAndCta(itemView)) {
        /**
         * Registers this holder on every bind, but starts a load only from INIT and only when
         * adUnitId is set. LOADING, LOADED and FAILED never start another load here.
         */
        override fun attach() {
            nativeAdHolder = this
            if (nativeAdState == NativeAdState.INIT) {
                adUnitId?.let {
                    nativeAdState = NativeAdState.LOADING
                    loadAd(it)
                }
            }
        }

        override fun onLoadState(loaded: Boolean) {
            nativeAdState = if (loaded) NativeAdState.LOADED else NativeAdState.FAILED
        }
    }

    inner class BannerAdViewHolder(itemView: View) : AdSlotViewHolder(itemView, NativeAdMediaOnly(itemView)) {
        /**
         * Same flow as the native slot, tracked in bannerAdState.
         */
        override fun attach() {
            bannerAdHolder = this
            if (bannerAdState == BannerAdState.INIT) {
                adUnitId?.let {
                    bannerAdState = BannerAdState.LOADING
                    loadAd(it)
                }
            }
        }

        override fun onLoadState(loaded: Boolean) {
            bannerAdState = if (loaded) BannerAdState.LOADED else BannerAdState.FAILED
        }
    }

    companion object {
        /**
         * 페이저 높이를 정할 이미지 크기. 크기를 아는 첫 미디어의 가로, 세로이며 없으면 0, 0이다.
         */
        @JvmStatic
        fun getMediaSize(mediaList: List<Media>?): Size {
            // Example: for the list [image 0x0, video 1280x720], the image is skipped and 1280x720
            // is returned. Media that are neither image nor video are skipped too.
            mediaList?.forEach { media ->
                val size = when (media) {
                    is ImageMediaModel -> Size(media.width, media.height)
                    is VideoMediaModel -> Size(media.width, media.height)
                    else -> null
                }
                if (size != null && size.width > 0 && size.height > 0) {
                    return size
                }
            }
            return Size(0, 0)
        }

        @JvmStatic
        fun getAdapterContext(adapter: ArticleDetailAdapter): Context = adapter.adapterContext
    }

    /**
     * The constructor context, kept for code outside the adapter; DateLayoutListener uses it to
     * compute the margin.
     */
    val adapterContext: Context = context

    /**
     * Always this object. It sends activity clicks to moreListener and URL copies to
     * scrapListener.onCopyText, and it ignores null URLs.
     */
    @JvmField
    val articleActionListener: ArticleActionListener? = object : ArticleActionListener {
        override fun onActivityClick(model: ActivityModel) { moreListener?.onMoreClick(model) }

        override fun onUrlClick(url: String?) { url?.let { scrapListener?.onCopyText(it) } }
    }

    /**
     * 게시물 클릭, URL 복사 이벤트 리스너.
     */
    interface ArticleActionListener {
        fun onActivityClick(model: ActivityModel)

        fun onUrlClick(url: String?)
    }

    inner class ProfileViewHolder(
            itemView: View,
            val dateLayout: RelativeLayout,
            val partialFriendsLayout: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Gives DateLayoutListener access to the outer adapter.
         */
        val adapter: ArticleDetailAdapter
            get() = this@ArticleDetailAdapter

        val profileImage: ImageView = itemView.findViewById(R.id.iv_profile)
        val nameView: ProfileNameTextView = itemView.findViewById(R.id.tv_name)
        val permissionView: TextView = itemView.findViewById(R.id.tv_permission)
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
        val friendsCountView: TextView = itemView.findViewById(R.id.tv_partial_friends_count)

        /**
         * 글쓴이의 사진과 이름(누르면 글쓴이의 홈), 공개 범위와 날짜. 필독 글은 받은 친구 수(누르면 그 목록),
         * 내 일부 공개 글은 고른 친구 수를 날짜 옆에 보인다.
         */
        fun bind(article: ArticleModel) {
            val activityModel = article.activityModel ?: return
            val actor = activityModel.actor ?: return
            ImageLoader.loadImageDefaults(context, actor.profileThumbnailUrl, profileImage, ImageOptions.profileOptions)
            nameView.bindName(actor.displayName, actor.classes, actor.isBirthday)
            val openHome = View.OnClickListener { profileListener?.onGoToProfile(actor.id) }
            profileImage.setOnClickListener(openHome)
            nameView.setOnClickListener(openHome)
            val permission = activityModel.permission
            // A permission whose string id is 0 counts as none: the view is hidden, and its text
            // and icon are not updated.
            permissionView.visibility = if (permission == null || permission.permissionStringId == 0) View.GONE else View.VISIBLE
            permission?.takeIf { it.permissionStringId != 0 }?.let {
                permissionView.setText(it.permissionStringId)
                permissionView.setCompoundDrawablesWithIntrinsicBounds(it.permissionImageId, 0, 0, 0)
            }
            dateView.text = activityModel.createdAtForDetail
            val mustRead = activityModel.isMustRead
            // && binds tighter than ||. Example: a must-read post by someone else shows the count,
            // but a PARTIAL post by someone else does not.
            partialFriendsLayout.visibility = if (mustRead || permission == ActivityModel.Permission.PARTIAL && AccountPreference.isAccountId(actor.id)) View.VISIBLE else View.GONE
            // The count text is formatted even when the layout is hidden, and the string differs
            // for must-read posts.
            friendsCountView.text = StringFormatter.from(context, if (mustRead) R.string.text_for_article_detail_friend_count_must_read
                    else R.string.text_for_article_profile_friend_count).put(activityModel.allowedFriendsCount, "num").format()
            partialFriendsLayout.setOnClickListener(if (mustRead) View.OnClickListener { profileListener?.onGoToMustReadList(activityModel) } else null)
            // Every bind adds a new listener, and each listener removes itself after its first
            // layout pass.
            dateLayout.viewTreeObserver.addOnGlobalLayoutListener(DateLayoutListener(this))
        }
    }

    /**
     * 스크랩 컨텍스트 메뉴 리스너.
     */
    class ScrapMenuListener(
            private val adapter: ArticleDetailAdapter,
            private val model: ScrapModel
    ) : ContextMenuHelper.OnMenuActionListener {

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            // Only url_copy is handled, returning true; any other item returns false.
            when (item.getItemId()) {
                R.id.url_copy -> {
                    val listener = adapter.articleActionListener
                    if (listener != null) {
                        listener.onUrlClick(model.url)
                    }
                    return true
                }
            }
            return false
        }

        override fun onMenuCreate(menu: ContextMenu) {
            // Removes the generic copy item so the menu's copy action is url_copy.
            menu.removeItem(R.id.copy)
        }
    }

    class ProfileRequestCallback : ProfileView.RequestCallback<ProfileView.ProfileData> {
        override fun afterAcceptRequest(data: ProfileView.ProfileData?) {
            val profileModel = data as ProfileModel?
        }

        override fun afterCancelRequest(data: ProfileView.ProfileData?, status: FriendButtonPresenter.RequestResult) {
            val profileModel = data as ProfileModel?
        }

        override fun afterSendRequest(data: ProfileView.ProfileData?, status: FriendButtonPresenter.RequestResult) {
            val profileModel = data as ProfileModel?
        }
    }

    /**
     * 게시물 클릭을 articleActionListener로 전달.
     */
    class ActivityModelCallback(private val adapter: ArticleDetailAdapter) :
            ArticleHeaderHolder.OnModelClickListener {

        override fun onModelClick(model: ActivityModel?) {
            val listener = adapter.articleActionListener
            if (listener != null) {
                if (model == null) {
                    return
                }
                listener.onActivityClick(model)
            }
        }
    }

    class EmptyAdCallback : SyriNiaFeedHolder.Target2

    /**
     * 미디어만 있는 광고 레이아웃 생성.
     */
    class NativeAdMediaOnly(private val view: View?) : Function0<Any> {

        override fun invoke(): Any {
            // view must be a ViewGroup that contains v_media_ad, because it is cast and searched
            // here.
            val containerView = view as ViewGroup
            val mediaAdView = view.findViewById<MediaAdView>(R.id.v_media_ad)
            return NativeAdLayout.Builder(containerView)
                    .setMediaAdView(mediaAdView)
                    .setContainerViewClickable(true)
                    .build()
        }
    }

    // adfit

    /**
     * 미디어, 제목, 액션 버튼이 있는 광고 레이아웃 생성.
     */
    class NativeAdWithMediaAndCta(private val view: View?) : Function0<Any> {

        override fun invoke(): Any {
            val containerView = view as ViewGroup
            val mediaAdView = view.findViewById<MediaAdView>(R.id.v_media_ad)
            // The same as NativeAdMediaOnly, plus title and call-to-action views taken from the
            // row layout.
            return NativeAdLayout.Builder(containerView)
                    .setMediaAdView(mediaAdView)
                    .setTitleView(view.findViewById(R.id.tv_description))
                    .setCallToActionButton(view.findViewById(R.id.btn_call2action))
                    .setContainerViewClickable(true)
                    .build()
        }
    }
}
