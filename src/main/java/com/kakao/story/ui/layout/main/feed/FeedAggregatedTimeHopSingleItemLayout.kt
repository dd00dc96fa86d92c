/*
 * Shows one past activity inside an aggregated time-hop feed item: its date, then either tags or a
 * description, then either an image collage or a video thumbnail. The file-level
 * bindTimehopSingleItem inflates the binding, and the class's init caches its child views.
 * bindModel stores the ActivityModel and fills every view, and refresh simply runs it again. Image
 * taps come back through the collage adapter's listener callback. They are forwarded, with the
 * stored model and timehopKey, to the optional feedItemListener.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import adapter.CollageImageAdapter
import binding.TimehopSingleItemBinding
import click.FeedItemClickListener
import com.kakao.story.R
import com.kakao.story.android.widget.CollageLayout
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.ui.layout.BaseLayout
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.AspectRatioImageView
import com.kakao.story.ui.widget.RoundFrameLayout
import image.ImageLoadOptions
import image.ImageLoader
import text.StringFormatter
import util.ViewBindingHelper

/**
 * Implements CollageImageListener so the collage adapter created in bindModel can report taps back
 * to this layout.
 */
class FeedAggregatedTimeHopSingleItemLayout(context: Context, private val timehopKey: String) : BaseLayout<TimehopSingleItemBinding>(context, bindTimehopSingleItem(context)), CollageImageAdapter.CollageImageListener {

    private val collageLayout: CollageLayout
    private lateinit var imageCollageAdapter: CollageImageAdapter
    private val rlTimehopVideo: RelativeLayout
    private val ivTimehopVideoThumbnail: AspectRatioImageView
    private val tvTimehopDate: TextView
    private val tvTimehopDesc: TextView
    private val llTags: ArticleTagsLayout
    /**
     * Set by bindModel. refresh and onImageClick both read it, so either one throws
     * UninitializedPropertyAccessException if called before the first bind.
     */
    private lateinit var model: ActivityModel
    var feedItemListener: FeedItemLayout.FeedItemListener? = null

    override fun refresh() {
        bindModel(model)
    }

    override fun hasObserver(): Boolean {
        return false
    }

    /**
     * Rebinding is supported: each media branch sets visibility for both media views, so a view
     * hidden for an earlier model is shown again when needed.
     */
    fun bindModel(model: ActivityModel) {
        this.model = model
        // date
        tvTimehopDate.text = model.createdAtForTimeHop
        // desc
        if (llTags.hasTags(model)) {
            llTags.isClickable = true
            llTags.visibility = View.VISIBLE
            tvTimehopDesc.visibility = View.GONE
        } else {
            llTags.visibility = View.GONE
            tvTimehopDesc.visibility = View.VISIBLE
            val sb = SpannableStringBuilder()
            // The description falls back in order: content, then the decorator title text, then a
            // media count. For example, with no content, no decorators and three images, the text
            // becomes the number_of_photos string with count 3.
            if (!TextUtils.isEmpty(model.content)) {
                sb.append(model.content)
            } else {
                val decorators = model.decorators
                if (decorators?.isNotEmpty() == true) {
                    val desc = DecoratorModel.getTitleDecoratedTextForTextView(context, model.decorators, tvTimehopDesc, null)
                    // Decorators can still produce an empty title, and that case falls back to the
                    // media count just as having no decorators does.
                    if (desc.isNullOrEmpty()) {
                        appendMediaText(model, sb)
                    } else {
                        sb.append(desc)
                    }
                } else {
                    appendMediaText(model, sb)
                }
            }
            // The text is replaced when something was appended. An empty result clears
            // whatever the view already shows.
            tvTimehopDesc.text = sb
        }
        // contents
        val mediaList = model.media
        val mediaType = model.mediaType
        if (mediaType == ActivityModel.MediaType.IMAGE) {
            collageLayout.visibility = View.VISIBLE
            rlTimehopVideo.visibility = View.GONE
            // The collage adapter is created on the first image bind only and reused after that,
            // so later binds only replace its media.
            if (!::imageCollageAdapter.isInitialized) {
                val adapter = CollageImageAdapter(context, 0)
                imageCollageAdapter = adapter
                adapter.listener = this
                collageLayout.setAdapter(adapter)
            }
            imageCollageAdapter.updateMedia(0, mediaList)
        } else if (mediaType == ActivityModel.MediaType.VIDEO) {
            rlTimehopVideo.visibility = View.VISIBLE
            collageLayout.visibility = View.GONE
            // Expects a video activity to have at least one media entry, with the first one a
            // VideoMediaModel; its previewUrl becomes the thumbnail.
            val media = mediaList[0] as VideoMediaModel
            ImageLoader.displayImage(context, media.previewUrl, ivTimehopVideoThumbnail, ImageLoadOptions.defaults)
        } else {
            collageLayout.visibility = View.GONE
            rlTimehopVideo.visibility = View.GONE
        }
        // Each bind sets a new click listener, replacing the earlier one, so the listener always
        // holds the current model.
        view.setOnClickListener(FeedItemClickListener(this, 12, model))
    }

    /**
     * Appends nothing when media is null or empty, or when the type is neither image nor video.
     * The count passed is the full media list size, as text.
     */
    private fun appendMediaText(model: ActivityModel, sb: SpannableStringBuilder) {
        val media = model.media
        if (!media.isNullOrEmpty()) {
            val mediaType = model.mediaType
            if (ActivityModel.MediaType.IMAGE == mediaType) {
                val numberOfPhotosFormatter = StringFormatter.create(context, R.string.number_of_photos)
                numberOfPhotosFormatter.putArgument(media.size.toString(), "count")
                sb.append(numberOfPhotosFormatter.build())
            } else if (ActivityModel.MediaType.VIDEO == mediaType) {
                val numberOfPhotosFormatter = StringFormatter.create(context, R.string.number_of_videos)
                numberOfPhotosFormatter.putArgument(media.size.toString(), "count")
                sb.append(numberOfPhotosFormatter.build())
            }
        }
    }

    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}

    // CollageImageAdapter.CollageImageListener
    override fun onImageClick(position: Int, imageView: ImageView) {
        // position is the collage adapter's index and is passed on unchanged, along with the
        // stored model and this layout's timehopKey.
        feedItemListener?.onShowDetailByTimeHop(model, position, timehopKey)
    }

    /**
     * Runs after the superclass has been given the binding from bindTimehopSingleItem. The views
     * are cached here once and reused by every later bind.
     */
    init {
        collageLayout = binding.clImages
        collageLayout.setMaxChild(3)
        collageLayout.setTimehopLayout(true)
        rlTimehopVideo = binding.rlTimehopVideo
        ivTimehopVideoThumbnail = binding.ivTimehopVideoThumbnail
        tvTimehopDate = binding.tvTimehopDate
        tvTimehopDesc = binding.tvTimehopDesc
        llTags = binding.llTags
    }
}

// Inflates the layout and binds its child views, failing on the first missing one
private fun bindTimehopSingleItem(context: Context): TimehopSingleItemBinding {
    val inflater = LayoutInflater.from(context)
    val view = inflater.inflate(R.layout.feed_aggregated_timehop_single_item_layout, null, false)
    // id always holds the last ID looked up, so when a lookup returns null the exception below
    // names that view's resource.
    var id: Int
    id = R.id.cl_images
    val cl_images = ViewBindingHelper.findChildViewById(id, view) as CollageLayout?
    if (cl_images != null) {
        id = R.id.iv_timehop_video_thumbnail
        val iv_timehop_video_thumbnail = ViewBindingHelper.findChildViewById(id, view) as AspectRatioImageView?
        if (iv_timehop_video_thumbnail != null) {
            id = R.id.ll_tags
            val ll_tags = ViewBindingHelper.findChildViewById(id, view) as ArticleTagsLayout?
            if (ll_tags != null) {
                // The inflated root is cast to LinearLayout without a check, so a root of any
                // other type throws ClassCastException.
                val root = view as LinearLayout
                id = R.id.rfl_timehop
                // rfl_timehop must be present, but it is not stored in the binding.
                if ((ViewBindingHelper.findChildViewById(id, view) as RoundFrameLayout?) != null) {
                    id = R.id.rl_timehop_video
                    val rl_timehop_video = ViewBindingHelper.findChildViewById(id, view) as RelativeLayout?
                    if (rl_timehop_video != null) {
                        id = R.id.tv_timehop_date
                        val tv_timehop_date = ViewBindingHelper.findChildViewById(id, view) as TextView?
                        if (tv_timehop_date != null) {
                            id = R.id.tv_timehop_desc
                            val tv_timehop_desc = ViewBindingHelper.findChildViewById(id, view) as TextView?
                            if (tv_timehop_desc != null) {
                                return TimehopSingleItemBinding(root, cl_images, iv_timehop_video_thumbnail, ll_tags, rl_timehop_video, tv_timehop_date, tv_timehop_desc)
                            }
                        }
                    }
                }
            }
        }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
