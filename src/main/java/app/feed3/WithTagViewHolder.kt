/*
 * Row holder for the list of people tagged with a post, built on the friend-item layout. Only the
 * friend-request button stub is inflated, during construction, and the listener is attached later.
 */
package app.feed3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendItemBinding
import com.kakao.story.data.model.WithTagModel
import com.kakao.story.ui.widget.FriendshipImageButton
import com.kakao.story.ui.widget.ProfileView

internal class WithTagViewHolder private constructor(
    @JvmField internal val context: Context,
    @JvmField val binding: FriendItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(context: Context) :
        this(context, FriendItemBinding.inflateFriendItem(LayoutInflater.from(context)))

    /**
     * Inflated once while the holder is built, since inflating the stub again would throw.
     */
    @JvmField val friendshipButton: FriendshipImageButton =
        (binding.stubRequestFriend as ViewStub).inflate() as FriendshipImageButton

    /**
     * Null until assigned by the owner.
     */
    @JvmField internal var listener: WithTagItemListener? = null

    /**
     * Handles paging, profile requests typed to WithTagModel, and row clicks by position.
     */
    interface WithTagItemListener : FetcherListViewHolder.LoadMoreListener, ProfileView.RequestCallback<WithTagModel> {
        fun onClickWithTagItem(position: Int)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
