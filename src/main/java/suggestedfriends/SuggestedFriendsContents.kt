package suggestedfriends

import app.widget.adapter.ContentList
import com.kakao.story.data.model.SuggestedFriendModel

/**
 * The suggested friends shown by SuggestedFriendsAdapter; the presenter copies the model's list
 * into items.
 */
class SuggestedFriendsContents : ContentList {
    @JvmField
    var items: MutableList<SuggestedFriendModel>? = null
}
