/*
 * Renders one card in a run of suggested-content cards in a feed. Each bind first refreshes
 * suggestedItems and model. It drops activities with a missing or UNKNOWN object through
 * listener.removeFromList, then fills the card. Only the first card shows the title and menu, only
 * the last shows a "more" link, and middle cards show neither. Hiding from the menu trims the
 * suggested list to its first entry and removes as many feed entries, from the end, before calling
 * onHide. The "more" link sends the comma-joined ids of non-banner items to onGoSuggestNews.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.res.ResourceIds
import com.kakao.story.data.feed.FeedItem
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.BaseSuggestedObjectModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.data.model.ObjectsModel
import com.kakao.story.ui.ContextMenuDialog2
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.EventLogBuilder
import com.kakao.story.ui.log.LogData
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.helper.ToastHelper
import com.kakao.story.ui.widget.SuggestedListLayout

class FeedSuggestedActivityItemLayout(context: Context) :
    FeedItemLayout(context, R.layout.feed_suggested_activity_item) {
    private val titleView: TextView = view.findViewById(ResourceIds.tv_container_title)
    private val suggestedList: SuggestedListLayout = view.findViewById(ResourceIds.ll_suggest_list)
    private val menuButton: ImageView = view.findViewById(ResourceIds.iv_menu)
    private val suggestedTitleView: TextView = view.findViewById(ResourceIds.tv_suggested_container_title)
    /**
     * Reassigned from listener.getSuggestedList() on every bind. It is read by goToSuggestNews and
     * trimmed when the card is hidden.
     */
    private var suggestedItems: MutableList<BaseSuggestedObjectModel> = mutableListOf()

    private class HideMenuItemClickListener(
        private val layout: FeedSuggestedActivityItemLayout,
        private val menu: ContextMenuDialog2

    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
            val mi: MenuItem = menu.adapter.getMenuItem(i)
            if (mi.itemId == R.id.hide) {
                val listener = layout.timehopListener
                // With no timehopListener, nothing is removed, but the menu is still dismissed.
                listener?.let {
                    // The context is cast to StoryPage, so this layout must live in a context of
                    // that type.
                    ToastHelper.show(layout.context as StoryPage, LogData.Action.from(ClickLogAction._F1_A_138))
                    // This must run before clear(), because it counts the entries it removes. If
                    // the list were cleared first, the count would be 0 and no feed entries would
                    // be removed.
                    layout.removeSuggestedItems()
                    layout.suggestedItems.clear()
                    it.onHide(layout.model as ActivityModel)
                }
                menu.dismiss()
            }
        }
    }

    override fun bindItem(item: FeedItem.FeedItemData) {
        val activityModel = item as ActivityModel
        // bind 할때마다 suggested list 를 갱신해준다.
        model = activityModel
        suggestedItems = listener.getSuggestedList()

        if (activityModel.getObject()?.objectType == EmbeddedObject.ObjectType.UNKNOWN || activityModel.getObject() == null) {
            listener.removeFromList(activityModel.activityId)
            return
        }

        // Any object type other than UNKNOWN is assumed to be an ObjectsModel.
        val objectsModel = activityModel.getObject() as ObjectsModel
        titleView.text = objectsModel.title
        suggestedList.setSuggestedActivities(objectsModel.objects as ArrayList<BaseSuggestedObjectModel>)
        suggestedList.bind(
            listener,
            activityModel.iid
        )
        // isFirst is checked first, so a card marked both first and last shows the header, not the
        // "more" link.
        if (objectsModel.isFirst) {
            titleView.visibility = View.VISIBLE
            menuButton.visibility = View.VISIBLE
            suggestedTitleView.visibility = View.GONE
        } else if (objectsModel.isLast) {
            titleView.visibility = View.GONE
            menuButton.visibility = View.GONE
            suggestedTitleView.visibility = View.VISIBLE
            suggestedTitleView.setTextColor(context.resources.getColor(R.color.orange))
            suggestedTitleView.setText(R.string.suggest_news_more)
            suggestedTitleView.contentDescription = context.resources.getString(R.string.ko_talkback_description_more)
        } else {
            titleView.visibility = View.GONE
            menuButton.visibility = View.GONE
            suggestedTitleView.visibility = View.GONE
        }
    }

    // 1개만 제외하고 나머지 제거
    private fun removeSuggestedItems() {
        // Example: with 4 suggested items, indexes 3, 2 and 1 are removed, leaving index 0 and
        // leftFromSuggestedList = 3. With 0 or 1 items, nothing is removed, and the call reports a
        // count of 0.
        var leftFromSuggestedList = 0
        var leftFromFeedList = 0
        // Removing from the highest index down keeps the remaining lower indexes valid for each
        // removeAt.
        for (i in suggestedItems.size - 1 downTo 1) {
            suggestedItems.removeAt(i)
            leftFromSuggestedList++
        }
        val last = listener.getSuggestedListLastNumber()
        val lastInFeed = listener.getSuggestedListLastNumber()
        // 제거한 suggested item 수만큼 feed list 에서도 뒤에서부터 제거
        for (i in lastInFeed downTo lastInFeed - leftFromSuggestedList + 1) {
            // Example: with last = 10 and 3 items removed, feed indexes 10, 9 and 8 are removed,
            // and the call is removeSuggestedList(8, 3). With last = 1, indexes 1 and 0 are
            // removed, the loop stops at -1, and leftFromFeedList is 2.
            if (i < 0) break
            listener?.getFeedItemList()?.removeAt(i)
            leftFromFeedList++
        }
        listener?.removeSuggestedList(last - leftFromSuggestedList + 1, leftFromFeedList)
    }

    private fun goToSuggestNews() {
        val listener = listener
        // Banner items are skipped, and ids are joined with commas. For example, a banner followed
        // by ids 7 and 9 gives "7,9"; no non-banner items give an empty string.
        val contentIdsBuffer = StringBuffer()
        for (i in suggestedItems.indices) {
            if (suggestedItems[i].contentType == BaseSuggestedObjectModel.ContentType.banner) continue
            if (contentIdsBuffer.isNotEmpty()) contentIdsBuffer.append(",")
            contentIdsBuffer.append(suggestedItems[i].id)
        }
        val contentIds = contentIdsBuffer.toString()
        // The iid of the bound activity is logged under key "i" along with the click action.
        listener.onGoSuggestNews(
            contentIds,
            LogData.Action.from(ClickLogAction._F1_A_137),
            EventLogBuilder.create().put("i", (model as ActivityModel).iid)
        )
    }

    /**
     * This card does not use the event bus: it reports no observer, and register/unregister do
     * nothing.
     */
    override fun hasObserver(): Boolean = false

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    init {

        // Gives the icon-only menu button a spoken label for screen readers.
        menuButton.contentDescription = context.getString(R.string.ko_talkback_description_function_more)
        menuButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val menu = ContextMenuDialog2(context, R.menu.feed_hide_activity_item)
                menu.setOnItemClickListener(HideMenuItemClickListener(this@FeedSuggestedActivityItemLayout, menu)).show()
            }
        })

        // The suggested title view is visible only on the last card in the run, so only that
        // card's "more" link opens the full suggestion list.
        suggestedTitleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goToSuggestNews()
            }
        })
    }
}
