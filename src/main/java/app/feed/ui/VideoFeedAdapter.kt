/*
 * Builds the list rows for a feed of video posts. The adapter inflates a row only when there is no
 * view to recycle. It resolves that row's child views into a MoreTextBinding, wires them and a
 * video widget into a MoreTextViewHolder, and keeps the holder as the row's tag. Every call, for a
 * new or a recycled row, then rebinds the text, counts, click routing and video from the
 * VideoModel at that position.
 */
package app.feed.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.clicks2.ClickRouter
import app.ui.binding.MoreTextBinding
import com.kakao.story.R
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.VideoModel
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.ui.widget.MoreTextView
import com.kakao.story.util.DateTextUtils
import com.kakao.story.util.ImageScaleType
import com.kakao.story.util.StringUtils

/**
 * The resource id passed to the superclass is 0 because getView inflates its own row layout.
 */
class VideoFeedAdapter(mcontext: Context, list: ArrayList<VideoModel>, stretch: Boolean) :
    ArrayAdapter<VideoModel>(mcontext, 0, list) {

    /**
     * Both listeners are read on every getView call and copied into the holder, so a change here
     * reaches a row the next time that row is bound.
     */
    var itemListener: MoreTextViewHolder.Listener? = null
    var mediaListener: AbstractVideoWidget.PlaybackListener? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: MoreTextViewHolder
        val data = getItem(position)
        // A null convertView means there is no row to recycle, so the row, its binding, holder and
        // video widget are created here once and reused by later calls.
        if (view == null) {
            val context = context
            val itemView = LayoutInflater.from(context).inflate(R.layout.video_item, null, false)

            // Looks up every child view of the item and fails on the first one that is missing
            val binding: MoreTextBinding = run {
                // missingId is moved forward before each lookup, so the exception below names the
                // exact view that was absent; for example, it names R.id.tv_like_count when the
                // first four lookups succeeded.
                var missingId = R.id.ll_info
                val llInfo = ViewBindings.findChildViewById(itemView, R.id.ll_info) as LinearLayout?
                if (llInfo != null) {
                    missingId = R.id.ll_object_primary
                    val llObjectPrimary = ViewBindings.findChildViewById(itemView, R.id.ll_object_primary) as LinearLayout?
                    if (llObjectPrimary != null) {
                        missingId = R.id.tv_comment_count
                        val tvCommentCount = ViewBindings.findChildViewById(itemView, R.id.tv_comment_count) as TextView?
                        if (tvCommentCount != null) {
                            missingId = R.id.tv_content
                            val tvContent = ViewBindings.findChildViewById(itemView, R.id.tv_content) as MoreTextView?
                            if (tvContent != null) {
                                missingId = R.id.tv_like_count
                                val tvLikeCount = ViewBindings.findChildViewById(itemView, R.id.tv_like_count) as TextView?
                                if (tvLikeCount != null) {
                                    missingId = R.id.tv_share_count
                                    val tvShareCount = ViewBindings.findChildViewById(itemView, R.id.tv_share_count) as TextView?
                                    if (tvShareCount != null) {
                                        return@run MoreTextBinding(
                                            itemView as FrameLayout,
                                            llInfo,
                                            llObjectPrimary,
                                            tvCommentCount,
                                            tvContent,
                                            tvLikeCount,
                                            tvShareCount
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one lookup returned null, since a row without every required
                // view cannot be bound.
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }
            holder = MoreTextViewHolder(context, binding)
            holder.run {
                // The holder's generic slots are filled from this layout: titleView shows likes,
                // hostView shows comments and descriptionView shows shares, as the binding code
                // further down uses them.
                container = this.binding.llInfo
                contentView = this.binding.tvContent
                // Post text is limited to a single line, with the ellipsis drawn in the given text
                // size and color.
                this.binding.tvContent.maxLines = 1
                this.binding.tvContent.setEllipsisPaint(R.dimen.text_3, R.color.text_type3)
                titleView = this.binding.tvLikeCount
                hostView = this.binding.tvCommentCount
                descriptionView = this.binding.tvShareCount
                with(this.binding.llObjectPrimary) {
                    setBackgroundColor(Color.BLACK)
                    // The video object layout is inflated straight into the black primary area,
                    // and the widget built on it stays with this holder for as long as the row is
                    // reused.
                    val videoView = LayoutInflater.from(this@run.context)
                        .inflate(R.layout.feed_activity_video_object, this)
                    moreTextWidget =
                        AbstractVideoWidget.VideoWidgetFactory.create(
                            videoView,
                            ImageScaleType.LayoutSizeMode.LIMIT_POTRAIT,
                            AbstractVideoWidget.VideoClickType.GO_DETAIL
                        )
                }
            }
            val itemRoot = holder.view
            // Storing the holder as the tag lets the recycle branch recover it, so any convertView
            // reaching that branch must carry a MoreTextViewHolder tag or the cast throws.
            itemRoot.tag = holder
            view = itemRoot
        } else {
            holder = view.tag as MoreTextViewHolder
        }

        holder.run {

            // Listeners are reassigned on every bind, not only at creation, because a recycled
            // holder may have been created before they were set.
            listener = itemListener
            expandListener = mediaListener

            // 글씨
            if (data.activity == null) {
                holder.contentView.text = data.content
            } else {
                val resultText = DecoratorModel.getDecoratedTextForTextView(
                    holder.context,
                    data.activity, holder, DecoratorModel.ViewTypeForDeco.GRID_VIEW, holder.contentView, null, null, null, null
                )
                // Falls back to the formatted creation date when decoration yields empty text or
                // exactly "(Sticker) ", so a sticker-only post shows its date instead.
                if (!StringUtils.isEmpty(resultText) && resultText.toString() != "(Sticker) ") {
                    holder.contentView.text = resultText
                } else {
                    holder.contentView.text = DateTextUtils.formatIsoDate(holder.context, data.createdAt)
                }
            }

            // 좋아요 수
            holder.titleView.text = StringUtils.formatCount(data.likeCount,999)

            // 코멘트 수
            holder.hostView.text = StringUtils.formatCount(data.commentCount,999)

            // 공유 수
            holder.descriptionView.run {
                // A zero share count hides the view with GONE so it takes no space; VISIBLE is set
                // again in the other case because a recycled row may have been hidden earlier.
                if (data.shareCount != 0) {
                    text = StringUtils.formatCount(data.shareCount,999)
                    visibility = View.VISIBLE
                } else visibility = View.GONE
            }

            val videoModel = data.mediaModel
            // The click router is rebuilt on each bind so that a tap on the info area acts on this
            // position's data and not on the row's earlier item.
            holder.container.setOnClickListener(ClickRouter(holder, 8, data))

            // The video widget is bound only when the media has a nonzero width; otherwise the
            // media area is hidden so a recycled row does not keep showing an earlier video.
            holder.binding.llObjectPrimary.visibility =
                if (videoModel.width != 0) View.VISIBLE else View.INVISIBLE
            if (videoModel.width != 0) holder.moreTextWidget.apply {
                setThumbnailVisibility(View.VISIBLE)
                // expandListener was set to mediaListener just above, so the widget gets the
                // adapter's current playback listener.
                playbackListener = holder.expandListener

                bindVideo(videoModel, data.id, data.activity)
            }
        }
        // view is non-null on both branches, set by the inflate path or taken from convertView.
        return view!!
    }
}
