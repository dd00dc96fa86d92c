/*
 * Shows popular video activities in a RecyclerView, with a profile, a video player, feedback
 * buttons and a menu in each row. setData diffs incoming activities into items by id and thumbnail
 * media key. Each bind wires the row's views to click dispatchers and to the player. The view
 * model's position marks the playing row, and play and finish events from holders are posted back
 * to the view model's state. Player overlays are hidden when rows detach or are recycled.
 */
package feed.popular

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.ListenerAdapterTwo
import app.clicks2.ClickRouter
import app.exploration.BannerActionClickListener
import app.ui.binding.MultiViewHolder
import app.ui.click.ClickDispatcher
import app.ui.click.ClickDispatcher2
import app.ui.click.ClickDispatcher3
import collections.ListUtils
import app.widget.adapter.ContentList
import app.widget.adapter.FooterAdapter
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout
import com.kakao.story.ui.widget.AnimatedEmotionView
import com.kakao.story.ui.widget.LikeButtonImageView
import com.kakao.story.util.MediaUtils

class PopularVideoAdapter(context: Context, val stateViewModel: PopularVideoViewModel, val viewListener: PopularVideoFeedPresenter) : FooterAdapter<RecyclerView.ViewHolder, ActivityModel>(context, false, true, true,
    object : DiffUtil.ItemCallback<ActivityModel>() {
        /**
         * Contents count as unchanged only when ActivityModel equality holds, so any differing
         * field makes that row rebind.
         */
        override fun areContentsTheSame(oldItem: ActivityModel, newItem: ActivityModel): Boolean = oldItem == newItem
        /**
         * Items match only when id and thumbnail media key agree, so a new instance of the same
         * activity counts as the same item. Empty media throws here.
         */
        override fun areItemsTheSame(oldItem: ActivityModel, newItem: ActivityModel): Boolean {
            // A thumbnail index of -1 falls back to the first media item.
            val oldIndex = if (oldItem.mediaThumbnailIndex == -1) 0 else oldItem.mediaThumbnailIndex
            val oldKey = oldItem.media[oldIndex].key
            val newIndex = if (newItem.mediaThumbnailIndex == -1) 0 else newItem.mediaThumbnailIndex
            val newKey = newItem.media[newIndex].key
            return oldItem.id == newItem.id && oldKey == newKey
        }
    }) {
    // Every content row uses this one view type, so every content holder is created from the same
    // layout.
    private val viewType = 100
    // Backing list for content rows. setData diffs new activities into it, and the bind position
    // indexes it directly.
    @JvmField val items = ArrayList<ActivityModel>()
    override fun getContentItemCount(): Int = items.size
    override fun getContentItemViewType(position: Int): Int = viewType
    // Binding is skipped for any holder that is not an ActivityViewHolder. The row whose position
    // equals the view model's position is treated as playing.
    override fun onBindContentViewHolder(h: RecyclerView.ViewHolder?, p: Int, vt: Int) {
        items[p].let { m ->
            (h as? ActivityViewHolder)?.let { vh ->
                (stateViewModel.position == p).let { playing ->
                    vh.itemView.setOnClickListener(ClickDispatcher(vh, 4, m))
                    // Badge priority: birthday wins over a vip class, which wins over
                    // story_teller. An actor with none of these, or no actor at all, gets null.
                    vh.badgeDrawables = when {
                        m.actor?.isBirthday == true -> vh.birthBadges
                        ListUtils.contains("vip", m.actor?.classes) -> vh.channelBadges
                        ListUtils.contains("story_teller", m.actor?.classes) -> vh.tellerBadges
                        else -> null
                    }
                    vh.profileView.bind(m)
                    // The playing row passes GONE to applyVisibility and every other row passes
                    // VISIBLE, so the two cases always get opposite states.
                    when (playing) {
                        true -> vh.applyVisibility(View.GONE)
                        else -> vh.applyVisibility(View.VISIBLE)
                    }
                    m.media.let { media ->
                        vh.videoPlayer.let { player ->
                            when {
                                // With no media, the thumbnail is hidden and no playback listener,
                                // playback call or player click handler is set.
                                media.isEmpty() -> player.setThumbnailVisibility(View.GONE)
                                else -> (
                                        when {
                                            // The thumbnail index is used only when it is set, in
                                            // range and points at a video. Otherwise the first
                                            // video in the list is taken: index 2 with two media
                                            // falls back to the first video. If no item is a
                                            // video, first throws NoSuchElementException, and a
                                            // chosen item that is not a VideoMediaModel fails the
                                            // cast.
                                            m.mediaThumbnailIndex != -1 && media.size > m.mediaThumbnailIndex && media[m.mediaThumbnailIndex].mediaType == MediaUtils.MediaType2.VIDEO -> media[m.mediaThumbnailIndex]
                                            else -> media.first {
                                                it.mediaType == MediaUtils.MediaType2.VIDEO
                                            }
                                        } as VideoMediaModel
                                        ).run {
                                        player.setThumbnailVisibility(android.view.View.VISIBLE)
                                        // This listener and the play-button listener capture p, so
                                        // they report the position as of this bind.
                                        player.playbackListener = VideoPlayListener(vh, p)
                                        player.playWithActivity(m, this)
                                        vh.playButton.setOnClickListener(FeedActionClickListener(vh, player, p))
                                        vh.thumbnailView.setOnClickListener(ClickDispatcher3(vh, 3, player))
                                        player.view.findViewById<View>(R.id.video_texture_view)?.setOnClickListener(ClickDispatcher(vh, 5, player))
                                        // Only the playing row is told its state changed, with
                                        // false as the second argument, and only after the player
                                        // has been given the activity.
                                        if (playing) {
                                            vh.onVideoStateChanged(p, false)
                                        }
                                    }
                            }
                        }
                    }
                    // In the feedback area, the layout, the like icon and the up icon each get
                    // click handling tied to this holder and activity.
                    vh.feedbackInfoLayout.apply {
                        bindModel(m)
                        setOnClickListener(ClickRouter(vh, 5, m))
                        findViewById<LikeButtonImageView>(R.id.iv_like).apply {
                            setImageResourceByLikedType(m)
                            setOnClickListener(ClickDispatcher2(vh, 5, m))
                            setOnLongClickListener(FeedItemLongClickListener(vh, m))
                        }
                        // The up icon is looked up with a safe call, so a layout without it is
                        // skipped. Its selected state mirrors whether the activity is sympathized.
                        findViewById<View>(R.id.iv_up)?.apply {
                            isSelected = m.isSympathized
                            setOnClickListener(BannerActionClickListener(1, vh, m, this))
                        }
                    }
                    // The row container and the menu button both report position p, the menu
                    // listener with 0 as its second argument.
                    vh.alphaContainer.setOnClickListener(FeedItemClickListener(vh, p))
                    vh.menuButton.setOnClickListener(FeedClickListener(p, 0, vh))
                }
            }
        }
    }

    // Inflates the row and collects the root plus eight required children into a MultiViewHolder,
    // then wraps that in an ActivityViewHolder. A child of an unexpected type fails its cast with
    // ClassCastException.
    override fun onCreateContentViewHolder(viewGroup: ViewGroup, vt: Int): RecyclerView.ViewHolder = LayoutInflater.from(context).inflate(R.layout.feed_popular_video_item, viewGroup, false).let {
        // Every child view is required; the first missing one is reported by its resource name.
        fun required(id: Int): View = ViewBindings.findChildViewById(it, id)
            ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(id))
        MultiViewHolder(
            it as RelativeLayout,
            required(R.id.alpha_container),
            required(R.id.fl_bottom) as FrameLayout,
            required(R.id.iv_menu) as ImageView,
            required(R.id.ll_content) as CardView,
            required(R.id.profile_layout) as RelativeLayout,
            required(R.id.rl_feedback_info) as ActivityFeedbackInfoLayout,
            required(R.id.video_object) as FrameLayout,
            required(R.id.view_animated_emotion) as AnimatedEmotionView
        )
    }.let {
        // Playback events from any holder go to the shared view model state. postValue delivers on
        // the main thread, and if several values are posted before delivery, only the last is
        // seen.
        ActivityViewHolder(it, viewListener, object : PlayStateListener {
            override fun onPlay() = stateViewModel.state.postValue(PlayState.PLAY)
            override fun onFinished() = stateViewModel.state.postValue(PlayState.FINISH)
        })
    }

    // A row leaving the window has its player overlay hidden.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ActivityViewHolder)?.videoPlayer?.hideOverlay()
    }

    // A recycled row also has its overlay toggled off before the holder is reused.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ActivityViewHolder)?.videoPlayer?.onOverlayToggled(false)
    }

    // Only FeedListModel2 input is used. Null or any other ContentList is ignored and leaves items
    // unchanged.
    override fun setData(data: ContentList?) {
        (data as? FeedListModel2)?.let { m -> updateItem(items, m.activities, ListenerAdapterTwo(7, this)) }
    }
}
