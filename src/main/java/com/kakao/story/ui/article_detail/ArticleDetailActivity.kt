/*
 * Shows one story article with its comments, media, likes, scrap, music and ads, and routes every
 * user action to the presenter or to another screen. Intent extras are read in setData,
 * initAdapterParams and fetchByCase, then copied onto the adapter, and the presenter is asked to
 * fetch the article. The presenter reports back through the ArticleDetailView overrides, which
 * refresh adapter items, menu state, toasts and EventBus posts. Adapter, menu and share callbacks
 * are anonymous listener objects that turn clicks into Navigator transitions, API calls or
 * presenter calls. The dataChanged and pageLogged flags, the two intent keys and the menu
 * references are the state these paths share.
 */
package com.kakao.story.ui.article_detail

import app.prefs.AccountPreference
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.t0_2
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import app.api2.StoryApi
import app.api2.ApiCallback
import app.api2.ServiceLocator
import app.api3.FriendService
import callbacks.DialogActionCallback
import tasks.ActivityRunnable
import com.kakao.story.R
import com.kakao.story.data.api.ProcessingKeyStorage
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.ArticleType
import com.kakao.story.data.model.CelebrateGiftSchemeModel
import com.kakao.story.data.model.DefaultSectionInfoModel
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.Media
import com.kakao.story.data.model.PhotoModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.ShareInfoModel
import com.kakao.story.data.preferences.AppConfigPreference
import com.kakao.story.data.response.ApplicationResponse
import com.kakao.story.data.response.MusicMetaResponse
import com.kakao.story.ui.FeedSourceType
import com.kakao.story.ui.activity.UpdateArticleActivity
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity
import com.kakao.story.ui.activity.article.LikesAndSharesActivity
import com.kakao.story.ui.activity.comment.BaseArticleCommentsActivity
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.layout.article.ArticleMenuPresenter
import com.kakao.story.ui.layout.article.MenuActionProvider
import com.kakao.story.ui.layout.article.ShareMenuPresenter
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.StoryLogger
import com.kakao.story.ui.photofullview.PhotoFullViewActivity
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity
import com.kakao.story.ui.layout.DialogHelper
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.HashtagSpan
import com.kakao.story.ui.widget.LocationSpan
import com.kakao.story.ui.widget.EmotionView
import com.kakao.story.util.IntentUtils
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.UrlUtils
import com.kakao.story.util.ShareUtils
import com.kakao.story.util.ToastUtils
import com.kakao.tiara.data.ActionKind
import com.kakao.tiara.data.Meta
import databinding.ArticleDetailActivityBinding
import de.greenrobot.event.EventBus
import events.ArticleChangedEvent
import event.ActivityDeleteEvent
import event.ActivityHiddenEvent
import event.ActivityUpdateEvent
import event.RefreshEvent
import event.FetchNeededEvent
import event.SharePostedEvent
import event.ArticleEvent
import event.ActivityChangedEvent
import event.ActivityEvent
import event.ProfileUpdatedEvent
import event.RelationEvent
import event.TransitionEvent
import history.ReadHistory
import app.settings.LaunchConfirmDialog
import app.feed3.CommentViewHolder
import app.feed3.LikeThumbnailHolder
import app.feed3.LikeTabsPage
import app.account.AccountIdHelper
import app.article.ui.ArticleCommentsViewModel2
import app.ui.navigation.Navigator
import app.api3.ActivityService
import app.util2.AppUtils
import com.kakao.story.util.ActivityModelUtils
import com.kakao.story.util.DialogUtilsKt
import app.api3.LogService
import talk.TalkShareHelper
import sympathy.buildSympathyMessage
import app.tracking.BasicLogBuilder
import com.kakao.story.ui.log.TiaraLogClient
import app.widget.adapter.ContentList
import com.kakao.story.ui.activity.comment.ArticleCommentsViewModel
import app.feed.ui.CustomToastView

@PageCodeTag(LogPageType.PostDetail)
open class ArticleDetailActivity : BaseArticleCommentsActivity<ArticleDetailView.ArticleDetailViewListener, ArticleDetailActivityBinding>(), ArticleDetailView {

    /**
     * Read from the intent in setData and later passed to fetchArticle and onShareClicked; null
     * when the extra is absent.
     */
    private var timehopKey: String? = null
    /**
     * Read in setData; onErrorLog sends nothing while this is null.
     */
    private var kageKey: String? = null
    /**
     * Set in onCreateOptionsMenu and stays null until the menu is built, so showActivityInfo and
     * setEditable check it before changing its visibility.
     */
    var shareTalkMenuItem: MenuItem? = null
    /**
     * Present only when the action menu item's provider is a MenuActionProvider; setBookmarked and
     * setRefreshing render menu state through its presenter and do nothing while it is null.
     */
    private var menuActionProvider: MenuActionProvider? = null
    private var actionMenuItem: MenuItem? = null

    /** 글이 변경되었는 지 여부 */
    private var dataChanged = false

    /**
     * Makes sendViewContentLog send its ViewContent log at most once for each instance of this
     * screen.
     */
    private var pageLogged = false

    /**
     * Inflated once with no parent on first use; getBinding and arrivedNewComment both return this
     * same instance.
     */
    @get:JvmName("lazyBinding") private val binding: ArticleDetailActivityBinding by lazy {
        ArticleDetailActivityBinding.bind(layoutInflater.inflate(R.layout.article_detail_activity, null, false))
    }

    override val arrivedNewComment: View
        get() = binding.tvArrivedNewComment

    /**
     * The cast is valid because createAdapter is the only factory here and it returns an
     * ArticleDetailAdapter.
     */
    override fun getAdapter(): ArticleDetailAdapter {
        return super.getAdapter() as ArticleDetailAdapter
    }

    override fun getBinding(): ArticleDetailActivityBinding {
        return binding
    }

    override fun createPresenter(): ArticleDetailView.ArticleDetailViewListener {
        return ArticleDetailPresenter(this, ArticleCommentsViewModel2())
    }

    /**
     * Copies the launch extras onto the adapter after the base setup. A missing extra leaves null
     * for strings, false for the animation flag and 0 for the share view size.
     */
    override fun initAdapterParams(articleId: Long, imageIndex: Int) {
        super.initAdapterParams(articleId, imageIndex)

        val selectedImageKey = intent.getStringExtra("image_key")
        val isStartAnimation = intent.getBooleanExtra("is_start_animation", false)
        val cornerType = ArticleCornerType.ArticleCornerUtil.fromType(intent.getStringExtra("corner_type"))
        val storyViewWidth = intent.getIntExtra("article_share_view_width", 0)
        val storyViewHeight = intent.getIntExtra("article_share_view_height", 0)
        val selectedImageUrl = intent.getStringExtra("image_url")

        adapter.setMentionedCommentId(articleId)
        adapter.setSelectImagePosition(imageIndex)
        adapter.selectedImageKey = selectedImageKey
        adapter.isStartAnimation = isStartAnimation
        adapter.cornerType = cornerType
        adapter.selectedImageUrl = selectedImageUrl
        adapter.shareViewWidth = storyViewWidth
        adapter.shareViewHeight = storyViewHeight
    }

    /**
     * Both keys are stored before the inherited setData runs, so they are already set when that
     * flow reaches fetchByCase or initViewListener.
     */
    public override fun setData() {
        timehopKey = intent.getStringExtra("timehop_key")
        kageKey = intent.getStringExtra("kage_key")
        super.setData()
    }

    /**
     * All fifteen listeners are fields declared further down; the adapter calls them from its view
     * holders.
     */
    override fun createAdapter(): ArticleDetailAdapter {
        return ArticleDetailAdapter(
            this,
            getCommentItemLayoutListener(),
            getCommentLoadingControlListener(),
            scrapListener,
            likesListener,
            getProfileListener(),
            hashtagListener,
            locationListener,
            tagsListener,
            musicListener,
            shareIntentListener,
            photoListener,
            moreListener,
            applicationListener,
            giftListener
        )
    }

    override fun initViewListener(activityModel: ActivityModel?) {
        viewListener.onShareClicked(activityId, activityModel, timehopKey, from)
    }

    /**
     * With a "keywords" extra the presenter fetches by keyword, otherwise by the tag, suggested
     * id, feed id and time-hop key. On both paths the current activity id, when known, goes into
     * read history. A non-null model also triggers a refresh on top of the fetch.
     */
    override fun fetchByCase(model: ActivityModel?) {
        val feedId = intent.getStringExtra("feed_id")
        val tags = intent.getStringExtra("tags")
        val suggestedActivityId = intent.getStringExtra("suggested_activity_id")
        val keywords = intent.getStringExtra("keywords")

        keywords?.let {
            viewListener.fetchByKeywords(from, it, feedId)
            activityId?.let { id -> ReadHistory.getInstance().add(id) }
        } ?: run {
            viewListener.fetchArticle(from, tags, suggestedActivityId, feedId, timehopKey)
            activityId?.let { id -> ReadHistory.getInstance().add(id) }
        }

        if (model != null) {
            refreshArticle()
        }
    }

    /**
     * EventBus delivers this on the main thread; events without an article id are ignored.
     */
    fun onEventMainThread(event: ArticleChangedEvent) {
        val articleId = event.articleId
        if (articleId != null) {
            viewListener.onArticleChanged(articleId, event.change)
        }
    }

    /**
     * Marks the bookmark state from another screen's change through onBookmarkToggled, passing
     * true.
     */
    fun onEventMainThread(event: ActivityChangedEvent) {
        val activityModel = event.model
        if (activityModel != null) {
            viewListener.onBookmarkToggled(activityModel, true)
        }
    }

    fun onEventMainThread(event: ProfileUpdatedEvent) {
        val profileModel = event.data as ProfileModel?
        if (profileModel != null) {
            viewListener.onProfileClicked(profileModel)
        }
    }

    /**
     * Any update from elsewhere makes finishAfterTransition close without the shared-element
     * return.
     */
    fun onEventMainThread(event: ActivityUpdateEvent) {
        dataChanged = true
    }

    /**
     * Ignored until an article is loaded. Likes are refetched only when the article's author is
     * the current user, but dataChanged is set for any loaded article.
     */
    fun onEventMainThread(event: ActivityEvent) {
        val article = viewListener.activityModel ?: return
        val actor = article.actor

        if (actor != null && actor.isSelf) {
            viewListener.refreshLikes()
        }

        dataChanged = true
    }

    fun onEventMainThread(event: RelationEvent) {
        val relation = event.relation
        if (relation != null) {
            viewListener.onRelationChanged(event.count, relation)
        }
    }

    /**
     * When the posted share's object is a reference to this same article (matching activityId),
     * the posted share is passed to onDeleteClicked. dataChanged is set only when both the event
     * data and the current article are non-null.
     */
    fun onEventMainThread(event: SharePostedEvent) {
        val target = event.data as ActivityModel? ?: return
        val activityModel = viewListener.activityModel ?: return

        val targetObject = target.`object`
        if (targetObject != null &&
            targetObject is ActivityRefModel &&
            targetObject.activityId == activityModel.activityId) {
            viewListener.onDeleteClicked(target)
        }
        dataChanged = true
    }

    /**
     * postArticleSync tags its events with a class name plus hashCode. An event whose extra equals
     * this instance's simple class name plus hashCode counts as its own post and is not synced
     * back.
     */
    fun onEventMainThread(event: ArticleEvent) {
        val thisActivityId = javaClass.simpleName + hashCode()
        if (thisActivityId == event.extra) { // Self
            return
        }

        val targetModel = event.data as ActivityModel? ?: return

        viewListener.syncArticle(targetModel, true)
    }

    /**
     * Logs the click first, so a click that the share restriction then blocks is still logged.
     */
    fun shareViaTalk(model: ActivityModel) {
        PageLogger.logClick(pageCode, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_185))
        if (ShareUtils.checkShareRestriction(self, model)) {
            return
        }
        TalkShareHelper.share(this, model)
    }

    /**
     * Tells listeners the transition is finishing. It then takes the focused image index from the
     * last visible single-media holder, or 0 when none is visible. The animated return runs only
     * when nothing changed and that index equals the "image_index" extra. For example, opened on
     * image 2 and swiped to image 4, this calls plain finish().
     */
    override fun finishAfterTransition() {
        EventBus.getDefault()
            .post(TransitionEvent(TransitionEvent.TransitionType.TRANSITION_FINISH))

        val imageIndex = this.intent.getIntExtra("image_index", 0)

        var selected = 0

        val childCount = listView.childCount

        for (i in 0 until childCount) {
            val view = listView.getChildAt(i) ?: continue
            val holder = listView.getChildViewHolder(view)

            if (holder is ArticleDetailAdapter.SingleMediaViewHolder) {
                selected = holder.mediaLayout.focusedIndex
            }
        }

        if (dataChanged) {
            finish()
        } else {
            if (imageIndex == selected) {
                super.finishAfterTransition()
            } else {
                finish()
            }
        }
    }

    /**
     * Left empty; option menu visibility is driven by showActivityInfo and setEditable.
     */
    override fun updateOptionMenus() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comment media like and viral actions go to emotionListener, which forwards them to the
        // presenter.
        getCommentMediaLayout()?.actionListener = emotionListener
    }

    /**
     * Builds the menu, then binds the article if it is already loaded, then applies the blinded
     * state from the intent. Because the blinded check runs last, it can hide the share item that
     * showActivityInfo has just shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article_detail_activity, menu)

        val article = viewListener.activityModel

        shareTalkMenuItem = menu.findItem(R.id.action_share_talk)?.also { item ->
            val contentDescription = StringBuilder().apply {
                append(item.title?.toString() ?: "")
                append(getString(R.string.ko_talkback_description_button))
            }.toString()
            MenuItemCompat.setContentDescription(item, contentDescription)
        }

        actionMenuItem = menu.findItem(R.id.action_menu)

        // The provider gets origin 0 and both listener objects; with a different provider type,
        // menuActionProvider stays null.
        actionMenuItem?.also { item ->
            menuActionProvider = (MenuItemCompat.getActionProvider(item) as? MenuActionProvider)?.also { provider ->
                provider.setFrom(0)
                provider.setListener(menuListener)
                provider.setShareListener(shareListener)
            }
        }

        article?.also(::showActivityInfo)

        // A missing intent or extra counts as false, so only an explicit true hides the posting
        // controls.
        val isBlinded = this.intent?.getBooleanExtra("blinded", false) == true
        val isSelf = this.intent?.getBooleanExtra("self", false) == true

        if (isBlinded) {
            setEditable(isSelf)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Rebinds the menu presenter to the loaded article and shows the share item; before the menu
     * exists both steps do nothing.
     */
    override fun showActivityInfo(article: ActivityModel) {
        menuActionProvider?.let { provider ->
            provider.presenter?.also { presenter ->
                presenter.bind(article)
            }
        }

        shareTalkMenuItem?.isVisible = true
    }

    /**
     * Hides the share item, the post area and the comment box shadow, and puts the comment media
     * view into its blinded state. The action menu stays visible only when isSelf is true.
     */
    override fun setEditable(isSelf: Boolean) {

        if (shareTalkMenuItem != null) {
            shareTalkMenuItem?.isVisible = false
        }

        if (actionMenuItem != null) {
            actionMenuItem?.isVisible = isSelf
        }

        val postArea = findViewById<View>(R.id.fl_post_area)
        val commentBoxShadow = findViewById<View>(R.id.iv_commentbox_shadow)

        if (postArea != null) {
            postArea.visibility = View.GONE
        }

        if (commentBoxShadow != null) {
            commentBoxShadow.visibility = View.GONE
        }

        getCommentMediaLayout()?.mediaView?.also { view -> view.setBlinded(true) }
    }

    /**
     * View.post queues the runnable on the main thread, so it runs after the work already queued,
     * such as a pending layout of the list.
     */
    override fun postPendingScroll() {
        listView.post(ActivityRunnable(18, this))
    }

    /**
     * Without a loaded article the click is consumed by returning true, and super is not called.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activityModel = viewListener.activityModel ?: return true

        when (item.itemId) {
            R.id.action_share_talk -> {
                shareViaTalk(activityModel)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The edit result calls onEditClicked whatever the result code. Deletion is confirmed only on
     * RESULT_OK. Other codes, such as the 500 and 600 used by the listeners, go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_EDIT -> {
                viewListener.onEditClicked()
            }

            DELETE_ARTICLE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewListener.onArticleDeleted()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * On every resume, an ad slot that finished loading or failed goes back to INIT and requests a
     * new ad with its holder's ad unit id. A slot still in INIT or any other state is left as it
     * is.
     */
    override fun onResume() {
        super.onResume()
        val articleAdapter = adapter

        val nativeAdState = articleAdapter.nativeAdState
        if (nativeAdState == ArticleDetailAdapter.NativeAdState.LOADED ||
            nativeAdState == ArticleDetailAdapter.NativeAdState.FAILED) {
            articleAdapter.nativeAdState = ArticleDetailAdapter.NativeAdState.INIT
            articleAdapter.nativeAdHolder?.let { holder ->
                holder.adUnitId?.let { holder.loadAd(it) }
            }
        }

        val bannerAdState = articleAdapter.bannerAdState
        if (bannerAdState == ArticleDetailAdapter.BannerAdState.LOADED ||
            bannerAdState == ArticleDetailAdapter.BannerAdState.FAILED) {
            articleAdapter.bannerAdState = ArticleDetailAdapter.BannerAdState.INIT
            articleAdapter.bannerAdHolder?.let { holder ->
                holder.adUnitId?.let { holder.loadAd(it) }
            }
        }
    }

    /**
     * Walks only the list children that are attached now. It clears each media pager's page
     * holders after calling refreshInput on them, and unbinds the ad holders while dropping the
     * adapter's references to them.
     */
    override fun onDestroy() {
        super.onDestroy()
        val listGroup: ViewGroup = listView
        val childCount = listGroup.childCount
        for (i in 0 until childCount) {
            val childAt = listGroup.getChildAt(i)
            val holder = listView.getChildViewHolder(childAt)

            if (holder is ArticleDetailAdapter.MediaViewHolder) {
                val pages = holder.pagerAdapter.holders
                var index = 0
                // A plain index loop over the holder collection, calling refreshInput on every
                // non-null page before the whole collection is cleared.
                while (index < pages.size()) {
                    pages.get(index)?.refreshInput()
                    index++
                }
                holder.pagerAdapter.holders.clear()
            }

            if (holder is ArticleDetailAdapter.NativeAdViewHolder) {
                adapter.nativeAdHolder = null
                holder.adBinder?.unbind()
                holder.adBinder = null
            }

            if (holder is ArticleDetailAdapter.BannerAdViewHolder) {
                adapter.bannerAdHolder = null
                holder.adBinder?.unbind()
                holder.adBinder = null
            }
        }
    }

    /**
     * When opened with the start animation, scrolls to the first single-media row plus
     * "image_index". For example, a row at 1 with image_index 3 scrolls to position 4. The return
     * inside the inline forEachIndexed leaves the whole method after that first match.
     */
    override fun showContents(viewModel: ContentList?, listState: ContentChange?) {
        super.showContents(viewModel, listState)
        if (adapter.isStartAnimation) {
            (viewModel as ArticleCommentsViewModel).list.forEachIndexed { index, article ->
                if (article.type == ArticleType.MEDIA_SINGLE) {
                    val imageIndex = intent.getIntExtra("image_index", 0)
                    listView.scrollToPosition(index + imageIndex)
                    return
                }
            }
        }
    }

    /**
     * Stops any pending emotion image load and clears the animated image before hiding the view,
     * so a late load cannot fill it again.
     */
    override fun showErrorView() {
        val emotionView = binding.viewAnimatedEmotion
        val imageLoader = emotionView.emotionLoader
        if (imageLoader != null) {
            imageLoader.cancelLoadingImage(emotionView.emotionBinding.view as EmotionView)
            (emotionView.emotionBinding.view as EmotionView).setAnimatedImage(null)
        }
        emotionView.visibility = View.GONE
    }

    override fun showLikeType(type: LikeModel.Type) {
        binding.viewAnimatedEmotion.setEmotion(type)
    }

    /**
     * Sends the ViewContent log once, with the activity id, the type "activities" and the author's
     * profile id. When the page has no tiara code or the model has no actor, it returns before
     * setting pageLogged, so a later call can still send the log.
     */
    override fun sendViewContentLog(model: ActivityModel) {
        if (pageLogged) return
        val tiaraCode = pageCode.codeValue.tiaraCode ?: return
        val actor = model.actor ?: return
        BasicLogBuilder(TiaraLogClient.getOrCreateClient(), tiaraCode)
            .actionKind(ActionKind.ViewContent)
            .page(pageCode.toString())
            .pageMeta(Meta.Builder()
                .id(activityId)
                .type("activities")
                .providerId(actor.profileId.toString())
                .build())
            .customProps(TiaraLogClient.buildProfileLogParams(actor))
            .track()
        pageLogged = true
    }

    /**
     * Puts both ad slots back to INIT; unlike onResume, no new load is requested here.
     */
    override fun resetAdState() {
        val articleAdapter = adapter
        articleAdapter.nativeAdState = ArticleDetailAdapter.NativeAdState.INIT
        articleAdapter.bannerAdState = ArticleDetailAdapter.BannerAdState.INIT
    }

    override fun showBookmarkToast(isAdded: Boolean) {
        ToastUtils.show(
                if (isAdded) R.string.toast_bookmark_added else R.string.toast_bookmark_deleted)
        // Shown after a bookmark was added or removed: the bookmark list fetches again.
        EventBus.getDefault().post(FetchNeededEvent())
    }

    override fun showAlarmToast(delete: Boolean) {
        ToastUtils.show(
                if (delete) R.string.toast_this_article_alarm_off else R.string.toast_this_article_alarm_on)
    }

    /**
     * The extra tag lets onEventMainThread(ArticleEvent) recognise and skip this instance's own
     * post while other screens sync to the model.
     */
    override fun postArticleSync(activityModel: ActivityModel) {
        val activityId = "ArticleDetailActivity" + hashCode()

        val event = ArticleEvent()
        event.data = activityModel
        event.extra = activityId

        EventBus.getDefault().post(event)
    }

    override fun postArticleDeleted(activityModel: ActivityModel?) {
        val event = ActivityDeleteEvent()
        event.data = activityModel
        EventBus.getDefault().post(event)
    }

    override fun postArticleHidden(activityModel: ActivityModel) {
        val event = ActivityHiddenEvent(activityModel.id)
        event.data = activityModel
        EventBus.getDefault().post(event)
    }

    override fun postArticleUpdated(activityModel: ActivityModel) {
        EventBus.getDefault().post(ActivityChangedEvent(activityModel))
    }

    /**
     * Each notifier is a thin adapter call; a payload string, where given, asks for a partial item
     * update instead of a full rebind.
     */
    override fun onContentItemRemoved(position: Int) {
        adapter.notifyContentItemRemoved(position)
    }

    override fun onShareUpChanged(position: Int) {
        adapter.notifyContentItemChanged(position, "share_up_change")
    }

    /**
     * A null changeType rebinds the whole item, and a non-null one is passed as the payload.
     */
    override fun setPageIndex(position: Int, changeType: String?) {
        if (changeType != null) {
            adapter.notifyContentItemChanged(position, changeType)
        } else {
            adapter.notifyContentItemChanged(position)
        }
    }

    /**
     * Reports an inserted content item at the position the presenter gives.
     */
    override fun setCommentCount(position: Int) {
        adapter.notifyContentItemInserted(position)
    }

    /**
     * Writes isInit into the menu state's updatable flag and re-renders. Nothing happens when the
     * provider, presenter or state is missing.
     */
    override fun setBookmarked(isInit: Boolean) {
        menuActionProvider?.apply {
            presenter?.apply {
                menuState?.apply {
                    updatable = isInit
                }
                render()
            }
        }
    }

    // The push-mute state of the menu, set like the bookmark state above.
    override fun setRefreshing(refreshing: Boolean) {
        menuActionProvider?.presenter?.apply {
            menuState?.pushEnabled = refreshing
            render()
        }
    }

    override fun postArticleRefresh() {
        EventBus.getDefault().post(RefreshEvent())
    }

    /**
     * Open so subclasses can change what a refresh does; here the presenter is asked to refresh.
     */
    open fun refreshArticle() {
        viewListener.onRefresh()
    }

    /**
     * Sends the next media bind back to the first image.
     */
    override fun setMediaAdapterItemPositionReset() {
        adapter.setSelectImagePosition(0)
    }

    /**
     * Only the first visible media row is updated, and the method returns after it. More than one
     * media item turns on the page indicator, the several-image scale and the gray border on
     * non-transparent holders. A null or one-item list hides the indicator. The size comes from
     * getMediaSize and is stored on the adapter before it is applied to the pager.
     */
    override fun showMediaList(stateList: List<Media>?) {
        val childCount = listView.childCount
        for (i in 0 until childCount) {
            val view = listView.getChildAt(i) ?: continue
            val holder = listView.getChildViewHolder(view)

            if (holder is ArticleDetailAdapter.MediaViewHolder) {
                val isSeveralImage = stateList != null && stateList.size > 1
                val adjust = ArticleDetailAdapter.getMediaSize(stateList)
                adapter.isSeveralImage = isSeveralImage
                adapter.mediaWidth = adjust.width
                adapter.mediaHeight = adjust.height

                val viewPager = holder.viewPager
                viewPager.setSeveralImageScale(adapter.isSeveralImage)
                viewPager.imageSize.set(adapter.mediaWidth, adapter.mediaHeight)
                viewPager.requestLayout()

                if (adapter.isSeveralImage) {
                    holder.pageIndicator.visibility = View.VISIBLE
                } else {
                    holder.pageIndicator.visibility = View.GONE
                }

                if (adapter.isSeveralImage && !holder.isTransparent) {
                    holder.borderView?.setBackgroundColor(
                        ContextCompat.getColor(adapter.context, R.color.light_grayn_stroke_4))
                }
                return
            }
        }
    }

    /**
     * Needs both kageKey and the activity id, and reports the failed post id as the record. The
     * log is built before the preference check, but nothing is sent when story logs are disabled.
     */
    override fun onErrorLog(postId: Long) {
        if (kageKey == null || activityId == null) {
            return
        }

        val params = PageMeta.create()
        params.setAid(activityId)
        params.setIk(kageKey)
        params.setRecord(postId)

        val meta = StoryLogger.createSessionLog(
            PageLogger.getCurPage(),
            PageLogger.getLastPage(),
            null
        )

        meta.setMeta(params)

        if (AppConfigPreference.obtain().isStoryLogDisabled()) {
            return
        }

        (ServiceLocator.getProfileService() as LogService).postLogs(arrayListOf(meta.toEntry("error", null))).enqueue(@Suppress("UNCHECKED_CAST") (AccountIdHelper.EMPTY_CALLBACK as ApiCallback<Void>))
    }

    override fun updateToolbarTitle(postion: Int) {}

    /**
     * Without share info nothing happens. A sympathized article shows the sympathy count message
     * and logs type 1; otherwise it shows the off toast and logs type 0. Either way the article's
     * processing key is removed, which lets upArticle and onViralUp add it again.
     */
    override fun showActivityFooter(activityModel: ActivityModel) {

        val customProps = PageMeta.create()

        val viralModel = ActivityModelUtils.getShareInfo(activityModel)

        if (viralModel == null) {
            return
        }

        if (viralModel.isSympathized) {
            ToastUtils.showTextToast(buildSympathyMessage(viralModel, viralModel.sympathyCount).toString())
            customProps.put("type", 1)
        } else {
            customProps.put("type", 0)
            ToastUtils.show(R.string.toast_viral_popup_off)
        }

        PageLogger.logPageClickWithMeta(this, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_211), customProps)

        ProcessingKeyStorage.removeProcessingKey(activityModel.id)
    }

    /**
     * Toggles the viral up state. Removing it always goes through. Adding it needs the share
     * restriction check to pass and addProcessingKey to succeed, so while the key for this id is
     * held, a repeated tap sends no second request.
     */
    private fun upArticle(model: ActivityModel) {
        val viralModel = ActivityModelUtils.getShareInfo(model)

        if (viralModel == null) {
            return
        }

        if (viralModel.isSympathized) {
            viewListener.onUnsympathize()
        } else if (!ShareUtils.checkShareRestriction(self, model) && ProcessingKeyStorage.addProcessingKey(model.id)) {
            viewListener.onSympathize()
        }
    }

    /**
     * Opens the share-to-story screen with request code 500. Official accounts and restricted
     * articles return before any screen is opened.
     */
    private val shareIntentListener = object : ArticleDetailAdapter.OnShareArticleListener {
        override fun onShareArticle(activityModel: ActivityModel) {
            if (AccountPreference.isOfficialAccount()) {
                return
            }

            if (ShareUtils.checkShareRestriction(
                    self,
                    activityModel
                )) {
                return
            }

            startActivityForResult(
                    ShareUtils.createShareIntent(this@ArticleDetailActivity, activityModel, ShareUtils.ShareSource.DETAIL), 500)
        }
    }

    private val photoListener = object : ArticleDetailAdapter.OnPhotoClickListener {
        // Opens the full photo view for the tapped media position, logging the click with the
        // image key and id when that position holds an image.
        override fun onPhotoClick(pMedia: ActivityModel, pMediaModelList: List<Media>, pAuthor: ProfileModel?, pPosition: Int, pView: View?, pIsAnimation: Boolean) {
            val position = pPosition
            var key: String? = null
            var id: String? = null
            // When the position is outside the list, or the item is not an image, key and iid stay
            // null in the click log.
            if (position < pMediaModelList.size) {
                val imageModel = pMediaModelList[position] as? ImageMediaModel
                key = imageModel?.key
                id = imageModel?.iid
            }

            // tiara 로그 보내기
            val tiaraLogger = Navigator(this@ArticleDetailActivity)
            tiaraLogger.transition = Navigator.TransitionStyle.DETAIL

            // 사진 클릭 로그 보내기
            val data = PageMeta.create()
            data.setX(pPosition)
            data.setIk(key)
            data.setIid(id)

            tiaraLogger.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_84), data, null)

            val isAllowSave = ProfileModel.isAllowSaveImage(pAuthor, pMedia)

            val logger = tiaraLogger

            val store = ArrayList<ActivityModel>()
            store.add(pMedia)

            // 사진 포커스 화면으로 이동
            val intent = Intent(logger.context, PhotoFullViewActivity::class.java)
                    .putExtra("extra_article_id", pMedia.id ?: "")

            // Because && binds tighter than ||, a FRIEND_ONLY article passes only when its actor
            // is a friend, while PUBLIC and ME pass on their own. Reference models are never
            // registered under this key.
            if (pMedia.permission === ActivityModel.Permission.PUBLIC
                    || pMedia.permission === ActivityModel.Permission.ME
                    || pMedia.permission === ActivityModel.Permission.FRIEND_ONLY && pMedia.actor?.relation?.isFriend == true) {
                if (pMedia !is ActivityRefModel) {
                    intent.putExtra("EXTRA_OLD_ARTICLE_KEY", ObjectRegistry.put(pMedia))
                }
            }

            var index = pPosition
            val photoList = ArrayList<PhotoModel>()
            // Only mixed and image articles build a photo list; for other media types, index stays
            // at pPosition and the photo list stays empty.
            if (pMedia.mediaType === ActivityModel.MediaType.MIXED || pMedia.mediaType === ActivityModel.MediaType.IMAGE) {
                val datas = pMedia.media
                if (datas == null) {
                    index = -1
                } else {
                    // 이미지가 아닌 미디어는 선택 위치에서 제외한다
                    var diff = 0
                    var i = 0
                    val mSize = datas.size

                    // Each non-image item before the tapped position moves the index back by one.
                    // For media [image, video, image, image] and pPosition 2, diff becomes -1 and
                    // index 1, which is that image's place in photoList.
                    while (i < mSize) {
                        val mediaData = datas[i]

                        if (mediaData is ImageMediaModel) {
                            photoList.add(
                                    PhotoModel(pMedia.activityId, mediaData).also {
                                        it.merge(pMedia)
                                    }
                            )
                        } else {
                            if (pPosition > i) {
                                diff--
                            }
                        }
                        i++
                    }

                    index = pPosition + diff
                }
            }

            // When the article has no media, index is -1 and no extra is written, so the start
            // position below falls back to pPosition.
            if (index >= 0) {
                intent.putExtra("extra_image_index", index)
            }

            intent.putExtra("extra_is_allow_save", isAllowSave)
                    .putExtra("section_info", DefaultSectionInfoModel(pMedia.actor?.relation, pMedia.media?.size ?: 0))
                    .putExtra("KEY_PHOTO_MODEL", ObjectRegistry.put(photoList))
                    .putExtra("profile_id", pMedia.actor?.id ?: 0)
                    .putExtra("is_me", AccountPreference.isAccountId(pMedia.actor?.id ?: 0))
                    .putExtra("extra_from_detail", true)
                    .putExtra("extra_share_info", ObjectRegistry.put(store))

            logger.startWithFullViewShare(intent, intent.getIntExtra("extra_image_index", pPosition), pView, pIsAnimation)
        }
    }

    /**
     * For a shared post, the hashtag home is opened for the referenced article's id instead of the
     * sharing activity's id.
     */
    private val hashtagListener = object : HashtagSpan.HashtagClickListener {
        override fun onHashtagClick(hashtag: View?, tagString: String?) {
            val activityModel = viewListener.activityModel ?: return

            val articleId = when (activityModel.`object`) {
                is ActivityRefModel -> (activityModel.`object` as ActivityRefModel).id
                else -> activityModel.activityId
            }

            Navigator(storyPage).openHashTagHome(articleId, tagString, "G")
        }
    }

    private val locationListener = object : LocationSpan.OnLocationClickListener {
        override fun onLocationClick(locationStr: View?, locationKey: String?) {
            Navigator(storyPage).startLocation(locationKey)
        }
    }

    /**
     * Expects the article object to be music metadata; the URL info combines it with the article's
     * application before the launch dialog opens.
     */
    private val musicListener = object : ArticleDetailAdapter.OnMusicListener {
        override fun onPlayMusic(activityModel: ActivityModel) {
            val applicationInfo = activityModel.`object` as MusicMetaResponse
            val mApplication = activityModel.application

            val applicationUrlInfo = MusicMetaResponse.getApplicationUrlInfo(applicationInfo, mApplication)

            LaunchConfirmDialog.createForMusic(this@ArticleDetailActivity).launchApplication(this@ArticleDetailActivity, applicationUrlInfo)
        }
    }

    /**
     * Handles scrap taps. A false return from UrlUtils.handleUrl, including for a scrap without a
     * URL, shows the unsupported-feature toast.
     */
    private val scrapListener = object : ArticleDetailAdapter.OnScrapListener {
        override fun onOpenScrap(activityModel: ActivityModel) {
            val scrap = activityModel.scrap
            val linkUrl = if (scrap != null) scrap.url else null
            if (!UrlUtils.handleUrl(this@ArticleDetailActivity, linkUrl, activityModel.activityShortId, null, null, false)) {
                Toast.makeText(
                    this@ArticleDetailActivity,
                    R.string.error_message_for_not_supported_feature_in_device,
                    Toast.LENGTH_SHORT).show()
            }
        }

        override fun onCopyText(url: String) {
            AppUtils.copyToClipboard(this@ArticleDetailActivity, url)
        }

        // A rich scrap opens as an article inside the app, and a link scrap goes through URL
        // handling. Each path logs the same click code with its own type value.
        override fun onScrapClick(activityModel: ActivityModel) {
            val scrap = activityModel.scrap
            val isRichScrap = scrap != null && scrap.isRichScrap()

            if (isRichScrap) {
                val logger = Navigator(this@ArticleDetailActivity)
                logger.setLogInfo(
                    LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_210),
                    PageMeta.putMeta("type", "richscrap"),
                    null
                ) // 가변 스크랩 일 때는 tiara log를 쏴준다.
                logger.transition = Navigator.TransitionStyle.DETAIL
                logger.openArticleById(activityModel.activityId)
            } else {
                val linkScrap = activityModel.scrap
                val linkUrl = if (linkScrap != null) linkScrap.url else null

                if (!UrlUtils.handleUrl(this@ArticleDetailActivity, linkUrl, activityModel.activityShortId, null, null, false)) {
                    Toast.makeText(
                        this@ArticleDetailActivity,
                        R.string.error_message_for_not_supported_feature_in_device,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                PageLogger.logPageClickWithMeta(
                    this@ArticleDetailActivity,
                    LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_210),
                    PageMeta.putMeta("type", "linkscrap")
                )
            }
        }
    }

    private val menuListener = object : ArticleMenuPresenter.ArticleMenuActions {
        fun onShareMenu() {
        }

        // Both this and onMutePush call the presenter's alarm toggle.
        override fun onGetPushOthers() {
            viewListener.toggleAlarm()
        }

        fun onHideArticle() {
            viewListener.hideArticle()
        }

        fun onDeleteShare() {
            viewListener.deleteShare(DialogHelper(this@ArticleDetailActivity), from)
        }

        fun onMenuDismiss() {

        }

        override fun onReportAbuse() {
            val activity = this@ArticleDetailActivity

            val activityModel = viewListener.activityModel

            activityModel?.apply {
                with(Navigator(activity)) {
                    transition = Navigator.TransitionStyle.DETAIL

                    val intent = AbuseReportTypeActivity.getIntent(context, this@apply)

                    startIntent(intent, true)
                }
            }
        }

        override fun onRequestTalkPlusFriends() {
            IntentUtils.openUri(
                    this@ArticleDetailActivity,
                    viewListener.activityModel?.actor?.firstScheme
            )
        }

        // Runs only with a loaded article. Deletion is left to the presenter's onDeleteActivity; a
        // confirmed deletion comes back through onActivityResult as DELETE_ARTICLE_REQUEST_CODE
        // with RESULT_OK.
        override fun onDeleteArticle() {
            val activity = this@ArticleDetailActivity

            activity.viewListener.activityModel?.run {
                with(Navigator(activity)) {
                    requestCode = DELETE_ARTICLE_REQUEST_CODE
                    activity.viewListener.onDeleteActivity()
                }
            }
        }

        override fun onBookmarkAdd() {
            viewListener.toggleBookmark()
        }

        override fun onUnfollowChannel() {
            viewListener.unfollow()
        }

        override fun onMutePush() {
            viewListener.toggleAlarm()
        }

        override fun onMenuShown() {
            hideKeyboard()
        }

        // Blocks the author's posts from the feed. On success the actor's blocked flag follows the
        // response, false when no profile comes back, and the options menu is rebuilt. Nothing
        // happens without an actor.
        override fun onHideFriendPosts() {
            val activity = this@ArticleDetailActivity
            val blockManager = StoryApi.apiRetrofit.create(FriendService::class.java)

            activity.viewListener.activityModel?.actor?.let { actor ->
                blockManager.addFeedBlock(actor.id).enqueue(object : ApiCallback<ProfileModel>() {
                    override fun onApiSuccess(data: ProfileModel?) {
                        val profile = data as ProfileModel?
                        activity.viewListener.activityModel?.actor?.isFeedBlocked = profile != null && profile.isFeedBlocked
                        activity.supportInvalidateOptionsMenu()
                    }
                })
            }
        }

        // The reverse of onHideFriendPosts: after deleting the block, the returned profile decides
        // the flag and the menu is rebuilt.
        override fun onUnhideFriendPosts() {
            val activity = this@ArticleDetailActivity
            val blockManager = StoryApi.apiRetrofit.create(FriendService::class.java)

            activity.viewListener.activityModel?.actor?.let { actor ->
                blockManager.deleteFeedBlock(actor.id).enqueue(
                        object : ApiCallback<ProfileModel>() {
                            override fun onApiSuccess(data: ProfileModel?) {
                                val profile = data as ProfileModel?
                                activity.viewListener.activityModel?.actor?.isFeedBlocked = profile != null && profile.isFeedBlocked
                                activity.supportInvalidateOptionsMenu()
                            }
                        })
            }
        }

        fun onCancelShare() {
            viewListener.deleteShare(DialogHelper(this@ArticleDetailActivity), from)
        }

        // A modifiable article opens the editor with REQUEST_CODE_EDIT, and the result then
        // reaches onEditClicked. Any other article gets the over-limit notice as a custom toast
        // with no icon.
        override fun onUpdateArticle() {
            val activity = this@ArticleDetailActivity

            val article = viewListener.activityModel ?: return

            if (article.isModifiable) {
                with(Navigator(activity)) {
                    requestCode = REQUEST_CODE_EDIT

                    startIntent(UpdateArticleActivity.getEditIntent(context, article), true)
                }
            } else {
                val option = CustomToastView(activity)
                option.setIconResource(0)
                option.setNoticeText(R.string.error_message_for_not_editable_over_limit)
                option.showToast(0)
            }
        }

        // The menu shows removal only for a bookmarked article, so the toggle removes it.
        override fun onBookmarkRemove() {
            viewListener.toggleBookmark()
        }

        // Opens the permission setting for the loaded article; without one the tap does nothing.
        override fun onPermissionClick() {
            val activityModel = viewListener.activityModel ?: return
            Navigator(this@ArticleDetailActivity).openPermissionSetting(activityModel)
        }

        // Saving happens in the full view, which offers it when the writer allows saving.
        override fun onSavePhoto() {
            val activityModel = viewListener.activityModel ?: return
            photoListener.onPhotoClick(activityModel, activityModel.media ?: emptyList(), activityModel.actor, 0, null, false)
        }

        // Same as onSavePhoto: the full view opens on the first media item, with no shared view
        // and no animation.
        override fun onSaveVideo() {
            val activityModel = viewListener.activityModel ?: return
            photoListener.onPhotoClick(activityModel, activityModel.media ?: emptyList(), activityModel.actor, 0, null, false)
        }

        // Same handling as onHideFriendPosts: the returned relation is kept and the menu rebuilt.
        override fun onRefollowChannel() {
            val activity = this@ArticleDetailActivity
            activity.viewListener.activityModel?.actor?.let { actor ->
                StoryApi.apiRetrofit.create(FriendService::class.java).followProfile(actor.id, from).enqueue(object : ApiCallback<ProfileModel>() {
                    override fun onApiSuccess(data: ProfileModel?) {
                        data?.relation?.let { actor.relation = it }
                        activity.supportInvalidateOptionsMenu()
                    }
                })
            }
        }
    }

    /**
     * Gets like and viral actions from the comment media layout attached in onCreate.
     */
    private val emotionListener = object : CommentViewHolder.CommentLikeListener {
        override fun onLikeChanged(type: LikeModel.Type, isSelected: Boolean, withAnimation: Boolean) {
            viewListener.onLikeTypeChanged(type, isSelected, withAnimation)
        }

        override fun onRefresh() {
            viewListener.onLikeCancelClicked()
        }

        // Same rules as upArticle: removing the up always goes through, while adding it needs the
        // share check and a new processing key for the article id.
        override fun onViralUp(model: ActivityModel) {
            val viralModel = ActivityModelUtils.getShareInfo(model)
            if (viralModel == null) {
                return
            }

            if (viralModel.isSympathized) {
                viewListener.onUnsympathize()
            } else {
                if (ShareUtils.checkShareRestriction(self, model)) {
                    return
                }
                if (!ProcessingKeyStorage.addProcessingKey(model.id)) {
                    return
                }
                viewListener.onSympathize()
            }
        }
    }

    /**
     * Actions from the share menu given to the menu provider in onCreateOptionsMenu; every action
     * returns early for a null article.
     */
    private val shareListener = object : ShareMenuPresenter.ShareMenuActions {
        // Official accounts cannot share to story. Otherwise the share screen opens through
        // Navigator with a click log and request code 500, the same code shareIntentListener uses.
        override fun onShareViaStory(article: ShareInfoModel?) {
            if (AccountPreference.isOfficialAccount()) {
                return
            }

            if (article == null) {
                return
            }
            val context = this@ArticleDetailActivity
            if (ShareUtils.checkShareRestriction(
                    self,
                    article
                )) {
                return
            }

            val intent = ShareUtils.createShareIntent(context, article, ShareUtils.ShareSource.DETAIL)
            val instance = Navigator(context)

            instance.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_41), null, null)
            instance.requestCode = 500
            instance.startIntent(intent, true)
        }

        override fun onShareViaTalk(article: ShareInfoModel?) {
            if (article == null) {
                return
            }

            shareViaTalk(article as ActivityModel)
        }

        // Logs the click and opens the system chooser with the article summary as plain text.
        override fun onShareViaOthers(article: ShareInfoModel?) {
            if (article == null || ShareUtils.checkShareRestriction(
                    self,
                    article
                )) {
                return
            }

            PageLogger.logPageClick(this@ArticleDetailActivity, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_37))

            val share = Intent.createChooser(
                    IntentUtils.shareTextIntent(article.summary),
                    getString(R.string.button_share_to_others)
            )

            startActivity(share)
        }

        // Copies the permalink. An empty permalink shows the failure toast. When the user's own
        // article is not public, a confirm dialog is shown instead and the method returns without
        // copying, leaving the outcome to the dialog callback built with code 16.
        override fun onCopyUrl(article: ShareInfoModel?) {
            if (article == null) {
                return
            }

            val context = this@ArticleDetailActivity
            val resources = context.resources

            if (ShareUtils.checkShareRestriction(
                    self,
                    article
                )) {
                return
            }

            PageLogger.logPageClick(context, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_10))

            val permalink = article.permalink

            if (permalink.isNullOrEmpty()) {
                ToastUtils.show(R.string.message_copy_a_url_failed)
                return
            }

            if (article.actor?.relation?.isSelf == true) {
                if (article.permission !== ActivityModel.Permission.PUBLIC) {
                    val message = resources.getString(R.string.text_change_to_public)
                    val popupListener = DialogActionCallback(this, 16, article)

                    DialogUtilsKt.showConfirmDialog(
                        context,
                        null,
                        message,
                        popupListener,
                        null,
                        resources.getString(R.string.btn_confirm_copy_url),
                        resources.getString(R.string.cancel),
                        null, null, true, null, 0
                    )
                    return
                }
            }

            AppUtils.copyToClipboard(context, article.permalink)

            ToastUtils.show(R.string.message_copy_a_url)
        }

        // Shares the up handling of upArticle, with the article cast to ActivityModel.
        override fun onUp(article: ShareInfoModel?) {
            if (article == null) {
                return
            }
            upArticle(article as ActivityModel)
        }
    }

    /**
     * Handles taps on the like thumbnails; a null like model is ignored.
     */
    private val likesListener = object : LikeThumbnailHolder.LikeListener {
        override fun onDeleteLike(model: LikeModel?) {
            if (model == null) {
                return
            }
            viewListener.onLikeClicked(model)
        }

        override fun onProfileClick(model: ProfileModel?) {
            val activity = this@ArticleDetailActivity

            val logger = Navigator(activity)

            logger.transition = Navigator.TransitionStyle.DETAIL

            logger.openProfile(model)
        }

        // Opens the likes and shares screen at the chosen tab with request code 600;
        // onActivityClick opens the same screen without a tab.
        override fun onLikeItemClick(model: ActivityModel, type: LikeTabsPage.LikeTab) {
            val activity = this@ArticleDetailActivity

            val logger = Navigator(activity)

            logger.requestCode = 600
            logger.transition = Navigator.TransitionStyle.DETAIL

            val intent = LikesAndSharesActivity.Companion.getIntent(
                    logger.context,
                    model.id,
                    model.likeCount,
                    model.shareCount,
                    model.sympathyCount,
                    false,
                    false,
                    model.isMyArticle,
                    type
            )
            logger.startIntent(intent, true)
        }

        override fun onActivityClick(model: ActivityModel) {
            val activity = this@ArticleDetailActivity

            val logger = Navigator(activity)

            logger.requestCode = 600
            logger.transition = Navigator.TransitionStyle.DETAIL

            val intent = LikesAndSharesActivity.Companion.getIntent(logger.context, model.id,
                    model.likeCount,
                    model.shareCount,
                    model.sympathyCount,
                    false,
                    false,
                    model.isMyArticle)
            logger.startIntent(intent, true)
        }
    }

    /**
     * Opens the with-tags list or the location detail for the article, each with its own click
     * log.
     */
    private val tagsListener = object : ArticleTagsLayout.ArticleTagsListener {
        override fun onShowWithTags(activityModel: ActivityModel?) {
            if (activityModel == null) {
                return
            }
            with(Navigator(this@ArticleDetailActivity)) {
                transition = Navigator.TransitionStyle.DETAIL
                setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_219), null, null)
                openWithTags(activityModel.id)
            }
        }

        override fun onShowLocationTags(activityModel: ActivityModel?) {
            val activity = this@ArticleDetailActivity
            with(Navigator(activity)) {
                transition = Navigator.TransitionStyle.DETAIL
                setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_140), null, null)
                startIntent(LocationDetailHomeActivity.createIntentFromModel(activity, activityModel), true)
            }
        }
    }

    /**
     * Logs the celebrate click with the article's iid and then asks for a gift scheme for the
     * author. An intent is started only when the scheme is non-empty and some app can resolve it.
     * Without an actor, only the click log is sent.
     */
    private val giftListener = object : ArticleDetailAdapter.OnCelebrateListener {
        override fun onCelebrate(activityModel: ActivityModel) {
            val activity = this@ArticleDetailActivity
            val pageCode = activity.pageCode
            val params = PageMeta.create()
            params.setIid(activityModel.iid)
            PageLogger.logClickWithMeta(pageCode, LogCodeResolver.ActionCode.create(ClickLogAction._AD_A_357), params)

            val selectedGift = StoryApi.apiRetrofit.create(ActivityService::class.java)
            val actor = activityModel.actor
            if (actor != null) {
                selectedGift.getCelebrateGift(actor.id).enqueue(object : ApiCallback<CelebrateGiftSchemeModel>() {
                    override fun onApiSuccess(data: CelebrateGiftSchemeModel?) {
                        val model = data as CelebrateGiftSchemeModel?
                        val schemeUrl: String? = model?.scheme

                        if (!schemeUrl.isNullOrEmpty()) {
                            val uri = Uri.parse(model!!.scheme)
                            val intent = Intent(Intent.ACTION_VIEW, uri)

                            if (IntentUtils.canResolve(activity.applicationContext, intent)) {
                                activity.startActivity(intent)
                            }
                        }
                    }
                })
            }
        }
    }

    private val applicationListener = object : ArticleDetailAdapter.OnApplicationListener {
        override fun onOpenApplication(application: ApplicationResponse) {
            LaunchConfirmDialog.createConditional(this@ArticleDetailActivity, false).launchApplication(
                this@ArticleDetailActivity,
                application
            )
        }
    }

    /**
     * Opens the article itself by id in a new detail screen.
     */
    private val moreListener = object : ArticleDetailAdapter.OnMoreClickListener {
        override fun onMoreClick(activityModel: ActivityModel) {

            with(Navigator(this@ArticleDetailActivity)) {
                transition = Navigator.TransitionStyle.DETAIL
                openArticleById(activityModel.id)
            }
        }
    }

    companion object {
        /** The image shown first when no "image_index" is given. */
        const val DEFAULT_POSITION = 0
        /**
         * Both codes are matched in onActivityResult. Edit results come back under 300 and
         * confirmed deletions under 1200.
         */
        private const val REQUEST_CODE_EDIT = 300
        private const val DELETE_ARTICLE_REQUEST_CODE = 1200

        /**
         * Maps the source screen to the origin string stored as "EXTRA_FROM". For example,
         * OTHER_PROFILE_HOME gives "profile", and null or any unlisted source gives "feed".
         */
        fun getFromValue(fragment: FeedSourceType?): String {
            when (fragment) {
                FeedSourceType.MY_STORY_FRAGMENT, FeedSourceType.OTHER_PROFILE_HOME -> return "profile"
                FeedSourceType.RECENT_HASHTAG -> return "hashtag"
                FeedSourceType.POPULAR_HASHTAG -> return "popular_hashtag"
                FeedSourceType.RECENT_LOCATION, FeedSourceType.LOCATION_DETAIL -> return "location"
                FeedSourceType.POPULAR_LOCATION -> return "popular_location"
                FeedSourceType.FRIEND_LOCATION -> return "friend_location"
                FeedSourceType.DISCOVERY_FEED -> return "discovery_list"
                else -> return "feed"
            }
        }

        /**
         * Builds the intent with the article and feed ids and the source string. The image index
         * is added only when it is zero or more, so a negative value leaves "image_index" unset
         * and readers fall back to 0.
         */
        fun getIntent(context: Context, pActivityModel: ActivityModel?, pImageIndex: Int, fromFragment: FeedSourceType?): Intent {
            val intent = getArticleIntentWithFeed(context, pActivityModel?.id, pActivityModel?.feedId)
            putOldArticleKey(pActivityModel, intent)
            intent.putExtra("EXTRA_FROM", getFromValue(fromFragment))

            if (pImageIndex >= 0) {
                intent.putExtra("image_index", pImageIndex)
            }

            return intent
        }

        fun getArticleIntent(context: Context, linkId: String?): Intent {
            return Intent(context, ArticleDetailActivity::class.java)
                    .putExtra("article_id", linkId)
        }

        fun getArticleIntentWithFeed(context: Context, linkId: String?, feedId: String?): Intent {
            return getArticleIntent(context, linkId)
                    .putExtra("feed_id", feedId)
        }

        /**
         * Shared posts and reference models are registered only when their actor is a friend, the
         * user, or an official account. Every other model, null included, is always registered
         * under "EXTRA_OLD_ARTICLE_KEY".
         */
        fun putOldArticleKey(pActivityModel: ActivityModel?, intent: Intent) {
            if (pActivityModel is ActivityRefModel
                    || pActivityModel?.verb === ActivityModel.Verb.SHARE) {
                if (pActivityModel.actor?.relation?.isFriend == true
                        || pActivityModel.actor?.relation?.isSelf == true
                        || pActivityModel.actor?.isOfficialType == true) {
                    intent.putExtra("EXTRA_OLD_ARTICLE_KEY", ObjectRegistry.putSoft(pActivityModel))
                }
            } else {
                intent.putExtra("EXTRA_OLD_ARTICLE_KEY", ObjectRegistry.putSoft(pActivityModel))
            }
        }
    }
}
