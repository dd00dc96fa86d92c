/*
 * Runs the main feed tab. onCreateView builds a FeedListLayout wired to this fragment as its
 * listener, and onViewCreated registers that layout as an observer of a per-fragment
 * ActivityFeedManager (service) that holds items, load state and cursor. The feed is loaded
 * through ActivityFeedManager.reload when the host activity already has the account, when
 * AccountRefreshedEvent arrives with the view present, on profile or home refresh events and on
 * pull-to-refresh, while onLoadMoreItems pages further. Item actions either open screens through a
 * Navigator that carries the click's log info, or enqueue Retrofit calls on StoryApi.apiRetrofit
 * whose callbacks update the service or the layout. EventBus registration lasts from onAttach to
 * onDetach, and the local broadcast receivers for feed refresh and the notification badge last
 * from onViewCreated to onDestroyView.
 */
package com.kakao.story.ui.activity.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.t0_2
import com.kakao.story.data.api.ApiListener
import app.api2.StoryApi
import app.api3.ActivityService
import app.api3.BookmarkService
import app.api3.LogService
import app.api3.FeedService
import app.api3.LikeService
import app.api3.SympathyService
import app.settings.LaunchConfirmDialog
import app.util2.AppUtils
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.api.ProcessingKeyStorage
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.BaseSuggestedObjectModel
import com.kakao.story.data.model.Call2ActionModel
import com.kakao.story.data.model.CampaignModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.ShareInfoModel
import com.kakao.story.data.response.ApplicationResponse
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.ListGridMode
import com.kakao.story.ui.FeedSourceType
import com.kakao.story.ui.activity.BaseFragment
import com.kakao.story.ui.activity.CameraActivity
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.ui.activity.FeedEventHelper
import com.kakao.story.ui.activity.MustReadFriendsListActivity
import com.kakao.story.ui.activity.UpdateArticleActivity
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity
import com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesActivity
import com.kakao.story.ui.article_detail.ArticleDetailActivity
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.layout.main.feed.FeedListLayout
import com.kakao.story.ui.log.StoryLogger
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.TiaraLogClient
import com.kakao.story.ui.notification.NotificationCenterActivity
import com.kakao.story.ui.evrivex.EvriVexActivity
import com.kakao.story.ui.suggest.friends.RecommendFriendsActivity
import com.kakao.story.ui.suggest.news.SuggestNewsActivity
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity
import com.kakao.story.ui.layout.article.ShareMenuPresenter
import com.kakao.story.util.DialogUtilsKt
import com.kakao.story.util.IntentUtils
import com.kakao.story.util.ShareUtils
import com.kakao.story.util.ToastUtils
import com.kakao.story.util.UrlUtils
import com.kakao.story.util.StringUtils
import com.kakao.tiara.data.ActionKind
import binding.FeedListLayoutBinding
import event.AccountRefreshedEvent
import event.HomeRefreshEvent
import event.ProfileChangedEvent
import event.VideoPauseEvent
import event.YoutubePauseEvent
import app.feed.BookmarkCallback
import app.feed.MuteCallback
import app.feed.UnmuteCallback
import app.feed.ViralPopupOffCallback
import app.feed.BookmarkDeleteCallback
import app.feed.LikeStateCallback
import app.feed.ActivityFeedManager
import app.api3.FriendService
import app.feed.LoadMoreFeedCallback
import app.feed.LikeResultCallback
import app.api2.ApiCallback
import app.feed.SympathyCallback
import app.util.CommonUtilsKt
import app.prefs.AccountPreference
import app.prefs.RequestParamPreference
import app.prefs.CampaignPreference
import app.ui.navigation.Navigator
import app.prefs2.CachedPreferences
import app.tasks.DispatchRunnable
import ui.recommendation.ProfileItem
import app.tracking.PageviewLogBuilder
import de.greenrobot.event.EventBus

/**
 * One instance answers all these listener interfaces. initLayout hands it to the layout as video
 * callback, item click and long-click listener, share action listener, general listener and
 * campaign event listener, so taps inside the feed land in the overrides below.
 */
@PageCodeTag(LogPageType.Story)
class FeedListFragment : BaseFragment(), BaseFeedItemLayout.ActivityActionListener, FeedListLayout.Listener,
    ShareMenuPresenter.ShareMenuActions, ScrollableToTop, AbstractVideoWidget.PlaybackListener, BaseFeedItemLayout.FeedEventListener {
    companion object

    /**
     * Created in initLayout and read through safe calls everywhere, including by RefreshReceiver
     * and the API callbacks, which can run while it is null.
     */
    var layout: FeedListLayout? = null
        private set

    private var suggestedList: MutableList<BaseSuggestedObjectModel>? = null

    /**
     * Created on first access by ServiceFactory.INSTANCE, which builds a fresh
     * ActivityFeedManager, so each fragment instance owns its own manager. It holds the feed
     * items, ad items, load state, cursor and page size that onLoadMoreItems reads, and
     * RefreshReceiver, UnfollowCallback and the bookmark and mute callbacks receive it too.
     */
    val service: ActivityFeedManager by lazy(ServiceFactory.INSTANCE)

    /**
     * Registered in onViewCreated under three actions and unregistered once in onDestroyView;
     * LocalBroadcastManager.unregisterReceiver drops all of a receiver's filters at once.
     */
    private val onRefresh: BroadcastReceiver = RefreshReceiver(this)


    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread while the fragment
     * is registered, from onAttach to onDetach; a profile change reloads the feed.
     */
    fun onEventMainThread(profileChangedEvent: ProfileChangedEvent) {
        ActivityFeedManager.reload(service)
    }

    /**
     * A home refresh request also reloads the feed, with no check of the current load state.
     */
    fun onEventMainThread(event: HomeRefreshEvent) {
        ActivityFeedManager.reload(service)
    }

    /**
     * The account's answer, when it comes after onViewCreated has passed it by, loads the feed
     * (before the view, onViewCreated loads it; a feed already loaded stays as it is).
     */
    fun onEventMainThread(event: AccountRefreshedEvent) {
        if (view != null && service.state == ActivityFeedManager.FeedLoadState.INITIAL) {
            ActivityFeedManager.reload(service)
        }
    }

    /**
     * The boolean extra "messages" picks which stored count is re-read, and the button is selected
     * when either count is above zero. Example: messageCount 0 and notificationCount 3 gives a
     * selected button, and both at 0 clear it.
     */
    private val onNewNotification: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("messages", false)) {
                layout?.let {
                    it.messageCount = RequestParamPreference.getInstance().getLastMessageCount()
                    (it.binding as FeedListLayoutBinding).notificationButton.isSelected =
                        it.messageCount > 0 || it.notificationCount > 0
                }
            } else {
                layout?.let {
                    it.notificationCount = RequestParamPreference.getInstance().getLastNotificationCount()
                    (it.binding as FeedListLayoutBinding).notificationButton.isSelected =
                        it.messageCount > 0 || it.notificationCount > 0
                }
            }
        }
    }

    /**
     * On the tab badge action both counts are re-read from RequestParamPreference, one after the
     * other, and the selected state is recomputed after each read, so the state set after the
     * second read is the one that remains.
     */
    private val onRefreshBadge = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("NOTIFICATION_TAB_BADGE" == intent?.action) {
                layout?.let {
                    it.messageCount = RequestParamPreference.getInstance().getLastMessageCount()

                    (it.binding as FeedListLayoutBinding).notificationButton.isSelected =
                        it.messageCount > 0 || it.notificationCount > 0
                }
                layout?.let {
                    it.notificationCount = RequestParamPreference.getInstance().getLastNotificationCount()

                    (it.binding as FeedListLayoutBinding).notificationButton.isSelected =
                        it.messageCount > 0 || it.notificationCount > 0
                }
            }
        }
    }

    /**
     * Context falls back from the fragment's context to its activity and then to fragmentActivity,
     * and the !! throws if all three are null, so this must run while attached, as it does from
     * onCreateView. isPaused is only cleared here when the page is already visible; otherwise the
     * layout keeps its initial value until onPageVisible clears it.
     */
    private fun initLayout() {
        val context = context ?: activity ?: fragmentActivity!!
        val l = FeedListLayout(context, pageCode).apply {
            videoCallback = this@FeedListFragment
            onItemClickListener = this@FeedListFragment
            shareActionListener = this@FeedListFragment
            onItemLongClickListener = this@FeedListFragment
            listener = this@FeedListFragment
            shareActionListener = this@FeedListFragment
            onItemClickListener = this@FeedListFragment
            onItemLongClickListener = this@FeedListFragment
            campaignLayout.eventListener = this@FeedListFragment
        }
        if (isPageVisible()) {
            l.isPaused = false
        }
        this.layout = l
    }

    /**
     * Opens the recommended friends list with the list id under "suggest_friends_list" and the
     * tapped position under "index", after the navigator has been given the detail transition and
     * the click's log info.
     */
    override fun onGoSuggestFriends(
        suggestListId: String,
        position: Int,
        actionCode: LogCodeResolver.ActionCode?,
        meta: PageMeta?,
        clickTarget: ViewableData.Type,
    ) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(actionCode, meta, clickTarget)
        val intent = t0_2.c("context", navigator.navigatorContext, navigator.navigatorContext, RecommendFriendsActivity::class.java)
        intent.putExtra("suggest_friends_list", suggestListId)
        intent.putExtra("index", position)
        navigator.startIntent(intent, true)
    }

    /**
     * Opens the tapped suggested profile through EvriVexActivity with "suggest_feed" as the
     * source.
     */
    override fun onGoToProfileHomeFromSuggest(
        profileModel: ProfileItem,
        actionCode: LogCodeResolver.ActionCode?,
        meta: PageMeta?,
        clickTarget: ViewableData.Type,
    ) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(actionCode, meta, clickTarget)
        navigator.startIntent(EvriVexActivity.Launcher.intentForProfile(navigator.navigatorContext, profileModel, "suggest_feed"), true)
    }

    /**
     * The more button of a popular suggestion passes suggestId as "exposed_ids" to
     * SuggestNewsActivity.
     */
    override fun onGoSuggestPopularsMore(
        suggestId: String,
        actionCode: LogCodeResolver.ActionCode,
        meta: PageMeta?,
        clickTarget: ViewableData.Type,
    ) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(actionCode, meta, clickTarget)
        val intent = Intent(navigator.navigatorContext, SuggestNewsActivity::class.java)
        intent.putExtra("exposed_ids", suggestId)
        navigator.startIntent(intent, true)
    }


    /**
     * Shared end of onCopyUrl, reached directly or from the confirm dialog's positive action. It
     * copies the permalink, shows a toast and logs _CO_A_10 with the model's iid; callers have
     * already checked that the permalink is not empty.
     */
    private fun copyUrl(model: ShareInfoModel) {
        AppUtils.copyToClipboard(activity, model.permalink)
        ToastUtils.show(R.string.message_copy_a_url)

        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_10)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(model.iid)
        PageLogger.logPageClickWithMeta(this, action, meta)
    }

    /**
     * This method does not remove the item from the list itself; DeleteArticleCallback posts
     * ActivityDeleteEvent with the model on success.
     */
    private fun doDeleteArticle(model: ActivityModel) {
        val callback = DeleteArticleCallback(model, this)
        StoryApi.apiRetrofit.create(ActivityService::class.java).deleteActivity(model.activityId).enqueue(callback)
    }

    /** The top bar's camera button opens the camera for a new post. */
    override fun onClickCameraButton() {
        val navigator = Navigator(this)
        navigator.startIntent(CameraActivity.getIntent(navigator.navigatorContext, "image/png,image/jpeg,image/webp", MediaTargetType.ARTICLE), true)
    }

    /**
     * Falls back to the application context when detached, and logs _F1_A_114 on the navigator
     * before opening the notification center with a null extra argument.
     */
    override fun onClickNotificationButton() {
        val context = context ?: GlobalApplication.instance
        val navigator = Navigator(this)
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_114), null, null)
        navigator.startIntent(NotificationCenterActivity.Launcher.createIntent(context, null), true)
    }

    /**
     * Both list properties read from the service on every access, so the layout gets whatever the
     * manager holds at that moment.
     */
    override val adFitItemList: ArrayList<ActivityModel>
        get() = service.promotedItems

    override val feedList: ArrayList<ActivityFeedManager.FeedItem>
        get() {
            return service.feedItems.items
        }

    /**
     * Pull-to-refresh path, also called by RefreshReceiver for a shared post. It logs the action,
     * clears the impression tracker's recorded viewables, reloads the feed and empties the
     * suggested list.
     */
    override fun onRefreshList() {
        StoryLogger.logAction(this)
        layout?.viewableImpressionTracker?.clearViewables()
        ActivityFeedManager.reload(service)
        suggestedList?.clear()
    }


    /**
     * Registers on EventBus as soon as the fragment is attached, before any view exists, which is
     * why the AccountRefreshedEvent handler checks view; onDetach unregisters it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A new FeedListLayout is built on every view creation, replacing layout; onViewCreated then
     * registers it with the service.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        initLayout()

        return layout?.view
    }

    /**
     * Pauses the player as onPause does, through safe calls because the layout or its player may
     * be null.
     */
    override fun onDestroy() {
        super.onDestroy()
        layout?.videoPlayer?.pauseVideo()
    }

    /**
     * The receivers are registered again on each onViewCreated, so they are removed here, before
     * super, to keep one registration per view.
     */
    override fun onDestroyView() {
        localBroadcastManager?.unregisterReceiver(onRefresh)
        localBroadcastManager?.unregisterReceiver(onNewNotification)
        localBroadcastManager?.unregisterReceiver(onRefreshBadge)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        layout?.videoPlayer?.pauseVideo()
    }

    /**
     * The layout is registered as an observer before any reload so the first result reaches it.
     * The feed is only loaded here when MainTabFragmentActivity reports it has already requested
     * the account; otherwise the AccountRefreshedEvent handler loads it once the view exists and
     * the state is still INITIAL. Under any other activity nothing is loaded here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        service.registerObserver(layout)

        if (activity is MainTabFragmentActivity) {
            if ((activity as MainTabFragmentActivity).alreadyRequestMyAccount) {
                ActivityFeedManager.reload(service)
            }
        }

        // onRefresh is added once for each action; all three share one handler, which tells cases
        // apart by extras rather than by action.
        localBroadcastManager?.registerReceiver(onRefresh, IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"))
        localBroadcastManager?.registerReceiver(onRefresh, IntentFilter("NOTIFICATION_FONT_SIZE_CHANGED"))
        localBroadcastManager?.registerReceiver(onRefresh, IntentFilter("NOTIFICATION_NEW_FEED_LIST"))

        localBroadcastManager?.registerReceiver(onRefreshBadge, IntentFilter("NOTIFICATION_TAB_BADGE"))

        localBroadcastManager?.registerReceiver(onNewNotification, IntentFilter("com.kakao.story.action.NOTIFY"))
    }

    /**
     * Nothing happens while a load is running or when the manager reports no more items. An empty
     * list triggers a full loadFeed instead of paging. Otherwise the state is set to LOADING and
     * observers are notified before the request, so a repeated call while the request is out
     * returns at the first check. Example: with 20 items loaded, LoadMoreFeedCallback is built
     * with 20 and the request asks for the page after feedCursor.
     */
    override fun onLoadMoreItems() {
        val feedService = service
        val loadState = feedService.state
        val loading = ActivityFeedManager.FeedLoadState.LOADING
        if (loadState != loading && loadState != ActivityFeedManager.FeedLoadState.NO_MORE_TO_LOAD) {
            val feedItems = feedService.feedItems
            if (feedItems.items.isEmpty()) {
                feedService.loadFeed(null, true)
            } else {
                feedService.state = loading
                feedService.notifyUpdated<ActivityFeedManager>(null)
                val size = feedItems.items.size
                val callback = LoadMoreFeedCallback(feedService, size)
                val since = feedService.feedCursor
                val pageSize = feedService.page
                StoryApi.apiRetrofit.create(FeedService::class.java)
                    .getFeeds(null, since, null, if ("real" == "beta") false else null, pageSize)
                    .enqueue(callback)
            }
        }
    }

    /**
     * Hashtag taps carry their own log code, meta and click target into the navigator before
     * hashtag home opens.
     */
    override fun onGoToHashTagHome(
        hashtag: String?,
        tagTitle: String?,
        hashtagName: String?,
        actionCode: LogCodeResolver.ActionCode,
        meta: PageMeta,
        clickTarget: ViewableData.Type?,
    ) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(actionCode, meta, clickTarget)
        navigator.openHashTagHome(hashtag, tagTitle, hashtagName)
    }

    override fun onShowWithTags(model: ActivityModel) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_216), null, null)
        navigator.openWithTags(model.id)
    }

    /**
     * Collection taps log _CO_A_213 and open hashtag home with searchType and tagGroupKey as the
     * first two arguments and "G" as the third.
     */
    override fun onGoToHashTagCollection(searchType: String, tagGroupKey: String?) {
        val navigator = Navigator(this)
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_213), null, null)
        navigator.openHashTagHome(searchType, tagGroupKey, "G")
    }

    /**
     * justUpdate, afterFollow and afterUnfollow only notify the manager's observers with a null
     * argument; no request is sent from here.
     */
    override fun justUpdate() {
        service.notifyUpdated<ActivityFeedManager>(null)
    }

    override fun afterFollow() {
        service.notifyUpdated<ActivityFeedManager>(null)
    }

    override fun afterUnfollow() {
        service.notifyUpdated<ActivityFeedManager>(null)
    }

    /**
     * Results other than RESULT_OK are dropped before the request code is checked; only code 4113
     * is acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            4113 -> onAfterRecommendProfileUpdateComplete()
        }
    }

    /**
     * Opens the signed-in account's profile; with no stored account nothing happens.
     */
    private fun onAfterRecommendProfileUpdateComplete() {
        val account = AccountPreference.getInstance().getAccount()
        if (account != null) {
            val activity = activity as LoggablePage?
            Navigator(activity).openEvriVex(account.id)
        }
    }


    /**
     * The click is logged first, whichever choice was made. Selecting marks the campaign and opens
     * movePageUrl when IntentUtils resolves it. Deselecting marks it off, records a non-sticky
     * campaign's id as true in CampaignPreference (skipped if the preference or the id is null),
     * then reloads the feed. A sticky campaign is not recorded, only reloaded.
     */
    override fun onFeedCampaignItemChanged(campaignModel: CampaignModel, movePageUrl: String?, selected: Boolean) {
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_300)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(campaignModel.iid)
        PageLogger.logPageClickWithType(this, action, meta, ViewableData.Type.FEED)

        if (selected) {
            ActivityFeedManager.updateCampaignState(campaignModel, true)

            val intent = IntentUtils.resolveNavigation(activity, movePageUrl)
            if (intent != null) {
                startActivity(intent.intent)
            }
        } else {
            ActivityFeedManager.updateCampaignState(campaignModel, false)

            if (!campaignModel.isSticky) {
                val instance = CachedPreferences.getInstance(CampaignPreference::class.java) as CampaignPreference?
                if (instance != null) {
                    val id = campaignModel.id
                    if (id != null) {
                        instance.putBoolean(id, true)
                    }
                }
            }

            ActivityFeedManager.reload(service)
        }
    }


    /**
     * An empty url is ignored. UrlUtils.handleUrl gets the first chance, and the Navigator tries
     * the url only when handleUrl returns false.
     */
    override fun onClickAdFitItem(adUrl: String) {
        if (adUrl.isNullOrEmpty()) {
            return
        }
        if (UrlUtils.handleUrl(context, adUrl, null, null, null, true)) {
            return
        }

        Navigator(this).navigateToUri(adUrl, null)
    }

    /**
     * Removes the row with true as the second argument, unlike the false used by the hide paths
     * below.
     */
    override fun removeFromList(activityId: String) {
        layout?.removeActivity(activityId, true)
    }

    /**
     * Sends the hide request only, and the item stays in the list. Without a feedId the method
     * returns before any request. The reason string, or the menu type from the ActivityModel
     * overload, goes to deleteFeed, and HideFeedCallback may then offer an unfollow.
     */
    override fun onHideWithoutRedraw(item: ActivityFeedManager.FeedItem, deleteFeedReason: String?) {
        val feedId = item.feedId ?: return

        val callback = HideFeedCallback(item, this)
        StoryApi.apiRetrofit.create(FeedService::class.java).deleteFeed(feedId, deleteFeedReason).enqueue(callback)
    }

    /**
     * Sends the hide request, then removes the row by item.id, which differs from the feedId used
     * for the request; a null id leaves the row in place.
     */
    override fun onHide(item: ActivityFeedManager.FeedItem) {
        onHideWithoutRedraw(item, null)

        val feedId = item.id
        if (feedId != null) {
            layout?.removeActivity(feedId, false)
        }
    }

    /**
     * Same as the FeedItem overload, but passes menuType as the hide reason.
     */
    override fun onHide(item: ActivityModel, menuType: String?) {
        onHideWithoutRedraw(item, menuType)

        val feedId = item.id
        if (feedId != null) {
            layout?.removeActivity(feedId, false)
        }
    }

    /**
     * Sends feedback without waiting for it, since the callback ignores the response. For an
     * official actor the reason sent is the fixed "channel" instead of deleteFeedReason. The row
     * is removed and the thank-you toast shown right away.
     */
    override fun onHideArticleFeedbackSelected(item: ActivityModel, deleteFeedReason: String?, menuType: String?) {
        val actor = item.actor
        if (actor != null && actor.isOfficialType) {
            StoryApi.apiRetrofit.create(FeedService::class.java)
                .createFeedback(item.activityId, menuType, "channel").enqueue(OnClickCall2ActionCallback())
        } else {
            StoryApi.apiRetrofit.create(FeedService::class.java)
                .createFeedback(item.activityId, menuType, deleteFeedReason)
                .enqueue(OnClickCall2ActionCallback())
        }

        val id = item.id
        if (id != null) {
            layout?.removeActivity(id, true)
        }
        ToastUtils.show(R.string.article_hide_feedback_selected_thx_toast_message)
    }

    /**
     * Hides an ad. It sends the hide request, removes the row, drops the model from the ad list
     * the layout reads through its listener (this fragment, set in initLayout), and removes the
     * cached ad layouts for model.adUnitId, unbinding and nulling each binder. Each step is
     * skipped when its object is null.
     */
    override fun onHideAdFit(model: ActivityModel) {
        onHideWithoutRedraw(model, null)

        val layout = layout
        if (layout != null) {
            layout.removeActivity(model.activityId, false)
            val adFitItemList = layout.listener?.adFitItemList
            if (adFitItemList != null) {
                adFitItemList.remove(model)
                val adFitStore = layout.adapter
                if (adFitStore != null) {
                    val entry = adFitStore.adLayouts.remove(model.adUnitId)
                    if (entry != null) {
                        entry.feedAdFitItemLayout?.let {
                            it.adBinder?.unbind()
                            it.adBinder = null
                        }
                        entry.feedBizboardItemLayout?.let {
                            it.adBinder?.unbind()
                            it.adBinder = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the actor's first scheme URI through IntentUtils.
     */
    override fun onGoToTalkChannel(activityModel: ActivityModel) {
        val scheme = activityModel.actor.firstScheme
        IntentUtils.openUri(fragmentActivity, scheme)
    }

    /**
     * Logs _F1_A_313 with the model's iid on the navigator and opens the guide url with
     * "FEATURE_GUIDE" meta.
     */
    override fun onGoToGuidePageByClickFeatureGuideItem(activityModel: ActivityModel) {
        val navigator = Navigator(this)
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_313)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(activityModel.iid)
        navigator.setLogInfo(action, meta, ViewableData.Type.FEED)
        navigator.navigateToUriWithMeta(activityModel.featureGuideModel.guideUrl, "FEATURE_GUIDE", null)
    }

    override fun onGoToMustReadList(activityModel: ActivityModel) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.startIntent(MustReadFriendsListActivity.getIntent(navigator.navigatorContext, activityModel.id), true)
    }

    /**
     * Stops early on a null model, when checkHasSharingUrl returns true, or when the permalink is
     * null or empty (with a failure toast).
     */
    override fun onCopyUrl(shareInfoModel: ShareInfoModel?) {
        if (shareInfoModel == null) {
            return
        }

        // When checkShareRestriction returns true the copy stops, as in the share methods below.
        if (ShareUtils.checkShareRestriction(activity, shareInfoModel)) {
            return
        }

        val permalink = shareInfoModel.permalink
        if (permalink.isNullOrEmpty()) {
            ToastUtils.show(R.string.message_copy_a_url_failed)
            return
        }

        // The dialog is only for the viewer's own post with any permission other than PUBLIC, and
        // its positive action just copies, as the other path does. Example: an own non-public post
        // shows the dialog, while someone else's post, or an own public post, is copied at once.
        val shouldShowConfirmDialog = (shareInfoModel.actor?.relation?.isSelf == true) &&
                shareInfoModel.permission != ActivityModel.Permission.PUBLIC

        if (shouldShowConfirmDialog) {
            DialogUtilsKt.showConfirmDialog(
                activity,
                null,
                resources.getString(R.string.text_change_to_public),
                {
                    copyUrl(shareInfoModel)
                },
                null,
                resources.getString(R.string.btn_confirm_copy_url),
                resources.getString(R.string.cancel), null, null, false, null, 8064,
            )
        } else {
            copyUrl(shareInfoModel)
        }
    }

    /**
     * Time hop shares go down the story share path with the activity model as share info.
     */
    override fun onShareTimehop(model: ActivityModel) {
        onShareViaStory(model)
    }

    /**
     * Official accounts return silently before any other check. After the null and
     * share-restriction checks, it logs _CO_A_41 on the navigator and opens the share intent with
     * source FEED.
     */
    override fun onShareViaStory(shareInfoModel: ShareInfoModel?) {
        if (AccountPreference.isOfficialAccount()) {
            return
        }

        if (shareInfoModel == null) {
            return
        }

        if (ShareUtils.checkShareRestriction(activity, shareInfoModel)) {
            return
        }

        val navigator = Navigator(this)
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_41)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(shareInfoModel.iid)
        navigator.setLogInfo(action, meta, null)
        navigator.startIntent(
            ShareUtils.createShareIntent(
                navigatorContext,
                shareInfoModel,
                ShareUtils.ShareSource.FEED,
            ),
            true,
        )
    }

    /**
     * Logs _CO_A_185 itself, since no navigator is used here, then hands the share to
     * FeedEventHelper.
     */
    override fun onShareViaTalk(shareInfoModel: ShareInfoModel?) {
        if (shareInfoModel == null) {
            return
        }

        if (ShareUtils.checkShareRestriction(activity, shareInfoModel)) {
            return
        }

        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_185)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(shareInfoModel.iid)
        PageLogger.logPageClickWithMeta(this, action, meta)

        FeedEventHelper.getHelperForList(this)
            .shareViaTalk(shareInfoModel)
    }

    /**
     * Shares the model's summary as plain text after logging _CO_A_37.
     */
    override fun onShareViaOthers(shareInfoModel: ShareInfoModel?) {
        if (shareInfoModel == null) {
            return
        }

        if (ShareUtils.checkShareRestriction(activity, shareInfoModel)) {
            return
        }

        val navigator = Navigator(this)
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_37)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(shareInfoModel.iid)
        navigator.setLogInfo(action, meta, null)
        navigator.shareText(shareInfoModel.summary)
    }

    /**
     * A detail opened from a suggestion carries tags, suggested_activity_id and EXTRA_FROM
     * "suggest_feed" as extras.
     */
    override fun onShowDetail(
        id: String,
        tags: String?,
        suggestedActivityId: String?,
        actionCode: LogCodeResolver.ActionCode?,
        meta: PageMeta?,
        clickTarget: ViewableData.Type,
    ) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(actionCode, meta, clickTarget)
        val intent = ArticleDetailActivity.getArticleIntent(navigator.navigatorContext, id)
            .putExtra("tags", tags)
            .putExtra("suggested_activity_id", suggestedActivityId)
            .putExtra("EXTRA_FROM", "suggest_feed")
        navigator.startIntent(intent, true)
    }

    override fun onShowDetailByTimeHop(activityModel: ActivityModel, position: Int, timehopKey: String) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_293), null, null)
        navigator.openArticleWithTimehop(activityModel, position, FeedSourceType.FEED, timehopKey)
    }

    /**
     * This overload routes to the detail screen in LIST mode from the FEED source; the next one
     * opens comments with the keyboard flag and comment id.
     */
    override fun onShowDetail(
        activityModel: ActivityModel,
        position: Int,
        viewSource: LogCodeResolver.ActionCode?,
        view: View?,
        keyword: String?,
        postDetailClickedFrom: ArticleCornerType,
    ) {
        FeedEventHelper.getHelperForList(this)
            .goDetailActivity(
                activityModel, position, ListGridMode.LIST, FeedSourceType.FEED, viewSource, view, keyword,
                postDetailClickedFrom,
            )
    }

    override fun onShowDetail(
        activityModel: ActivityModel,
        position: Int,
        showKeyboard: Boolean,
        viewSource: LogCodeResolver.ActionCode,
        commentId: Long,
    ) {
        FeedEventHelper.getHelperForList(this)
            .goCommentsActivity(activityModel, showKeyboard, ListGridMode.LIST, FeedSourceType.FEED, viewSource, commentId)
    }

    /**
     * Profile taps log _CO_A_214 through FeedEventHelper, with from passed along.
     */
    override fun onGoToProfileHome(profile: ProfileModel, from: String?) {
        FeedEventHelper.getHelperForList(this).goProfileHome(
            profile, null, from, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214),
        )
    }

    override fun onGoToProfileHome(profileId: Long, feedId: String, showFeed: Boolean) {
        FeedEventHelper.getHelperForList(this).goProfileHomeWithFeedId(profileId, feedId, showFeed)
    }

    override fun onShowLocationTags(activityModel: ActivityModel) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_212), null, null)
        navigator.startIntent(LocationDetailHomeActivity.createIntentFromModel(activity, activityModel), true)
    }

    override fun onShowProfile(activityModel: ActivityModel) {
        FeedEventHelper.getHelperForList(this)
            .goProfileHome(activityModel, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214))
    }

    /**
     * Logs the like click with its type and the needIncrease flag, then sends the like with
     * type.value() and "feed" as source; LikeResultCallback handles the reply.
     */
    override fun onPostLike(activityModel: ActivityModel, type: LikeModel.Type, needIncrease: Boolean) {
        StoryLogger.logLikeClick(
            this, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_46), activityModel.iid, type,
            needIncrease, false,
        )

        val likeApi = StoryApi.apiRetrofit.create(LikeService::class.java)
        likeApi.createLike(activityModel.id, type.value(), "feed").enqueue(LikeResultCallback(activityModel))
    }

    /**
     * Logs the cancel with no type and both flags false before sending it.
     */
    override fun onDeleteLike(activityModel: ActivityModel) {
        StoryLogger.logLikeClick(
            this, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_47), activityModel.iid, null, false, false,
        )

        StoryApi.apiRetrofit.create(LikeService::class.java).cancelLike(activityModel.id, "feed")
            .enqueue(LikeStateCallback(activityModel))
    }

    /**
     * Video start and finish need no action from the feed.
     */
    override fun onPlayVideo(mediaModel: ActivityModel, isStory: Boolean) {}

    override fun onPlayFinished(activityModel: ActivityModel) {}

    /**
     * Only activities of the MUSIC subtype start playback; others are ignored.
     */
    override fun onPlayMusic(activityModel: ActivityModel) {
        if (activityModel.activitySubType == ActivityFeedManager.FeedItem.ActivitySubType.MUSIC) {
            FeedEventHelper.getHelperForList(this).playMusic(activityModel)
        }
    }

    /**
     * Bookmark add and delete both log first, then enqueue with callbacks that receive the model
     * and the service.
     */
    override fun onAddBookmark(activityModel: ActivityModel) {
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_25)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(activityModel.iid)
        PageLogger.logPageClickWithMeta(this, action, meta)

        StoryApi.apiRetrofit.create(BookmarkService::class.java).createBookmark(activityModel.activityId)
            .enqueue(BookmarkCallback(activityModel, service))
    }

    override fun onDeleteBookmark(activityModel: ActivityModel) {
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_24)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(activityModel.iid)
        PageLogger.logPageClickWithMeta(this, action, meta)

        StoryApi.apiRetrofit.create(BookmarkService::class.java).deleteBookmark(activityModel.activityId)
            .enqueue(BookmarkDeleteCallback(activityModel, service))
    }

    /**
     * Muting and unmuting an article's alarms both use the model id and hand the model and the
     * service to their callbacks.
     */
    override fun onTurnOffAlarmOfArticle(model: ActivityModel) {
        StoryApi.apiRetrofit.create(FeedService::class.java).createMutePush(model.id)
            .enqueue(MuteCallback(model, service))
    }

    override fun onTurnOnAlarmOfArticle(model: ActivityModel) {
        StoryApi.apiRetrofit.create(FeedService::class.java).deleteMutePush(model.id)
            .enqueue(UnmuteCallback(model, service))
    }

    /**
     * On success the returned profile replaces the actor profile in the layout; layout is read
     * when the response arrives, so a missing layout skips the update.
     */
    override fun onBlockFriendFeeds(profile: ProfileModel) {
        StoryApi.apiRetrofit.create(FriendService::class.java).addFeedBlock(profile.id).enqueue(object : ApiCallback<ProfileModel>() {
            override fun onApiSuccess(model: ProfileModel?) {
                layout?.updateActorProfile(model)
            }
        })
    }

    /**
     * Same as blocking: on success the layout's actor profile is replaced with the returned one.
     */
    override fun onUnblockFriendFeeds(profile: ProfileModel) {
        val friendService = StoryApi.apiRetrofit.create(FriendService::class.java)
        val activity = activity
        val listener = object : ApiCallback<ProfileModel>() {
            override fun onApiSuccess(model: ProfileModel?) {
                layout?.updateActorProfile(model)
            }
        }
        friendService.deleteFeedBlock(profile.id).enqueue(listener)
    }

    /**
     * Casts the share info to ActivityModel before taking the up path.
     */
    override fun onUp(shareInfoModel: ShareInfoModel?) {
        if (shareInfoModel == null) {
            return
        }

        onViralUp(shareInfoModel as ActivityModel)
    }

    /**
     * Toggles the up state of the shared content by isSympathized. A null from unwrapSharedModel
     * means nothing is sent or logged. When the model wraps another ActivityModel in object, the
     * request uses the inner id while the processing key uses the outer id. Example: a feed entry
     * A sharing B sends B's id, keyed by A's id. The logged type is 0 for removing and 1 for
     * adding, and 1 is logged even when the key was already held; a share restriction ends the add
     * path with no log.
     */
    override fun onViralUp(model: ActivityModel) {
        val viralUpActivity = ShareUtils.unwrapSharedModel(model) ?: return

        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)

        meta.put("i", model.iid)
        if (viralUpActivity.isSympathized) {
            var id = model.id
            if (model.`object` is ActivityModel) {
                id = (model.`object` as ActivityModel).id
            }
            StoryApi.apiRetrofit.create(SympathyService::class.java).deleteSympathy(id).enqueue(ViralPopupOffCallback())
            meta.put("type", 0)
        } else {
            if (ShareUtils.checkShareRestriction(activity, model)) {
                return
            }
            // Only one up request per article may be in flight
            if (ProcessingKeyStorage.addProcessingKey(model.id)) {
                var id = model.id
                if (model.`object` is ActivityModel) {
                    id = (model.`object` as ActivityModel).id
                }
                StoryApi.apiRetrofit.create(SympathyService::class.java).createSympathy(id).enqueue(SympathyCallback(model))
            }
            meta.put("type", 1)
        }

        PageLogger.logPageClickWithMeta(this, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_211), meta)
    }

    /**
     * A friend request only triggers a redraw from the manager.
     */
    override fun onSendFriendRequest(profile: ProfileModel) {
        service.notifyUpdated<ActivityFeedManager>(null)
    }

    /**
     * Activities that are not modifiable get a toast and no editor; otherwise the edit screen
     * starts for result with code 300, and the click is logged afterwards.
     */
    override fun onEditArticle(activityModel: ActivityModel) {
        if (!activityModel.isModifiable) {
            ToastUtils.show(R.string.error_message_for_not_editable_over_limit)
            return
        }
        val intent = UpdateArticleActivity.Companion.getEditIntent(activity, activityModel)
        startActivityForResult(intent, 300)

        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_109)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(activityModel.iid)
        PageLogger.logPageClickWithMeta(this, action, meta)
    }

    /**
     * Deletion happens only from the confirm dialog's positive action; the ctx argument, not the
     * fragment's activity, hosts the dialog.
     */
    override fun onDeleteArticle(ctx: Context, activity: ActivityModel) {
        DialogUtilsKt.showConfirmDialog(ctx, -1, R.string.confirm_delete_article, {
            doDeleteArticle(activity)
        }, null)
    }

    override fun onEditShareLevel(activityModel: ActivityModel) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.openPermissionSetting(activityModel)
    }

    /**
     * Logs _CO_A_113 with the model's iid on the navigator before opening the report type screen.
     */
    override fun onAbuseReport(model: ActivityModel) {
        val navigator = Navigator(this)
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_113)
        val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
        meta.setInfo(model.iid)
        navigator.setLogInfo(action, meta, null)

        val intent = AbuseReportTypeActivity.getIntent(navigatorContext, model)
        navigator.startIntent(intent, true)
    }

    /**
     * Compares the app version with the guide's required version. A lower version leads to the
     * update dialog; otherwise actionUrl opens with FEATURE_GUIDE meta. Either way the click is
     * reported through getFeatureGuideLog, whose reply is ignored.
     */
    override fun onClickFeatureGuideButtonClick(activityModel: ActivityModel) {
        val featureGuideModel = activityModel.featureGuideModel
        val application = GlobalApplication.instance
        val isForceUpgrade = StringUtils.isVersionLower(application.version, featureGuideModel.requiredVersion)
        if (isForceUpgrade) {
            onGoToUpdate()
        } else {
            val navigator = Navigator(this)
            val action = LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_241)
            val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
            meta.setInfo(activityModel.iid)
            navigator.setLogInfo(action, meta, ViewableData.Type.FEED)
            navigator.navigateToUriWithMeta(featureGuideModel.actionUrl, "FEATURE_GUIDE", null)
        }

        StoryApi.apiRetrofit.create(FeedService::class.java).getFeatureGuideLog(featureGuideModel.id)
            .enqueue(OnClickCall2ActionCallback())
    }

    /**
     * Confirming opens the app market intent through a Navigator; cancelling does nothing.
     */
    override fun onGoToUpdate() {
        val ctx = activity
        val msg = resources.getString(R.string.dialog_need_to_update)
        DialogUtilsKt.showConfirmDialog(ctx, null, msg, {
            Navigator(this).startIntent(IntentUtils.marketIntentForApp(), false)
        }, null,
            resources.getString(R.string.label_for_update),
            resources.getString(R.string.cancel), null, null, false, null, 8064)
    }

    /**
     * Tries actionUrl, then installUrl when the first is empty or could not be started, each in a
     * new task. Then, whatever that result, the LaunchConfirmDialog path runs with the same
     * application whenever the fragment still has an activity.
     */
    override fun onOpenApplication(application: ApplicationResponse) {
        val activity = activity
        val actionUrl = application.actionUrl
        val installUrl = application.installUrl

        // Falls back to the install url when the app itself can't be opened
        val opened = !TextUtils.isEmpty(actionUrl) && IntentUtils.startActivitySafely(
            activity,
            Intent("android.intent.action.VIEW", Uri.parse(actionUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        if (!opened && !TextUtils.isEmpty(installUrl)) {
            IntentUtils.startActivitySafely(
                activity,
                Intent("android.intent.action.VIEW", Uri.parse(installUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }

        val currentActivity = this.activity
        if (currentActivity != null) {
            LaunchConfirmDialog.createConditional(currentActivity, true).launchApplication(currentActivity, application)
        }
    }

    override fun onGoToChannelCategory() {
        val navigator = Navigator(this)
        navigator.startIntent(ChannelCategoriesActivity.makeIntent(navigator.navigatorContext, 999), true)
    }

    /**
     * An empty analysis url sends nothing; otherwise the url is requested and the reply discarded.
     */
    override fun onClickCall2ActionButton(call2ActionModel: Call2ActionModel) {
        val analysisUrl = call2ActionModel.makeAnalysisUrl(activity)
        if (analysisUrl.isNullOrEmpty()) return

        StoryApi.apiRetrofit.create(LogService::class.java).getUrl(analysisUrl)
            .enqueue(OnClickCall2ActionCallback())
    }

    override fun onClickContentUrl(activityModel: ActivityModel) {}

    /**
     * Without a scrap nothing happens. Rich scraps outside bundled feeds open article detail with
     * "richscrap" logged on the navigator. Any other scrap goes to UrlUtils.handleUrl with the
     * short id, shows a toast when handleUrl returns false, and logs "linkscrap" directly after
     * the attempt.
     */
    override fun onOpenScrapLink(activityModel: ActivityModel, isThumbnailClicked: Boolean) {
        val scrapModel = activityModel.scrap ?: return

        val scrapUrl = scrapModel.url

        if (activityModel.scrap.isRichScrap() &&
            activityModel.isBundledFeed.not()
        ) {
            val navigator = Navigator(this)
            val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_210)
            val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
            meta.setInfo(activityModel.iid)
            meta.put("type", "richscrap")
            navigator.setLogInfo(action, meta, null)
            navigator.openArticleDetail(activityModel)
        } else {
            if (!UrlUtils.handleUrl(activity, scrapUrl, activityModel.activityShortId, null, null, false)) {
                Toast.makeText(activity, R.string.error_message_for_not_supported_feature_in_device, Toast.LENGTH_SHORT)
                    .show()
            }

            val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_210)
            val meta = CommonUtilsKt.createLogSession(PageMeta.Companion)
            meta.setInfo(activityModel.iid)
            meta.put("type", "linkscrap")
            PageLogger.logPageClickWithMeta(this, action, meta)
        }
    }

    /**
     * Posting with zero delay runs DispatchRunnable on a later turn of the list's message queue
     * rather than during this call.
     */
    override fun onScrollToTop() {
        val layout = layout
        if (layout != null) {
            val binding = layout.binding as FeedListLayoutBinding
            binding.lvList.postDelayed(DispatchRunnable(binding, 19, layout), 0)
        }
    }

    /**
     * Resumes feed videos through VideoPauseEvent(false), clears the layout's pause flag and sends
     * a Tiara pageview; the !! throws if the page code has no tiara code.
     */
    override fun onPageVisible(method: ViewPagerLifecycled.CallerMethod) {
        super.onPageVisible(method)

        EventBus.getDefault().post(VideoPauseEvent(false, VideoPauseEvent.Source.FEED))
        layout?.isPaused = false
        val tracker = TiaraLogClient.getOrCreateClient()
        val tiaraCode = pageCode.codeValue.tiaraCode!!
        PageviewLogBuilder(tracker, tiaraCode).actionKind(ActionKind.ViewContentList).page(pageCode.toString()).track()
    }

    /**
     * Pauses other YouTube players and feed videos through EventBus and marks the layout paused,
     * the reverse of onPageVisible.
     */
    override fun onPageInvisible() {
        super.onPageInvisible()

        EventBus.getDefault().post(YoutubePauseEvent(YoutubePauseEvent.Action.PAUSE_OTHERS))
        EventBus.getDefault().post(VideoPauseEvent(true, VideoPauseEvent.Source.FEED))

        layout?.isPaused = true
    }
}
