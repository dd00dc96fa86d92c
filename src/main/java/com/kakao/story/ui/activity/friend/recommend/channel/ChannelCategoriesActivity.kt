/*
 * Shows recommended channels for one category, with a horizontal row of category tabs in the fixed
 * header above the paging list. onCreate builds the tab row, starts the presenter with the
 * intent's category id, wires the impression tracker to the list and registers for RelationEvent.
 * Data arrives through showContents, which refreshes the tabs, scrolls the selected tab into view
 * and then lets the base class show the channels. Clicks and follow results from the view holders
 * are forwarded to the presenter. onPause flushes impressions, and onDestroy unregisters and drops
 * listeners.
 */
package com.kakao.story.ui.activity.friend.recommend.channel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import kakao.channel.category.RecommendedChannelViewHolder
import com.kakao.story.R
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker
import com.kakao.story.ui.log.viewableimpression.DefaultImpressionTracker
import com.kakao.story.ui.evrivex.EvriVexActivity
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.util.ToastWrapper
import app.ui.binding.RecyclerBinding
import app.ui.binding.RecyclerViewLayoutBinding
import event.RelationEvent
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter
import ui.recommendation.ChannelRecommendViewHolder
import ui.recommendation.ProfileItem
import de.greenrobot.event.EventBus

@PageCodeTag(LogPageType.ChannelCategory)
class ChannelCategoriesActivity
    : CommonRecyclerActivity<ChannelCategoriesView.ViewListener>(),
        ChannelCategoriesView, ChannelRecommendViewHolder.ChannelActionListener,
        RecommendedChannelViewHolder.OnChannelClickListener {

    // This category is used when the launching intent carries no PARAM_CATEGORY_ID extra.
    private val DEFAULT_CATEGORY_ID = 6
    // This is assigned in onCreate. scrollCategoryTab reads it, and reading a lateinit before
    // assignment throws.
    private lateinit var categotiesLayoutBinding: RecyclerBinding
    private val customToastHelper: ToastWrapper by lazy {
        ToastWrapper(this)
    }
    private val tabAdapter: TabAdapter by lazy {
        TabAdapter(this@ChannelCategoriesActivity, viewListener)
    }
    // This horizontal, non-reversed manager is the one scrollCategoryTab asks for first and last
    // visible positions.
    private val tabRvManager: SafeLinearLayoutManager = SafeLinearLayoutManager(this@ChannelCategoriesActivity, RecyclerView.HORIZONTAL, false)

    // Tracks viewable impressions of list rows. It is fed scroll deltas, told to drop rows that
    // are recycled or detached, flushed in onPause and cleared in onDestroy.
    private val vLogManager: AbstractImpressionTracker = DefaultImpressionTracker()
    private val layoutBinding: RecyclerViewLayoutBinding by lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }
    override fun getBinding(): RecyclerViewLayoutBinding = layoutBinding
    override fun createAdapter(): PagingBaseAdapter<*> {
        return ChannelCategoryAdapter(this, this, this)
    }

    override fun createPresenter(): ChannelCategoriesPresenter {
        return ChannelCategoriesPresenter(this, ChannelCategoriesModel())
    }

    // Scrolls the tab list so that a neighbour of the selected tab stays visible.
    private fun scrollCategoryTab(selectedPosition: Int) {
        // The elvis operator binds tighter than <=, so a missing adapter counts as 0 items and
        // makes every position out of range. A negative position from findPositionByCategoryId is
        // also ignored.
        if (selectedPosition < 0 || categotiesLayoutBinding.recyclerView.adapter?.itemCount ?: 0 <= selectedPosition) {
            return
        }

        val itemCount = categotiesLayoutBinding.recyclerView.adapter?.itemCount ?: 0
        val fpvi = tabRvManager.findFirstVisibleItemPosition()
        val lpvi = tabRvManager.findLastVisibleItemPosition()
        // Before the tab row has visible items, both positions are -1, so it jumps to the tab left
        // of the selected one, or to 0.
        if (fpvi == -1 || lpvi == -1) {
            val scrollTo = if (selectedPosition > 0) selectedPosition - 1 else selectedPosition
            categotiesLayoutBinding.recyclerView.scrollToPosition(scrollTo)
            return
        }

        // Example with 10 tabs: selecting 4 with tabs 0..3 visible scrolls to 5. Selecting 4 with
        // tabs 6..9 visible fails the first test and scrolls to 3. The last tab, 9, never takes
        // the first branch and ends at 8.
        val fpiNeedScroll: Boolean = fpvi < selectedPosition + 1
        val lpiNeedScroll: Boolean = lpvi > selectedPosition - 1
        val selectedPositionNotLast: Boolean = itemCount > selectedPosition + 1
        val selectedPositionNotFirst: Boolean = selectedPosition > 0

        if (fpiNeedScroll && selectedPositionNotLast) {
            categotiesLayoutBinding.recyclerView.scrollToPosition(selectedPosition + 1)
        } else if (lpiNeedScroll && selectedPositionNotFirst) {
            categotiesLayoutBinding.recyclerView.scrollToPosition(selectedPosition - 1)
        } else {
            // This branch is reached, for example, for tab 0 while the row starts further right,
            // and it scrolls back to 0.
            val pendingFocus = if (selectedPositionNotFirst) selectedPosition - 1 else selectedPosition
            categotiesLayoutBinding.recyclerView.scrollToPosition(pendingFocus)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! requires the base activity to supply a fixed header view, and the tab layout is
        // inflated into that view.
        val headerView = fixedHeaderView!!
        layoutInflater.inflate(R.layout.channel_categoties_layout, headerView)
        // Fails fast, naming the resource, when the inflated header lacks rv_tab_list.
        val tabRv = ViewBindings.findChildViewById(headerView, R.id.rv_tab_list) as RecyclerView?
        if (tabRv == null) {
            val resourceName = headerView.resources.getResourceName(R.id.rv_tab_list)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        categotiesLayoutBinding = RecyclerBinding(headerView, tabRv)
        tabRv.layoutManager = tabRvManager
        tabRv.adapter = tabAdapter

        // This list does not use pull-to-refresh.
        setSwipeRefreshEnabled(false)
        setSwipeRefreshStatus(false)

        // The presenter starts with the intent's category id, or with DEFAULT_CATEGORY_ID when the
        // extra is absent.
        viewListener.onInit(intent.getIntExtra(PARAM_CATEGORY_ID, DEFAULT_CATEGORY_ID))

        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager.findFirstVisibleItemPosition()
                vLogManager.onScroll(recyclerView, dx, dy)
            }
        })

        // Recycled rows, and detached rows below, are removed from the tracker, so a view stops
        // being tracked once it leaves the list.
        listView.setRecyclerListener { holder -> vLogManager.removeViewable(holder.itemView) }

        listView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                vLogManager.removeViewable(view)
            }
        })

        // A zero change duration makes notifyItemChanged calls, such as those from RelationEvent,
        // redraw rows without the change animation.
        listView.itemAnimator?.changeDuration = 0L

        // The tracker observes listView, and the adapter receives the same tracker next.
        vLogManager.setViewGroup(listView)

        (adapter as ChannelCategoryAdapter).setViewableLogManager(vLogManager)

        // Every opening of this screen, whatever the category, stamps the visit time and turns off
        // the stored new-badge flag in user settings.
        UserSettingPreference.getInstance().putLong("last_visit_channel_home", System.currentTimeMillis())
        UserSettingPreference.getInstance().putBoolean("need_discover_channel_newbadge", false)

        // Registration here is paired with the unregister in onDestroy. Both use the same
        // EventBus.getDefault().isRegistered(this) test, so each runs at most once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.channel_category_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // The unregister mirrors the guarded register in onCreate. The tracker's views and the list
    // listeners are dropped after it.
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        vLogManager.clearViewables()
        listView.clearOnChildAttachStateChangeListeners()
        listView.clearOnScrollListeners()
    }

    // EventBus calls this on the main thread for each posted RelationEvent, and events without a
    // relation are ignored. Otherwise the first channel whose actor id equals event.count takes
    // the new relation, and only that row is redrawn, because return leaves the whole method.
    fun onEventMainThread(event: RelationEvent) {
        if (null == event.relation) return

        val adapter = adapter as? ChannelCategoryAdapter
        adapter?.channels?.forEachIndexed { index, channelItem ->
            channelItem.actor?.let { actor ->
                if (actor.id == event.count) {
                    actor.relation = event.relation
                    adapter.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    // Content that is null or not a ChannelCategoriesViewModel is ignored. Tabs are reset and
    // scrolled to the selected category before the base class shows the list.
    override fun showContents(obj: ContentList?, contentChange: ContentChange?) {
        if (obj == null) return
        if (obj !is ChannelCategoriesViewModel) return

        tabAdapter.setCategories(obj.categories, obj.selectedCategoryId)
        tabAdapter.notifyDataSetChanged()
        scrollCategoryTab(tabAdapter.findPositionByCategoryId(obj.selectedCategoryId))
        super.showContents(obj, contentChange)
    }

    override fun onGoToProfile(actor: ProfileItem, iid: String?, section: String?) {
        // Actors without a profile are skipped here, while onClickProfile forwards every actor.
        if (!actor.hasProfile()) return

        viewListener.onRecommendChannelItemClick(actor, iid, section)
    }

    override fun onClickProfile(actor: ProfileItem, iid: String, section: String) {
        viewListener.onRecommendChannelItemClick(actor, iid, section)
    }

    override fun onClickImage(activityId: String, iid: String) {
        viewListener.onGoToArticle(activityId, iid)
    }

    override fun onFollowChannel(item: ProfileItem, isFollowing: Boolean, status: FollowPresenterImpl.FollowResult) {
        viewListener.onFollowChannel(item, isFollowing, status)
    }

    override fun afterUnfollow(item: ProfileItem, status: FollowPresenterImpl.FollowResult) {
        viewListener.onUnfollowChannel(item, status)
    }

    // Opens the channel's profile with a detail transition. The click is logged as _CO_A_214 with
    // page info from and category set to iid.
    override fun goToProfileHome(item: ProfileItem, from: String?, iid: String?) {
        Navigator(this).apply {
            transition = Navigator.TransitionStyle.DETAIL
            val actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214)
            val pageMeta = PageMeta()
            pageMeta.setInfo(from)
            pageMeta.put("category", iid)
            setLogInfo(actionCode, pageMeta, ViewableData.Type.CHANNEL_CATEGORY)
            startIntent(EvriVexActivity.Launcher.intentForProfile(navigatorContext, item, "category_home"), true)
        }
    }

    // Returns true without calling super, so the inflated menu is shown unchanged.
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return true
    }

    // Search and settings go to the presenter and are consumed here. Other items fall through to
    // the base class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_search -> {
                viewListener.onSearchMenuClick()
            }
            R.id.action_go_settings -> {
                viewListener.onSettingMenuClick()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        // Pending impression logs are flushed each time the screen is paused.
        vLogManager.checkAndFlush()
    }

    override fun scrollToTop() {
        listView.scrollToPosition(0)
    }

    companion object {
        /**
         * This key is readable everywhere but writable only here. makeIntent stores the id under
         * it, and onCreate reads it back.
         */
        var PARAM_CATEGORY_ID: String = "PARAM_CATEGORY_ID"
            private set

        fun makeIntent(context: Context, categoryId: Int): Intent {
            return Intent(context, ChannelCategoriesActivity::class.java).apply {
                putExtra(PARAM_CATEGORY_ID, categoryId)
            }
        }
    }

}
