/*
 * Shows suggested friends in a two-column grid and forwards item clicks, menu items and
 * friend-button results to the SuggestedFriendsPresenter made in createPresenter, which answers
 * through the SuggestedFriendsView methods here. onCreate sends the list type from the intent to
 * the presenter as a search query, sets up the list and an impression tracker, and registers on
 * the EventBus. onDestroy unregisters and clears the tracker. RelationEvents update one item's
 * relation in place, and leaving with a search result posts the filtered suggestions as a RESET
 * SuggestedFriendEvent.
 */
package com.kakao.story.ui.suggest.friends

import app.prefs.AccountPreference
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.kakao.base.activity.ActivityLockManager
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.SuggestedFriendModel
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.viewableimpression.DefaultImpressionTracker
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.ui.widget.FriendButtonPresenter
import com.kakao.story.ui.widget.SpacingItemDecoration
import app.ui.binding.RecyclerViewLayoutBinding
import app.feed.ui.EmptyView2
import event.RelationEvent
import event.SuggestedFriendEvent
import app.widget.adapter.FooterAdapter
import app.setting.privacy.SettingClickListener
import suggestion.FriendsSpanSizeLookup
import suggestedfriends.SuggestedFriendsListModel
import text.StringFormatter
import util.DensityUtil
import de.greenrobot.event.EventBus

@PageCodeTag(LogPageType.RecommendedFriendMore)
class RecommendFriendsActivity
    : CommonRecyclerActivity<SuggestedFriendsView.SuggestedFriendsEventListener>(), SuggestedFriendsView, SuggestedFriendsAdapter.FriendsItemClickListener {

    // Inflated on first access; getBinding returns this same instance every time.
    private val recyclerBinding by lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }

    // Created in onCreate and shared with the adapter. It receives scroll events, is flushed in
    // onPause and is cleared in onDestroy.
    var viewableImpressionTracker: DefaultImpressionTracker? = null

    // The cast holds because createAdapter returns a SuggestedFriendsAdapter.
    val friendsAdapter: SuggestedFriendsAdapter
        get() = adapter as SuggestedFriendsAdapter

    // Instead of clearing items, scrolls to the intent's "index" extra, 0 when absent. Nothing
    // happens when there is no intent.
    override fun clearList() {
        intent?.getIntExtra("index", INITIAL_INDEX)?.let {
            layoutManager.scrollToPosition(it)
        }
    }

    override fun createAdapter(): FooterAdapter<*, *> {
        return SuggestedFriendsAdapter(this, this)
    }

    // Two spans per row; FriendsSpanSizeLookup decides how many spans each item takes.
    override fun createLayoutManager(): LinearLayoutManager {
        val manager = SafeGridLayoutManager(this, 2)
        manager.spanSizeLookup = FriendsSpanSizeLookup(this, manager)
        return manager
    }

    override fun createPresenter(): SuggestedFriendsView.SuggestedFriendsEventListener {
        return SuggestedFriendsPresenter(this, SuggestedFriendsListModel())
    }

    override fun getBinding() = recyclerBinding

    // Talk users get the extra Talk message and an invite button through ClickDispatcher. Everyone
    // else, including when no account is stored, gets the plain message and a button through
    // SettingClickListener.
    override fun initEmptyView(emptyView: EmptyView2) {
        with(emptyView) {
            setDisplayMode(EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON)
            setImageRes(R.drawable.img_suggest_blank)
            val account = AccountPreference.getInstance().account
            if (account != null && account.isTalkUser) {
                setMessage(getString(R.string.title_friend_recommendation_empty)
                        + "\n" + getString(R.string.message_friend_recommendation_empty_with_talk))
                setButtonTextRes(R.string.invite_friends)
                setButtonClickListener(ClickDispatcher(6, this@RecommendFriendsActivity))
            } else {
                setMessage(getString(R.string.title_friend_recommendation_empty)
                        + "\n" + getString(R.string.message_friend_recommendation_empty))
                setButtonTextRes(R.string.empty_view_button_for_feed_filter_friend)
                setButtonClickListener(SettingClickListener(7, this@RecommendFriendsActivity))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, which is still sent to the presenter as the
        // query.
        val suggestListType = intent?.getStringExtra("suggest_friends_list") ?: ""
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onSearchQueryChanged(suggestListType)

        // Removals animate over 300 ms, while changes take no time, so refreshItem and relation
        // updates redraw an item without an animated transition.
        val animator = DefaultItemAnimator().apply {
            removeDuration = 300L
            changeDuration = 0L
        }
        listView.itemAnimator = animator

        val m = SpacingItemDecoration(DensityUtil.toPx(0.5f), DensityUtil.toPx(0f), DensityUtil.toPx(0f), DensityUtil.toPx(0.5f))
        listView.addItemDecoration(m)
        listView.setBackgroundColor(getColor(R.color.stroke_type3))

        viewableImpressionTracker = DefaultImpressionTracker().apply {
            viewGroup = listView
        }

        // Each scroll reaches the impression tracker only while one exists.
        listView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (viewableImpressionTracker != null) {
                            layoutManager.findFirstVisibleItemPosition()
                            viewableImpressionTracker?.onScroll(recyclerView, dx, dy)
                        }
                    }
                }
        )
        friendsAdapter.mImpressionTracker = viewableImpressionTracker
        EventBus.getDefault().register(this)
    }

    // The Talk friends item calls the presenter's onScrollEnd and the search item its
    // onSearchMenuClick. Both consume the event; any other item goes to the base class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_talk_friends -> {
                (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onScrollEnd()
                return true
            }

            R.id.action_search -> {
                (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onSearchMenuClick()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.recommend_friends_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Pending impressions are checked and flushed each time the screen pauses.
    override fun onPause() {
        super.onPause()
        viewableImpressionTracker?.checkAndFlush()
    }

    // Unregistered first, so no RelationEvent touches the list while the tracker and the activity
    // are torn down.
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        viewableImpressionTracker?.clearViewables()
        super.onDestroy()
    }

    // Only asks the adapter to redraw everything from its current data.
    override fun showEmptyView() {
        friendsAdapter.notifyDataSetChanged()
    }

    // Runs after the base handling, and only when the adapter has items and the presenter reports
    // a search result. The list is passed through the presenter's filterSuggestions, and the
    // result is posted.
    override fun onHandleBackPressed() {
        super.onHandleBackPressed()
        val resultList = friendsAdapter.mSuggestedFriendsContents?.items
        if (resultList != null && (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).hasSearchResult()) {
            val filterResultList = (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).filterSuggestions(resultList)
            EventBus.getDefault().post(SuggestedFriendEvent(SuggestedFriendEvent.SuggestedFriendAction.RESET, filterResultList))
        }
    }

    // Finds the first item whose id equals the event's count, sets its relation from the event and
    // redraws that position. The index in the item list is used as the adapter position, and when
    // nothing matches the list is unchanged.
    fun onEventMainThread(event: RelationEvent?) {
        if (event == null) {
            return
        }

        val content = friendsAdapter.mSuggestedFriendsContents?.items?.withIndex()
                ?.firstOrNull { it.value.id == event.count }

        if (content != null) {
            content.value.relation = event.relation
            friendsAdapter.notifyItemChanged(content.index)
        }
    }

    // The argument is used as a list position: 2 removes the third item and animates its removal.
    // A position outside the list makes removeAt throw. The screen finishes once the list is empty
    // or missing.
    override fun showFriendCount(friendCount: Int) {
        val selected = friendsAdapter.mSuggestedFriendsContents?.items?.removeAt(friendCount)
        if (selected != null) {
            friendsAdapter.notifyItemRemoved(friendCount)
        }

        if (friendsAdapter.mSuggestedFriendsContents?.items.isNullOrEmpty()) {
            finish()
        }
    }

    override fun onClickSuggestedFriend(m: SuggestedFriendModel) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onProfileClick(m)
    }

    override fun onDeleteClick(m: SuggestedFriendModel) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onDeleteClick(m)
    }

    // The item is redrawn before the dialog is shown.
    override fun showDeleteConfirm(data: SuggestedFriendModel) {
        friendsAdapter.refreshItem(data)
        // Confirmed, the suggestion is hidden on the server (the presenter's onMoreClick).
        com.kakao.story.util.DialogUtilsKt.showConfirmDialog(this, -1, R.string.ko_talkback_description_suggested_delete,
                { (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onMoreClick(data) }, null)
    }

    override fun onFriendHidden(data: SuggestedFriendModel) {
        friendsAdapter.refreshItem(data)
    }

    // Each friend-button callback below forwards to one presenter method as written: cancel to
    // onFollowClick, follow to onHideFriend, send to onProfileClick and unfollow to onBlockFriend.
    // Accept does nothing.
    override fun afterAcceptRequest(data: SuggestedFriendModel) {
    }

    override fun afterCancelRequest(data: SuggestedFriendModel, status: FriendButtonPresenter.RequestResult) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onFollowClick(data)
    }

    override fun afterFollowRequest(data: SuggestedFriendModel, position: Int, success: Boolean, status: FollowPresenterImpl.FollowResult) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onHideFriend(data)
    }

    override fun afterSendRequest(data: SuggestedFriendModel, status: FriendButtonPresenter.RequestResult) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onProfileClick(data)
    }

    override fun afterUnfollowRequest(data: SuggestedFriendModel, position: Int, status: FollowPresenterImpl.FollowResult) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onBlockFriend(data)
    }

    override fun onAddFriendClick(m: SuggestedFriendModel) {
        (viewListener as SuggestedFriendsView.SuggestedFriendsEventListener).onMoreClick(m)
    }

    // Shows a short toast at the top, 300 pixels down, with the display name in the string's
    // "name" slot. It uses the current activity from ActivityLockManager, or the application
    // context when there is none, and then redraws the item. onFriendRemoved does the same with
    // the other message.
    override fun onFriendAdded(data: SuggestedFriendModel) {
        val message = StringFormatter.from(resources, R.string.message_for_unfollow_official).put(data.displayName, "name").format().toString()
        val context = ActivityLockManager.getInstance().currentActivity ?: GlobalApplication.getAppContext()
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .apply {
                    setGravity(Gravity.TOP, 0, 300)
                }.show()

        friendsAdapter.refreshItem(data)
    }

    override fun onFriendRemoved(data: SuggestedFriendModel) {
        val message = StringFormatter.from(resources, R.string.message_for_follow_official).put(data.displayName, "name").format().toString()
        val context = ActivityLockManager.getInstance().currentActivity ?: GlobalApplication.getAppContext()
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .apply {
                    setGravity(Gravity.TOP, 0, 300)
                }.show()

        friendsAdapter.refreshItem(data)
    }

    // Default scroll position for clearList when the intent has no index.
    companion object {
        const val INITIAL_INDEX = 0
    }
}
