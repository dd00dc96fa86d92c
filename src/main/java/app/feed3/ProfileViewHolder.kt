/*
 * Row holder for a profile list on the friend-item layout. Both the emotion image stub and the
 * friend-request button stub are inflated during construction, and the listener is attached
 * afterwards.
 */
package app.feed3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendItemBinding
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FriendshipImageButton
import com.kakao.story.ui.widget.ProfileView

internal class ProfileViewHolder private constructor(
    @JvmField internal val context: Context,
    @JvmField val binding: FriendItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(context: Context) :
        this(context, FriendItemBinding.inflateFriendItem(LayoutInflater.from(context)))

    /**
     * Each ViewStub is inflated exactly once, in the initializer, because a second inflate on the
     * same stub throws.
     */
    @JvmField val imageView: ImageView = (binding.stubEmotion as ViewStub).inflate() as ImageView
    @JvmField val friendshipButton: FriendshipImageButton =
        (binding.stubRequestFriend as ViewStub).inflate() as FriendshipImageButton

    /**
     * Stays null until the owner assigns it, so callers must handle the case where no listener is
     * set.
     */
    @JvmField internal var listener: ProfileItemListener? = null

    /**
     * Combines load-more paging, profile requests, row selection by position and a hook for
     * logging the friendship button.
     */
    interface ProfileItemListener : FetcherListViewHolder.LoadMoreListener, ProfileView.RequestCallback<ProfileModel> {
        fun onItemSelected(position: Int)

        fun onLogFriendshipButton()
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
