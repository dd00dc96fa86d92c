/*
 * Drives the main feed screen: it inflates its own view binding, wires a RecyclerView with a stack
 * of scroll listeners, and turns feed data updates into adapter changes and loading, retry or
 * empty views. Data arrives through onUpdated, which stores the data source and builds the adapter
 * on first use. EventBus handlers then edit that source's activityById map and feedItems lists in
 * place and tell the adapter which rows changed, offset by its headerCount. Before the first
 * onUpdated, handlers that edit the feed find no data source and change nothing. The bus is
 * registered in init and unregistered in onActivityDestroy.
 */
package com.kakao.story.ui.layout.main.feed

import app.adapter.FeedListAdapter
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.FeedListLayoutBinding
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.TimeHopActivitiesModel
import com.kakao.story.ui.activity.main.MainTabFragmentActivity
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.ui.layout.BaseLayout
import com.kakao.story.ui.layout.CustomToastLayout
import app.feed.ui.EmptyView2
import com.kakao.story.ui.layout.ListProgressItemLayout
import com.kakao.story.ui.layout.article.ShareMenuPresenter
import com.kakao.story.ui.log.LogCodeResolver as PageCodes
import com.kakao.story.ui.log.viewableimpression.DefaultImpressionTracker as ViewableImpressionTracker
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout.ScrollAdjustEvent.ScrollAdjustType as FeedScroll
import com.kakao.story.ui.widget.StoryLoadingProgress
import com.kakao.story.ui.widget.StorySwipeRefreshLayout
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.util.ImageScaleType
import dimens.SwipeColors
import util.DensityUtil
import event.ActivityChangedEvent
import event.ActivityDeleteEvent
import event.ActivityHiddenEvent
import event.ActivityUpdateEvent
import event.CommentEvent
import event.ActivityEvent
import event.PlayerEvent
import event.ProfileUpdatedEvent
import event.ProgressInfo
import de.greenrobot.event.EventBus
import helper.EmptyStateHelper
import com.kakao.story.ui.widget.AbstractVideoWidget as VideoPlayer
import com.kakao.story.ui.widget.VideoPlayerView
import prefetch.AdPrefetchListener
import app.scroll.LastVisibleItemTracker as PrefetchListener
import feed.FeedScrollListener as ScrollListener
import scroll.ScrollPauser
import scrollstate.ScrollStateListener
import app.feed.ActivityFeedManager as FeedListData
import app.feed.ActivityFeedManager.FeedLoadState as FetchState
import app.feed.BundleBuilder as ServiceParam
import app.feed.ObservableViewModel
import tracking.ScrollTracker
import visibility.VisibilityListener
import java.util.Objects

/**
 * Besides being a layout, it receives feed updates as an ObservableViewModel listener, and it
 * becomes the swipe-refresh layout's custom child scroll checker when swipeRefreshLazy is first
 * read.
 */
class FeedListLayout(context: Context, pgCode: PageCodes.PageCode) : BaseLayout<FeedListLayoutBinding>(context, inflateBinding(context)), ObservableViewModel.OnUpdateListener<FeedListData>, StorySwipeRefreshLayout.CustomChildScrollChecker {
    /**
     * Set only by onUpdated; while it is null, the feed-editing event handlers return without
     * effect.
     */
    var feedDataSource: FeedListData? = null
    /**
     * Created by onUpdated the first time data arrives and reused for later updates. A row's
     * position in it is the item index plus headerCount.
     */
    var adapter: FeedListAdapter? = null
    /**
     * Only read by the PlayerEvent handler, which casts it to VideoPlayerView; any other non-null
     * type fails that cast.
     */
    var videoPlayer: VideoPlayer? = null
    /**
     * Set to true by pause(); nothing in this class sets it back.
     */
    var isPaused: Boolean = false

    /**
     * Gates the next-page callback registered in init. onUpdated sets it to true on every update,
     * and only NO_MORE_TO_LOAD sets it false, so a later update in another state re-enables
     * paging.
     */
    var hasMoreItems: Boolean = false

    var isAdFitEnabled: Boolean = false

    // Badge counts read from RequestParamPreference by FeedListFragment's badge receivers.
    var messageCount: Int = 0
    var notificationCount: Int = 0

    // Set by RefreshReceiver when a share finishes while the list is scrolled down; the list
    // refreshes once it is scrolled back to the top (ScrollStateListener).
    var nextRefresh: Boolean = false

    /**
     * These two, together with videoCallback and shareActionListener, are handed to the adapter
     * only when onUpdated first builds it, so assigning them afterwards does not reach an existing
     * adapter.
     */
    var onItemClickListener: BaseFeedItemLayout.ActivityActionListener? = null
    var onItemLongClickListener: BaseFeedItemLayout.FeedEventListener? = null
    /**
     * Host callbacks for the buttons, refresh, paging and retry. It also supplies feedList, the
     * list that removeActivity and updateActorProfile edit. While it is null, taps and pulls do
     * nothing.
     */
    var listener: Listener? = null
    var videoCallback: AbstractVideoWidget.PlaybackListener? = null
    var shareActionListener: ShareMenuPresenter.ShareMenuActions? = null

    /**
     * Configured on first read, which onUpdated triggers. Pull-to-refresh then calls
     * listener.onRefreshList, and this layout answers the child-scroll check. The indicator's
     * offset comes from SwipeColors.refreshOffset.
     */
    val swipeRefreshLazy = lazy {
        val refreshLayout = binding.srlRefresh
        refreshLayout.setCustomChildScrollChecker(this)
        refreshLayout.setOnRefreshListener { listener?.onRefreshList() }
        refreshLayout.setProgressViewOffset(false, 0, SwipeColors.refreshOffset)
        refreshLayout
    }

    /**
     * Footer row under the feed. Its retry button is hidden at creation and, when used, asks the
     * host for the next page rather than a full refresh. The item's current state is passed back
     * to setState after retryVisible changes.
     */
    val progressItemLazy = lazy {
        ListProgressItemLayout(context, true).apply {
            retryVisible = false
            setState(state)
            setRetryListener { this@FeedListLayout.listener?.onLoadMoreItems() }
        }
    }

    /**
     * Wraps the vs_retry stub as the full-screen error view, and its retry click asks the host for
     * a full refresh. onUpdated shows it for ERROR and DISCONNECTED and hides it for the other
     * handled states.
     */
    val adLayoutLazy = lazy {
        EmptyStateHelper(binding.vsRetry).apply {
            retryListener = View.OnClickListener { this@FeedListLayout.listener?.onRefreshList() }
        }
    }

    /**
     * Builds the empty-state view over the vs_empty_view stub on first read. onUpdated calls apply
     * again after every LOADED or NO_MORE_TO_LOAD update.
     */
    val emptyViewLazy = lazy {
        EmptyView2(context, binding.vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_BUTTON, 0).apply {
            getView()
            apply()
        }
    }

    /**
     * Created eagerly. onUpdated binds the data source's campaign to it and installs its view as
     * the adapter header, or hides it when there is no campaign.
     */
    val campaignLayout = FeedCampaignLayout(context)

    /**
     * Attached to the list in init, given to the adapter when it is created, and flushed in
     * onActivityDestroy.
     */
    val viewableImpressionTracker = ViewableImpressionTracker()

    val progressItemLayout: ListProgressItemLayout
        get() = progressItemLazy.value

    val adLayout: EmptyStateHelper
        get() = adLayoutLazy.value

    val swipeRefreshLayout: StorySwipeRefreshLayout
        get() = swipeRefreshLazy.value

    // Whether a jump to the top dispatches a scroll, so that inline videos start where auto-play is allowed.
    val autoPlayOnScroll: Boolean
        get() = com.kakao.story.media.ProfileVideoContainerLayout.isAutoPlayAllowed()

    /**
     * One manager is shared by the list, the main-tab scroll listener, the next-page listener and
     * the ScrollAdjustEvent handler, so they all read the same positions.
     */
    val layoutManager = SafeLinearLayoutManager(context, 0, 6).apply {
        orientation = RecyclerView.VERTICAL
        initialPrefetchItemCount = 0
    }

    interface CameraClickListener {
        fun onClickCameraButton()
    }

    /**
     * Host contract. removeActivity treats an index in feedList as an adapter row, so feedList
     * must hold the adapter's rows in the same order.
     */
    interface Listener : CameraClickListener {
        fun onClickNotificationButton()

        fun onLoadMoreItems()

        fun onRefreshList()

        val feedList: ArrayList<FeedListData.FeedItem>?

        val adFitItemList: ArrayList<ActivityModel>?
    }

    /**
     * The host must be a MainTabFragmentActivity, because the cast fails for any other context.
     * Its shared scroll listener gets the layout manager before it is added to the list.
     */
    init {
        System.currentTimeMillis()
        val onScrollListener = (context as MainTabFragmentActivity).getMainTabOnScrollListener()
        onScrollListener.layoutManager = layoutManager

        setPageCode(pgCode)

        val binding = binding
        binding.ibTopBarCamera.setOnClickListener { listener?.onClickCameraButton() }
        binding.notificationButton.setOnClickListener { listener?.onClickNotificationButton() }
        // A logo tap animates back to the first row, while scrollToTopDelayed jumps without
        // animation.
        binding.ibTopBarLogo.setOnClickListener { binding.lvList.smoothScrollToPosition(0) }
        // The full-screen spinner stays until an update in a state that hides it. LOADING leaves
        // it as it was.
        binding.pbLoading.visibility = View.VISIBLE
        val list = binding.lvList
        list.layoutManager = layoutManager
        list.addItemDecoration(FeedItemDecoration())
        list.addOnScrollListener(onScrollListener)
        list.addOnScrollListener(ScrollPauser())
        list.addOnScrollListener(ScrollListener())
        // When scrolling settles, the video nearest the list's centre starts where auto-play is allowed.
        list.addOnScrollListener(bitmap.CenterItemScrollListener())
        list.addOnScrollListener(VisibilityListener())
        // Requests the next page when the list nears its end
        list.addOnScrollListener(PrefetchListener(layoutManager) {
            if (hasMoreItems) {
                listener?.onLoadMoreItems()
            }
        })
        list.addOnScrollListener(AdPrefetchListener(ScrollStateListener(binding, this)))
        list.addOnScrollListener(ScrollTracker(binding, this))
        viewableImpressionTracker.setViewGroup(list)
        // The guard in registerEventBus means a repeated call still leaves a single registration.
        // onActivityDestroy undoes it.
        registerEventBus()
        ImageScaleType.applyTo(context, binding.clFeedTopBar)
    }

    companion object {
        /** Position the list scrolls back to on refresh or a logo tap. */
        const val INITIAL_POSITION: Int = 0

        /**
         * Ten dp in pixels, computed once by DensityUtil when the companion object is initialised.
         */
        @JvmField
        val TOP_SPACING: Int = DensityUtil.dpToPx(10f)

        /**
         * Builds the binding by hand. It inflates the feed layout without a parent, then looks up
         * each required child by ID and throws missingView's exception for the first one absent.
         * The root must be a RelativeLayout, or the final cast throws. With no parent, layout
         * params declared on the root tag are not applied at inflation.
         */
        private fun inflateBinding(context: Context): FeedListLayoutBinding {
            val layoutInflater = LayoutInflater.from(context)
            val view: View = layoutInflater.inflate(R.layout.feed_list_fragment, null, false)
            val clFeedTopBar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_feed_top_bar)
                ?: throw missingView(view, R.id.cl_feed_top_bar)
            val ibTopBarCamera = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_top_bar_camera)
                ?: throw missingView(view, R.id.ib_top_bar_camera)
            val ibTopBarLogo = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_top_bar_logo)
                ?: throw missingView(view, R.id.ib_top_bar_logo)
            val lvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.lv_list)
                ?: throw missingView(view, R.id.lv_list)
            val notificationButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.notification_button)
                ?: throw missingView(view, R.id.notification_button)
            val pbLoading = ViewBindings.findChildViewById<StoryLoadingProgress>(view, R.id.pb_loading)
                ?: throw missingView(view, R.id.pb_loading)
            val srlRefresh = ViewBindings.findChildViewById<StorySwipeRefreshLayout>(view, R.id.srl_refresh)
                ?: throw missingView(view, R.id.srl_refresh)
            val uploadProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.upload_progress)
                ?: throw missingView(view, R.id.upload_progress)
            val vTopToolbarLine = ViewBindings.findChildViewById<View>(view, R.id.v_top_toolbar_line)
                ?: throw missingView(view, R.id.v_top_toolbar_line)
            val vsEmptyView = ViewBindings.findChildViewById<ViewStub>(view, R.id.vs_empty_view)
                ?: throw missingView(view, R.id.vs_empty_view)
            val vsRetry = ViewBindings.findChildViewById<ViewStub>(view, R.id.vs_retry)
                ?: throw missingView(view, R.id.vs_retry)
            return FeedListLayoutBinding(view as RelativeLayout,
                    clFeedTopBar,
                    ibTopBarCamera,
                    ibTopBarLogo,
                    lvList,
                    notificationButton,
                    pbLoading,
                    srlRefresh,
                    uploadProgress,
                    vTopToolbarLine,
                    vsEmptyView,
                    vsRetry)
        }

        /**
         * Only builds the exception, with the resource's full name in the message; the caller
         * throws it. getResourceName throws Resources.NotFoundException for an ID the resources do
         * not know.
         */
        private fun missingView(view: View, id: Int): NullPointerException {
            val resourceName = view.resources.getResourceName(id)
            return NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    override fun hasObserver(): Boolean {
        return true
    }

    /**
     * Unregisters from the bus and flushes impressions, then drops every scroll and child-attach
     * listener. After that, the list's callbacks no longer reach the listeners added in init.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        unRegisterEventBus()
        viewableImpressionTracker.flush()
        binding.apply {
            lvList.clearOnScrollListeners()
            lvList.clearOnChildAttachStateChangeListeners()
        }
    }

    // Removes the deleted activity from the feed, or from a time-hop bundle that holds it
    fun onEventMainThread(event: ActivityDeleteEvent) {
        val activity = event.data as ActivityModel?
        val dataSource = feedDataSource
        var result: FeedListData.RemoveResult? = null
        if (dataSource != null && activity != null) {
            val models = dataSource.activityById
            val model = models[activity.id]
            val items = dataSource.feedItems
            // Top-level hit: the entry is removed only if the visible items hold a non-bundled
            // ActivityModel with that id. Items, keys and the map are all pruned so they stay in
            // step. If only a bundled copy exists, result stays null and nothing is notified.
            if (model != null) {
                val found = items.items.withIndex().firstOrNull {
                    val value = it.value
                    value is ActivityModel && value.id == activity.id && !value.isBundledFeed
                }
                if (found != null) {
                    val position = found.index
                    items.items.removeAt(position)
                    items.keys.remove(model.id!!)
                    models.remove(model.id!!)
                    result = FeedListData.RemoveResult(position, true)
                }
            } else if (activity.timehop != null) {
                // Not cached directly but has a time-hop: scan AGGREGATED entries whose object is
                // a TIMEHOP bundle and remove the activity from the first bundle that holds it.
                // Once that bundle is empty, the bundle entry itself is dropped from the map, keys
                // and items.
                var removed = false
                for (aggregated in models.values) {
                    if (aggregated.`object` == null || aggregated.verb != ActivityModel.Verb.AGGREGATED
                            || aggregated.`object`.objectType != EmbeddedObject.ObjectType.TIMEHOP) {
                        continue
                    }
                    val objects = (aggregated.`object` as? TimeHopActivitiesModel)?.objects ?: continue
                    val target = objects.firstOrNull { (it as ActivityModel).id == activity.id } ?: continue
                    objects.remove(target)
                    if (objects.isEmpty()) {
                        val aggregatedModel = models[aggregated.id]
                        if (aggregatedModel != null) {
                            models.remove(aggregatedModel.id)
                            items.keys.remove(aggregatedModel.id)
                            items.items.remove(aggregatedModel)
                        }
                    }
                    removed = true
                    break
                }
                // Position -1 means no single row is known, which leads to a full rebind below. If
                // no bundle held the activity, removed stays false and nothing is notified.
                result = FeedListData.RemoveResult(-1, removed)
            }
        }
        if (result != null && result.removed) {
            val position = result.position
            if (position != -1) {
                // For example, with one header row and the item at index 3, adapter row 4 is
                // removed.
                adapter?.let { it.notifyItemRemoved(it.headerCount + position) }
            } else {
                // Handler() binds to the current thread's Looper, the main one in this handler, so
                // the rebind runs on a later pass of the main loop.
                Handler().post { adapter?.notifyDataSetChanged() }
            }
        }
    }

    /**
     * A null payload is ignored; any other payload must be a ProfileModel, or the cast throws.
     */
    fun onEventMainThread(event: ProfileUpdatedEvent) {
        val model = event.data
        if (model != null) {
            updateActorProfile(model as ProfileModel)
        }
    }

    /**
     * Applies scroll fixes that feed items request through the bus. ADJUST_SCROLL keeps the first
     * visible row and sets its top to the bundle's "offset". ADJUST_SCROLL_POPUP_MENU animates by
     * that many pixels over 100 ms with the default interpolator. Other types are ignored.
     */
    fun onEventMainThread(event: FeedActivityItemLayout.ScrollAdjustEvent) {
        event.apply {
            when (type) {
                FeedScroll.ADJUST_SCROLL -> {
                    val offset = bundle.getInt("offset")
                    layoutManager.scrollToPositionWithOffset(layoutManager.findFirstVisibleItemPosition(), offset)
                }
                FeedScroll.ADJUST_SCROLL_POPUP_MENU -> binding.lvList.smoothScrollBy(0, bundle.getInt("offset"), null, 100)
                else -> { }
            }
        }
    }

    // Merges the updated activity into the cached models, including shares that wrap it
    fun onEventMainThread(event: ActivityUpdateEvent) {
        val dataSource = feedDataSource ?: return
        val activity = event.data as ActivityModel? ?: return
        val models = dataSource.activityById
        val model = models[activity.id]
        // Nothing to do when the activity is not cached, or when the cached entry is the very
        // object in the event.
        if (model !== activity && model != null) {
            // Anything but a share wrapping an activity: merge into the cached entry, then into
            // the first cached entry whose object is an activity with the same id, and stop. For
            // example, updating activity B also refreshes the copy of B held inside a cached share
            // of B.
            if (model.`object` !is ActivityModel || model.verb != ActivityModel.Verb.SHARE) {
                model.merge(activity, false)
                for (key in models.keys) {
                    val other = models[key]
                    if (activity.id != null) {
                        val shared = other?.`object` as? ActivityModel
                        if (activity.id == shared?.id) {
                            (other?.`object` as ActivityModel).merge(activity, false)
                            return
                        }
                    }
                }
                return
            }
            // A share: the inner activity's own cached entry takes the event's inner object and
            // borrows its decorators only where it has none. That entry is marked SYMPATHY, and
            // then the share itself is merged.
            val shared = model.`object` as? ActivityModel
            if (shared != null) {
                val sharedModel = models[shared.id]
                if (sharedModel != null && activity.`object` is ActivityModel) {
                    sharedModel.merge(activity.`object` as ActivityModel, false)
                    if (sharedModel.subTitleDecorators.isNullOrEmpty()) {
                        sharedModel.subTitleDecorators = activity.subTitleDecorators
                    }
                    if (sharedModel.actiongraphDecorators.isNullOrEmpty()) {
                        sharedModel.actiongraphDecorators = activity.actiongraphDecorators
                    }
                    sharedModel.feedType = ActivityModel.FeedType.SYMPATHY
                }
            }
            model.merge(activity, false)
        }
    }

    /**
     * Merges with the second argument true, unlike the comment and change handlers. Then it
     * rebinds the single row with the "emotion" payload.
     */
    fun onEventMainThread(event: ActivityEvent) {
        val activity = event.activity
        feedDataSource?.mergeActivity(activity, true)
        if (adapter != null) {
            notifyActivityChanged(activity, "emotion")
        }
    }

    /**
     * Same path as the emotion handler but with a "comment" payload. If the activity is not among
     * the adapter's items, no row is refreshed.
     */
    fun onEventMainThread(event: CommentEvent) {
        feedDataSource?.mergeActivity(event.data as ActivityModel?, false)
        if (adapter != null) {
            notifyActivityChanged(event.data as ActivityModel?, "comment")
        }
    }

    /**
     * Falls back to a full rebind when notifyActivityChanged finds no matching row.
     */
    fun onEventMainThread(event: ActivityChangedEvent) {
        feedDataSource?.mergeActivity(event.model as ActivityModel?, false)
        if (adapter != null && !notifyActivityChanged(event.model as ActivityModel?, "change")) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Removes a hidden, non-bundled activity from the map, keys and items. Its row index is never
     * computed, so the whole list is rebound. An empty or null id, or a bundled entry, changes
     * nothing.
     */
    fun onEventMainThread(event: ActivityHiddenEvent) {
        var notifyNeeded = false
        val dataSource = feedDataSource
        if (dataSource != null) {
            val activityId = event.activityId as String?
            if (!activityId.isNullOrEmpty()) {
                val models = dataSource.activityById
                val model = models[activityId]
                if (model != null && !model.isBundledFeed) {
                    // values.remove drops the first map entry whose value is this model.
                    models.values.remove(model)
                    dataSource.feedItems.keys.remove(model.id)
                    dataSource.feedItems.items.remove(model)
                    notifyNeeded = true
                }
            }
        }
        if (notifyNeeded) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Acts only when the current player's view is on screen.
     */
    fun onEventMainThread(event: PlayerEvent) {
        val player = videoPlayer
        if (player != null && player.view.isShown) {
            // onPause pauses only a player that is playing.
            (videoPlayer as VideoPlayerView?)?.onPause()
        }
    }

    /**
     * Shows upload progress from the bus. START takes the max from the event's total and restarts
     * the bar at zero.
     */
    fun onEventMainThread(event: ProgressInfo) {
        binding.apply {
            when (event.state) {
                ProgressInfo.ProgressState.START -> {
                    uploadProgress.visibility = View.VISIBLE
                    uploadProgress.max = event.total
                    uploadProgress.progress = 0
                }
                ProgressInfo.ProgressState.PROGRESS -> {
                    uploadProgress.visibility = View.VISIBLE
                    // Example: total 5 and current 3 shows 3 of 5. Total 5 with current 0 sets the
                    // max to 5 and steps one. Both 0 steps one against the old max.
                    if (event.total == 0 && event.current == 0) {
                        uploadProgress.progress += 1
                    } else if (event.current == 0) {
                        uploadProgress.max = event.total
                        uploadProgress.progress = uploadProgress.progress + 1
                    } else {
                        uploadProgress.max = event.total
                        uploadProgress.progress = event.current
                    }
                }
                // INDETERMINATE keeps the bar showing with its last values. SUCCESS fills it to 100
                // of 100, and END hides it.
                ProgressInfo.ProgressState.INDETERMINATE -> uploadProgress.visibility = View.VISIBLE
                ProgressInfo.ProgressState.SUCCESS -> {
                    uploadProgress.visibility = View.VISIBLE
                    uploadProgress.max = 100
                    uploadProgress.progress = 100
                }
                ProgressInfo.ProgressState.END -> uploadProgress.visibility = View.GONE
                else -> { }
            }
        }
    }

    /**
     * Runs on each feed data update; a null service does nothing. The first call builds and
     * configures the adapter, and later calls only refresh its ad cache. Every call then sets the
     * campaign header, applies views for the fetch state, stops the refresh spinner and, when
     * asked, scrolls to the top.
     */
    override fun onUpdated(service: FeedListData?, param: ServiceParam?) {
        val dataSource = service as FeedListData?
        if (dataSource != null) {
            feedDataSource = dataSource
            val items = dataSource.feedItems
            val itemList = items.items
            val currentAdapter = adapter
            val ads = dataSource.promotedItems
            // Without a bundle, an empty one makes every key read below take its default: false
            // for the flags and 0 for KEY_FETCH_LAST_SIZE.
            val bundle = param?.bundle ?: android.os.Bundle()
            if (currentAdapter == null) {
                val newAdapter = FeedListAdapter(context, pageCode, onItemClickListener, onItemLongClickListener)
                binding.lvList.adapter = newAdapter
                newAdapter.items = itemList
                // The first-bind flag and cleared layout states mark the adapter as fresh. The
                // scroll-to-top path below resets them the same way.
                newAdapter.isFirstBind = true
                newAdapter.layoutStates.clear()
                newAdapter.cacheAdLayouts(ads)
                newAdapter.impressionTracker = viewableImpressionTracker
                newAdapter.viewListener = videoCallback
                newAdapter.articleCallback = shareActionListener
                if (dataSource.campaign != null) {
                    newAdapter.headerView = campaignLayout.view
                }
                // The footer progress item's view is handed to the adapter as mystoryView.
                newAdapter.mystoryView = progressItemLayout.getView()
                newAdapter.notifyDataSetChanged()
                adapter = newAdapter
            } else {
                // On a fetch of the newest items, every cached ad layout's fit and bizboard
                // binders are unbound and dropped, and the cache is cleared. The new promoted
                // items are then cached from scratch.
                val fetchNewest: Boolean = bundle.getBoolean("KEY_FETCH_NEWEST", false)
                if (fetchNewest) {
                    val adLayouts = currentAdapter.adLayouts
                    for (adViews in adLayouts.values) {
                        if (adViews != null) {
                            val fitView = adViews.feedAdFitItemLayout
                            if (fitView != null) {
                                fitView.adBinder?.unbind()
                                fitView.adBinder = null
                            }
                            val bizboardView = adViews.feedBizboardItemLayout
                            if (bizboardView != null) {
                                bizboardView.adBinder?.unbind()
                                bizboardView.adBinder = null
                            }
                        }
                    }
                    adLayouts.clear()
                }
                currentAdapter.cacheAdLayouts(ads)
            }
            // The header follows the campaign on every update, so a campaign that appears or
            // disappears between updates shows up on the next one.
            val campaign = dataSource.campaign
            if (campaign == null) {
                campaignLayout.itemCard.visibility = View.GONE
                campaignLayout.bottomMarginView.visibility = View.GONE
                adapter?.headerView = null
            } else {
                campaignLayout.setModel(campaign)
                campaignLayout.itemCard.visibility = View.VISIBLE
                campaignLayout.bottomMarginView.visibility = View.VISIBLE
                adapter?.campaign = dataSource.campaign
                adapter?.headerView = campaignLayout.view
            }
            val list: View = binding.lvList
            if (list.translationY == 0f) {
                list.measuredHeight
                list.translationY = 0f
            }
            // Paging is re-enabled on every update; only NO_MORE_TO_LOAD below turns it off.
            hasMoreItems = true
            when (dataSource.state) {
                // First load: the full-screen spinner shows and the swipe layout that holds the
                // list stays hidden.
                FetchState.INITIAL -> {
                    adLayout.hide()
                    swipeRefreshLayout.visibility = View.GONE
                    binding.pbLoading.visibility = View.VISIBLE
                    progressItemLayout.setState(ListProgressItemLayout.ProgressState.HIDDEN)
                }
                // A page is loading. The footer spinner shows only when rows already exist, and
                // pbLoading is left as it was.
                FetchState.LOADING -> {
                    adLayout.hide()
                    swipeRefreshLayout.visibility = View.VISIBLE
                    if (items.items.isEmpty())
                        progressItemLayout.setState(ListProgressItemLayout.ProgressState.HIDDEN)
                    else
                        progressItemLayout.setState(ListProgressItemLayout.ProgressState.LOADING)
                }
                // A fresh load ends in a full rebind.
                FetchState.LOADED -> {
                    adLayout.hide()
                    swipeRefreshLayout.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    progressItemLayout.setState(ListProgressItemLayout.ProgressState.HIDDEN)
                    adapter?.notifyDataSetChanged()
                }
                FetchState.LOADED_MORE -> {
                    adLayout.hide()
                    swipeRefreshLayout.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    progressItemLayout.setState(ListProgressItemLayout.ProgressState.HIDDEN)
                    // The list size before this page was appended. For example, with lastSize 20
                    // and 30 items now, rows from headerCount + 20 are inserted for a count of
                    // 10.
                    val lastSize: Int = bundle.getInt("KEY_FETCH_LAST_SIZE", 0)
                    val insertedCount: Int = items.items.size - lastSize
                    // Otherwise, for example a refresh with lastSize 0 or a page that added no
                    // rows, the whole list is rebound.
                    if (lastSize > 0 && insertedCount > 0) {
                        adapter?.run {
                            notifyItemRangeInserted(headerCount + lastSize, insertedCount)
                        }
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                }
                // The retry view shows with argument false and a null message, and the footer
                // shows failure. The swipe layout's visibility is left as it was.
                FetchState.ERROR -> {
                    adLayout.show(false)
                    adLayout.setMessage(null)
                    binding.pbLoading.visibility = View.GONE
                    progressItemLayout.setState(ListProgressItemLayout.ProgressState.FAILED)
                }
                FetchState.DISCONNECTED -> {
                    // The retry view shows with argument true. The footer shows failure only when
                    // rows exist.
                    adLayout.show(true)
                    adLayout.setMessage(null)
                    binding.pbLoading.visibility = View.GONE
                    if (items.items.isEmpty())
                        progressItemLayout.setState(ListProgressItemLayout.ProgressState.HIDDEN)
                    else
                        progressItemLayout.setState(ListProgressItemLayout.ProgressState.FAILED)
                }
                FetchState.NO_MORE_TO_LOAD -> {
                    // Next-page requests stop until a later update re-enables them.
                    hasMoreItems = false
                    adLayout.hide()
                    swipeRefreshLayout.visibility = View.VISIBLE
                    binding.pbLoading.visibility = View.GONE
                    progressItemLayout.setState(ListProgressItemLayout.ProgressState.END)
                    // The last page's rows, appended after the KEY_FETCH_LAST_SIZE rows before it.
                    val lastSize: Int = bundle.getInt("KEY_FETCH_LAST_SIZE", 0)
                    // Same rule as LOADED_MORE: rows are inserted only when lastSize is positive
                    // and the list grew, and otherwise all rows rebind. Example: lastSize 40 and
                    // 43 rows inserts 3 rows from headerCount + 40.
                    if (lastSize > 0 && items.items.size > lastSize) adapter?.run { notifyItemRangeInserted(headerCount + lastSize, items.items.size - lastSize) } else adapter?.notifyDataSetChanged()
                }
                else -> { }
            }
            // The pull-to-refresh spinner stops for every state except LOADING.
            if (dataSource.state != FetchState.LOADING && swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            if (dataSource.state == FetchState.LOADED || dataSource.state == FetchState.NO_MORE_TO_LOAD) {
                // Scroll to top happens only after a completed load. The adapter's first-bind
                // state is reset, all rows are rebound, and the jump runs 500 ms later.
                if (bundle.getBoolean("KEY_SCROLL_TO_TOP", false)) {
                    adapter?.let {
                        it.isFirstBind = true
                        it.layoutStates.clear()
                    }
                    adapter?.notifyDataSetChanged()
                    scrollToTopDelayed(500)
                }
                emptyViewLazy.value.apply()
            }
            Objects.toString(dataSource.state)
            swipeRefreshLayout.isRefreshing
        }
    }

    /**
     * Merges the profile into the actor of each ActivityModel in listener.feedList whose actor id
     * matches; other item types and null actors are skipped. No row is rebound here, so visible
     * rows show the change on their next bind.
     */
    fun updateActorProfile(model: ProfileModel?) {
        if (model == null) {
            return
        }
        listener?.apply {
            feedList?.let { feedList ->
                for (item in feedList) {
                    if (item is ActivityModel) {
                        val actor = item.actor
                        if (actor == null || actor.id != model.id) {
                            continue
                        }
                        actor.merge(model)
                    }
                }
            }
        }
    }

    /**
     * Finds the activity's row by id in the adapter's items and rebinds it with qualifier as
     * payload; for headerCount 1 and index 4 it notifies position 5. Returns false when the
     * activity or its id is null, there are no items, or no row matches, so callers can fall back
     * to a full rebind.
     */
    fun notifyActivityChanged(activity: ActivityModel?, qualifier: String): Boolean {
        if (activity != null && activity.id != null) {
            val items = adapter?.items
            if (items != null) {
                val found = items.withIndex().firstOrNull { activity.id == it.value.id }
                if (found != null) {
                    adapter?.let { it.notifyItemChanged(it.headerCount + found.index, qualifier) }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * init calls this, and the check keeps a repeated call from registering twice.
     */
    override fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Removes the first non-bundled entry with this id from listener.feedList and from the cached
     * map's values, shows an optional toast, and notifies row headerCount + i. i counts every item
     * passed, bundled matches included, so it is the removed item's index. Returning right after
     * the removal keeps the for-each from advancing over the changed list, which would throw
     * ConcurrentModificationException. A null or unmatched id changes nothing.
     */
    fun removeActivity(activityId: String?, silent: Boolean) {
        var i = 0
        listener?.run {
            feedList?.let { feedList ->
                for (item in feedList) {
                    val id: String? = item.id
                    if (id != null && !id.isEmpty() && activityId == id) {
                        if (item is ActivityModel) {
                            if (item.isBundledFeed) {
                                i++
                                continue
                            }
                            feedList.remove(item)
                            feedDataSource?.activityById?.values?.remove(item)
                        } else {
                            feedList.remove(item)
                        }
                        // silent only skips the toast; the row removal is still notified.
                        if (!silent) {
                            val toastLayout = CustomToastLayout(context)
                            toastLayout.setIcon(0)
                            toastLayout.getToast().setGravity(Gravity.CENTER, 0, 0)
                            val message = context.getString(R.string.message_activity_hidden_from_feed)
                            toastLayout.setMessageText(message)
                            toastLayout.showToast(0)
                        }
                        adapter?.run {
                            notifyItemRemoved(headerCount + i)
                        }
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * Marks the layout paused, pauses the list through ScrollPauser, and unbinds every cached
     * bizboard ad that has an ad unit id. AdFit layouts stay bound.
     */
    fun pause() {
        isPaused = true
        System.currentTimeMillis()
        ScrollPauser.pause(binding.lvList)
        adapter?.let { feedAdapter ->
            for (adViews in feedAdapter.adLayouts.values) {
                val bizboardView = adViews?.feedBizboardItemLayout
                if (bizboardView != null) {
                    val adId = bizboardView.adUnitId
                    if (adId != null) {
                        FeedBizboardItemLayout.unbindAd(bizboardView, adId)
                    }
                }
            }
        }
    }

    /**
     * Jumps without animation after delay milliseconds. Posting on the list runs the jump on the
     * main thread once the delay has passed.
     */
    fun scrollToTopDelayed(delay: Int) {
        val binding = binding
        binding.lvList.postDelayed({ binding.lvList.scrollToPosition(0) }, delay.toLong())
    }

    /**
     * Called from onActivityDestroy.
     */
    override fun unRegisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * The base call leaves the rect at zero and top is then set to 0 px, so this decoration adds
     * no spacing to any row.
     */
    inner class FeedItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position: Int = parent.getChildViewHolder(view)?.layoutPosition ?: -1
            val holder = parent.getChildViewHolder(view)
            if (position == 0) {
                if (feedDataSource?.campaign == null) {
                    val isFeedItem = holder is FeedListAdapter.ActivityViewHolder
                }
            } else {
                val isFeedItem = holder is FeedListAdapter.ActivityViewHolder
            }
            outRect.top = DensityUtil.dpToPx(0f)
        }
    }
}
