/*
 * Renders a feed card of suggested friends as a swipeable pager with one shared add-friend button,
 * which is bound to whichever friend is on the current page. setModel builds a
 * SuggestedFriendsPagerAdapter from the activity's embedded objects, attaches a page listener and
 * binds the button. Later EventBus events (change, delete, reset, relation) edit the adapter's
 * list and then refresh the pager. The layout registers with the default EventBus when it is
 * constructed and unregisters when the activity is destroyed. Friend-request callbacks and the
 * item action listener all re-run updateCurrentSuggestedFriend so the button follows the visible
 * page.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.adapter.SuggestedFriendsPagerAdapter
import databinding.FeedSuggestedFriendsItemBinding
import app.feed.ui.BaseLayout
import app.feed.activity.SuggestedFriendsPageListener

import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.data.model.ObjectsModel
import com.kakao.story.data.model.SuggestedFriendModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.log.viewableimpression.RecyclerImpressionTracker
import com.kakao.story.ui.widget.FriendButtonPresenter
import com.kakao.story.ui.widget.FriendshipTextButton
import com.kakao.story.ui.widget.ItemPaddingViewPager
import com.kakao.story.ui.widget.ProfileView
import com.kakao.story.ui.widget.ReferrerType

import event.RelationEvent
import event.SuggestedFriendEvent

import de.greenrobot.event.EventBus
import app.clicks.ClickRouter
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta

class FeedSuggestedFriendsItemLayout(context: Context) :
    BaseFeedItemLayout<ActivityModel, FeedSuggestedFriendsItemBinding>(context, inflateBinding(context)),
    ProfileView.RequestCallback<SuggestedFriendModel> {

    /**
     * Replaced by a new instance on every setModel and null before the first one, so each event
     * handler either returns early or does nothing through safe calls until then.
     */
    var adapter: SuggestedFriendsPagerAdapter? = null
    /**
     * Given to the adapter only for SUGGESTED_FRIEND objects, but it is still flushed on pause and
     * cleared on destroy in every case.
     */
    val viewableImpressionManager = RecyclerImpressionTracker()
    var objectType: EmbeddedObject.ObjectType? = null

    val viewPager: ItemPaddingViewPager
    val containerTitle: TextView
    val addFriendButton: FriendshipTextButton

    /**
     * Handed to the adapter so that an action taken inside a page re-binds the shared button to
     * the friend currently shown.
     */
    val itemActionListener: ItemActionListener = object : ItemActionListener {
        override fun onAction() {
            updateCurrentSuggestedFriend()
        }
    }

    interface ItemActionListener {
        fun onAction()
    }

    init {
        val itemBinding = binding as FeedSuggestedFriendsItemBinding
        viewPager = itemBinding.vpSuggest
        containerTitle = itemBinding.tvContainerTitle
        addFriendButton = itemBinding.tvAddFriend

        itemBinding.ivMenu.apply {
            contentDescription = context.getString(R.string.ko_talkback_description_function_more)
            setOnClickListener { v -> showMoreMenu(v) }
        }
        itemBinding.tvSuggestedContainerTitle.setOnClickListener { showDetail() }
        // Registering here means events can arrive before setModel, which is why the handlers
        // tolerate a null adapter.
        registerEventBus()
    }

    fun onEventMainThread(event: SuggestedFriendEvent) {
        when (event.type) {
            // Only the relation is copied onto the entry with the matching id; other fields stay
            // as they are, and an unknown id changes nothing.
            SuggestedFriendEvent.SuggestedFriendAction.CHANGE -> {
                if (adapter == null) return
                val friend = adapter?.suggestedFriends
                val target =
                    friend?.firstOrNull { item -> item.id == event.friend?.id }
                target?.let {
                    it.relation = event.friend?.relation
                }
            }
            SuggestedFriendEvent.SuggestedFriendAction.DELETE -> {
                // Removing the last friend would leave an empty pager, so the whole card is hidden
                // through onHide instead. For example, a list of 1 hides the card, while a list of
                // 3 drops the matching entry and keeps 2. With a null adapter, the let does
                // nothing.
                if (adapter == null || (adapter?.suggestedFriends?.size ?: 0) == 1) {
                    adapter?.let { it.viewListener?.onHide(it.model) }
                } else {
                    val target = adapter?.suggestedFriends?.firstOrNull {
                        it.id == event.friend?.id
                    }

                    if (target != null) {
                        adapter?.suggestedFriends?.remove(target)
                    }
                }
            }
            SuggestedFriendEvent.SuggestedFriendAction.RESET -> {
                val friends = event.friends
                // A null list is ignored and an empty list hides the card. Otherwise the list is
                // written into the model's ObjectsModel first, even when there is no adapter, so a
                // later setModel starts from the new list.
                friends?.apply {
                    if (this.isEmpty()) {
                        adapter?.let { it.viewListener?.onHide(it.model) }
                        return@apply
                    }
                    ((model as ActivityModel).`object` as ObjectsModel<SuggestedFriendModel>).setObjects(this)
                    if (adapter == null) return@apply
                    adapter?.suggestedFriends = this
                }
            }
        }
        // Runs after every branch, including the branches that hide the card.
        adapter?.notifyDataSetChanged()
    }

    fun onEventMainThread(event: RelationEvent?) {
        // Matches the friend whose id equals the event's count field. When nothing matches, the
        // list is unchanged but the pager is still notified.
        val s = adapter?.suggestedFriends?.firstOrNull { item -> item.id == event?.count }
        s?.relation = event?.relation

        adapter?.notifyDataSetChanged()
    }

    /**
     * Re-binding after each request lets the button show the friend's new relation state.
     */
    override fun afterSendRequest(user: SuggestedFriendModel?, status: FriendButtonPresenter.RequestResult) {
        updateCurrentSuggestedFriend()
    }

    /**
     * Logs the menu click and shows the card's menu; hide removes the card through the action
     * listener.
     */
    fun showMoreMenu(view: View) {
        val page = context as LoggablePage
        val pageMeta = PageMeta.create().setInfo(getModel().iid)
        PageLogger.logPageClickWithMeta(page, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_208), pageMeta)
        val dialog = NoopMenuCustomizer(context, R.menu.feed_hide_activity_item)
        dialog.setOnItemClickListener { _, _, position, _ ->
            if (dialog.adapter.menu.getItem(position).itemId == R.id.hide) {
                actionListener?.onHide(getModel())
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * Opens the list of suggested friends at the page shown (ClickRouter action 27).
     */
    fun showDetail() {
        ClickRouter(27, this).onClick(view)
    }

    override fun afterAcceptRequest(user: SuggestedFriendModel?) {
        updateCurrentSuggestedFriend()
    }

    override fun afterCancelRequest(user: SuggestedFriendModel?, status: FriendButtonPresenter.RequestResult) {
        updateCurrentSuggestedFriend()
    }

    override fun hasObserver(): Boolean {
        return true
    }

    override fun setModel(feedItem: ActivityModel) {
        val model = feedItem as ActivityModel

        addObserver()
        this.model = model

        val embeddedObject = model.`object`

        // A missing or UNKNOWN object asks the event listener to drop this activity from the list
        // and returns early, leaving any adapter from an earlier model in place.
        if (embeddedObject == null || embeddedObject.objectType == EmbeddedObject.ObjectType.UNKNOWN) {
            if (eventListener != null) {
                eventListener!!.removeFromList(model.activityId)
            }
            return
        }

        val objectsModel = embeddedObject as ObjectsModel<*>
        objectType = objectsModel.objectType

        containerTitle.text = objectsModel.title

        viewPager.visibility = View.VISIBLE
        // eventListener and actionListener are force-unwrapped here, so both must be set before
        // setModel is called.
        adapter = SuggestedFriendsPagerAdapter(this.context, model, eventListener!!, actionListener!!, itemActionListener, viewPager)

        if (objectType == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
            adapter?.impressionLogger = viewableImpressionManager
        }
        viewPager.adapter = adapter
        // Runs after the adapter is attached so that currentItem indexes into the new list.
        updateCurrentSuggestedFriend()
        // Clearing first keeps a recycled view from stacking page listeners left over from earlier
        // models.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(SuggestedFriendsPageListener(objectsModel, this))

        viewPager.postDelayed({
            if (viewPager.adapter == null) return@postDelayed
        }, 500)
        containerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        viewableImpressionManager?.checkAndFlush()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        unRegisterEventBus()
        viewableImpressionManager?.clearViewables()
    }

    /**
     * getOrNull makes an out-of-range page harmless. For example, page 3 after the list shrank to
     * 2 leaves the button bound to the previous friend.
     */
    fun updateCurrentSuggestedFriend() {
        if (adapter != null) {
            val item = adapter?.suggestedFriends?.getOrNull(viewPager.currentItem)

            item?.let {
                val friendIid = it.iid
                addFriendButton.setIid(friendIid)
                addFriendButton.setViewableDataType(ViewableData.Type.SUGGESTED_FRIEND_FEED)
                addFriendButton.bind(it, ReferrerType.SUGGEST_FEED, null)
            }
        }
    }

    override fun registerEventBus() {
        // The check keeps the constructor and any later call from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun unRegisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Inflates with no parent, so the root carries no parent layout params until the base
         * layout attaches it.
         */
        private fun inflateBinding(context: Context): FeedSuggestedFriendsItemBinding {
            val rootView =
                LayoutInflater.from(context).inflate(R.layout.feed_suggested_friends_item, null, false)
            val binding = FeedSuggestedFriendsItemBinding.bind(rootView)

            return binding
        }
    }
}
