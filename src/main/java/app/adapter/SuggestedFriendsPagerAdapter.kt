/*
 * Pages suggested-friend cards in a view pager for one activity feed item. The friend list comes
 * from the activity's object list. instantiateItem builds a card, registers it with the optional
 * impression tracker and adds it to the pager, while destroyItem removes both. Returning
 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which then tells
 * itemLayoutListener.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ObjectsModel
import com.kakao.story.data.model.SuggestedFriendModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.layout.main.feed.FeedSuggestedFriendsItemLayout
import com.kakao.story.ui.layout.main.feed.SuggestedFriendItemLayout
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker
import com.kakao.story.ui.widget.ItemPaddingViewPager
import pager.BaseViewPagerAdapter

class SuggestedFriendsPagerAdapter(
    private val context: Context,
    val model: ActivityModel,
    private val feedItemListener: BaseFeedItemLayout.FeedEventListener?,
    val viewListener: BaseFeedItemLayout.ActivityActionListener?,
    private val itemLayoutListener: FeedSuggestedFriendsItemLayout.ItemActionListener,
    viewPager: ItemPaddingViewPager
) : BaseViewPagerAdapter<SuggestedFriendModel>(viewPager) {
    /**
     * model.object must be an ObjectsModel or construction throws; a null objects list becomes an
     * empty ArrayList, so getCount returns 0.
     */
    var suggestedFriends: MutableList<SuggestedFriendModel> =
        (this.model.`object` as ObjectsModel<*>).objects as MutableList<SuggestedFriendModel>? ?: ArrayList()
    /**
     * When null, pages are neither registered with nor removed from impression tracking.
     */
    var impressionLogger: AbstractImpressionTracker? = null

    override fun getCount(): Int {
        return this.suggestedFriends.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the card's view itself as the page key, so identity comparison
        // suffices.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // feedItemListener may be null in the constructor, but it is forced here, so a null
        // listener throws when the first page is built.
        val layout = SuggestedFriendItemLayout(this.context, this.feedItemListener!!, this)
        layout.bindData(this.suggestedFriends[position])

        val displayName = this.suggestedFriends[position].displayName
        val iid = this.suggestedFriends[position].iid

        // The context must implement LoggablePage or this cast throws, even when impressionLogger
        // is null.
        val page = this.context as LoggablePage
        // Registers the card under its view's hash code, with the friend's iid, page position and
        // display name, and the page code as a string when present.
        impressionLogger?.putViewable(
            layout.view.hashCode(),
            iid,
            position,
            ViewableData.Type.SUGGESTED_FRIEND_FEED,
            page.pageCode?.toString(),
            null,
            displayName,
            null
        )
        container.addView(layout.view)
        return layout.view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
        impressionLogger?.removeViewable(view)
    }

    override fun getItemPosition(obj: Any): Int {
        // The pager treats every existing page as gone, so each data change destroys and rebuilds
        // all pages.
        return POSITION_NONE
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // Runs only after the pager has been told of the change.
        itemLayoutListener.onAction()
    }
}
