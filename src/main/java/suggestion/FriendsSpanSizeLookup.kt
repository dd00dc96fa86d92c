package suggestion

import androidx.recyclerview.widget.GridLayoutManager
import com.kakao.story.ui.suggest.friends.RecommendFriendsActivity

/**
 * Friend cards take one column each; rows past the cards (the loading footer) take the whole row.
 */
class FriendsSpanSizeLookup(val activity: RecommendFriendsActivity, val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val contentCount = activity.friendsAdapter.getContentItemCount()
        return if (position < contentCount) 1 else manager.spanCount
    }
}
