/*
 * Row holder for a list of likes, built on the friend-item layout. It inflates the emotion image
 * stub and the friend-request button stub during construction and keeps the LikeModel that the
 * binding code assigns.
 */
package app.feed3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendItemBinding
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.widget.FriendshipImageButton
import com.kakao.story.ui.widget.ProfileView

internal class LikeViewHolder private constructor(
    @JvmField val context: Context,
    @JvmField val binding: FriendItemBinding,
    @JvmField val listener: LikeItemListener,
) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(context: Context, listener: LikeItemListener) :
        this(context, FriendItemBinding.inflateFriendItem(LayoutInflater.from(context)), listener)

    /**
     * Null until a like is bound. onLikeDelete accepts a null item.
     */
    @JvmField var likeModel: LikeModel? = null

    /**
     * Both stubs are inflated once, in declaration order, while the holder is constructed, so the
     * views exist before any bind.
     */
    @JvmField val imageView: ImageView = (binding.stubEmotion as ViewStub).inflate() as ImageView
    @JvmField val friendshipButton: FriendshipImageButton =
        (binding.stubRequestFriend as ViewStub).inflate() as FriendshipImageButton

    /**
     * Listener for deleting a like and for selecting a row by its position, on top of the profile
     * request callback.
     */
    interface LikeItemListener : ProfileView.RequestCallback<ProfileModel> {
        fun onLikeDelete(item: LikeModel?)
        fun onPositionSelected(position: Int)
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
