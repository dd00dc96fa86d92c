/*
 * Feed view holder for favorite-channel items. It inflates ChannelRecommendBinding and hands its
 * profile, name, follow-button, text and container views to BaseFeedViewHolder through the
 * overridden getters. It also supplies a three-column image grid built from binding.rvImages,
 * ChannelRecommendImageCreator and a GridLayoutManager. onViewCreated then adds spacing between
 * grid cells and passes the grid layout manager to the adapter.
 */
package app.feed.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChannelRecommendImageCreator
import app.adapter.ImageGridAdapter
import app.ui.binding.ChannelRecommendBinding
import com.kakao.story.data.response.ViewableData
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
import com.kakao.story.ui.widget.CircleImageView
import com.kakao.story.ui.widget.FollowTextButton
import com.kakao.story.ui.widget.ProfileNameTextView
import com.kakao.story.util.ViewUtils

class FavoriteChannelViewHolder(context: Context) : BaseFeedViewHolder<ChannelRecommendBinding>(
    context,
    ChannelRecommendBinding.inflate(LayoutInflater.from(context)),
    ViewableData.Type.FAVORITE_CHANNEL_ITEM
) {
    @JvmField val followButton: FollowTextButton = binding.tvBtnFollow
    val profileGifView: StoryGifImageView = binding.ivProfileGif
    val profileImage: CircleImageView = binding.ivProfile

    val contentView: TextView = binding.tvContent
    @JvmField val nameView: ProfileNameTextView = binding.tvName

    val profileContainer: FrameLayout = binding.flProfileViewContainer

    override fun getGifImage(): StoryGifImageView = profileGifView

    override fun getImageView(): ImageView = profileImage

    override fun getFollowButton(): FollowTextButton = followButton

    override fun getNameView(): ProfileNameTextView = nameView

    override fun getTextView(): TextView = contentView

    override fun getContainer(): FrameLayout = profileContainer

    override fun createAdapter(context: Context): ImageGridAdapter = ChannelRecommendImageCreator(context)

    /**
     * Span count 3 means images fill rows of three, so the fourth image starts the second row.
     */
    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, 3)

    override fun createRecyclerView(): RecyclerView = binding.rvImages

    override fun onViewCreated(context: Context) {
        recyclerView.addItemDecoration(ViewUtils.createSpacingDecoration(ViewUtils.applyDimension(context, 1, 3.0f)))
        val adapter = this.adapter
        // The cast requires the base class's layoutManager to be a GridLayoutManager, which is
        // what createLayoutManager builds; any other manager type would throw ClassCastException
        // here.
        adapter.layoutManager = layoutManager as GridLayoutManager
    }
}
