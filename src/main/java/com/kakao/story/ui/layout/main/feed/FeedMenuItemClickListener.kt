/*
 * Handles a tap in a feed item's popup menu. It looks up the tapped menu item's id and routes the
 * action to the item layout's listener or event listener, passing the item's model or the given
 * actor. The hide and graph-setting entries first log a click tagged with the article iid. Unknown
 * ids are ignored, and the popup is dismissed after every tap.
 */
package com.kakao.story.ui.layout.main.feed

import android.view.View
import android.widget.AdapterView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.FeedActivityMenu
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.widget.PresenterWidget

/**
 * All routing reads itemLayout.model and itemLayout's listeners at tap time, so they reflect
 * whatever model the layout holds when the item is picked. Calls are skipped when a listener is
 * null.
 */
class FeedMenuItemClickListener(
    val menuPopup: FeedActivityMenu,
    val itemLayout: FeedActivityItemLayout,
    val actor: ProfileModel) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The position indexes the popup adapter's menu, so the adapter's item order must match
        // the list order shown.
        when (menuPopup.adapter.menu.getItem(position).itemId) {
            R.id.edit_article -> itemLayout.listener?.onEditArticle(itemLayout.model)
            R.id.delete_article -> itemLayout.listener?.onDeleteArticle(itemLayout.context, itemLayout.model)
            R.id.report -> itemLayout.listener?.onAbuseReport(itemLayout.model)
            // Official actors get their feedback UI shown in place and are hidden without a
            // redraw. All other actors go through onHide; both paths pass the reason "hide".
            R.id.hide -> {
                // The item layout's context must be a LoggablePage, or this cast throws
                // ClassCastException.
                val page = itemLayout.context as StoryPage
                val action = LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_32)
                val params = PageMeta.create()
                params.setIid(itemLayout.model.iid)
                PageLogger.logPageClickWithMeta(page, action, params)
                itemLayout.run {
                    if (model.actor?.isOfficialType == true) {
                        showHideFeedbacks(model, "hide")
                        listener?.onHideWithoutRedraw(model, "hide")
                    } else {
                        listener?.onHide(model, "hide")
                    }
                }
            }
            R.id.bookmark -> itemLayout.listener?.onAddBookmark(itemLayout.model)
            R.id.delete_bookmark -> itemLayout.listener?.onDeleteBookmark(itemLayout.model)
            R.id.edit_share_level -> itemLayout.listener?.onEditShareLevel(itemLayout.model)
            R.id.go_to_talk_channel -> itemLayout.listener?.onGoToTalkChannel(itemLayout.model)
            R.id.alarm_on -> itemLayout.listener?.onTurnOnAlarmOfArticle(itemLayout.model)
            R.id.alarm_off -> itemLayout.listener?.onTurnOffAlarmOfArticle(itemLayout.model)
            // All four follow and refollow entries share one path: a PresenterWidget is built for
            // the actor with a FeedFollowListener on this layout, then detach is called.
            R.id.unfollow_user,R.id.refollow_user,
            R.id.unfollow_channel,R.id.refollow_channel -> PresenterWidget(itemLayout.context,
                actor, FeedFollowListener(itemLayout)).detach()
            R.id.hide_friend_post -> itemLayout.eventListener?.onBlockFriendFeeds(actor)
            R.id.unhide_friend_post -> itemLayout.eventListener?.onUnblockFriendFeeds(actor)
            // The click is always logged, but only reaction feeds are hidden, with the reason
            // "see_fewer_posts". Other feed types only get the log entry.
            R.id.action_graph_setting -> {
                val page = itemLayout.context as StoryPage
                val action = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_256)
                val params = PageMeta.create()
                params.setIid(itemLayout.model.iid)
                PageLogger.logPageClickWithMeta(page, action, params)
                if (itemLayout.model.feedType == ActivityModel.FeedType.REACTION_FEED) {
                    itemLayout.showHideFeedbacks(itemLayout.model, "see_fewer_posts")
                    itemLayout.listener?.onHideWithoutRedraw(itemLayout.model, "see_fewer_posts")
                }
            }
            else -> {}
        }
        // Runs for every item, including ids that fall through to the empty else branch.
        menuPopup.dismiss()
    }

}
