/*
 * Row holder for an event list, built on the shared friend-item layout, that keeps the event key
 * and listener for the code that binds it. The public constructor inflates the layout without a
 * parent, and the friend-request button stub is inflated while the holder is constructed.
 */
package app.feed3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendItemBinding
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FriendshipImageButton
import com.kakao.story.ui.widget.ProfileView

internal class EventViewHolder private constructor(
    @JvmField internal val context: Context,
    @JvmField val eventKey: String,
    @JvmField val binding: FriendItemBinding,
    @JvmField val listener: EventItemListener
) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(context: Context, eventKey: String, listener: EventItemListener) :
        this(context, eventKey, FriendItemBinding.inflateFriendItem(LayoutInflater.from(context)), listener)

    /**
     * Runs once per holder in the initializer. Inflating the same ViewStub again would throw,
     * because inflation removes the stub from its parent.
     */
    @JvmField val friendshipButton: FriendshipImageButton =
        (binding.stubRequestFriend as ViewStub).inflate() as FriendshipImageButton

    /**
     * Besides the profile request callback, rows report an action with the user's id and profile
     * URL, and item clicks with the adapter position and event key.
     */
    interface EventItemListener : ProfileView.RequestCallback<ProfileModel> {
        fun onEventAction(action: Int, userId: String, profileUrl: String)
        fun onEventItemClick(adapterPosition: Int, eventKey: String)
    }

    companion object {
        const val VIEW_TYPE = 0
    }


}
