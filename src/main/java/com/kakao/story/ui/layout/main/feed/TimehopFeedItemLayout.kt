/*
 * Renders a single timehop activity card. It shows a date, either tags or a one-line description,
 * and either an image collage of at most three images or a video thumbnail. bindModel stores the
 * model, which onLayoutChanged and onImageSelected later reuse, so bindModel must run before
 * either of them. Image taps forward the tapped position and timehopKey to feedListener. The
 * binding is built by hand in the companion, which fails fast if a required child view is missing.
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
import androidx.viewbinding.ViewBindings
import app.adapter.ArticleImageCollageAdapter
import app.feed.ui.BaseLayout
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.clicks2.ClickRouter
import app.ui.binding.TimehopFeedBinding
import com.kakao.story.R
import com.kakao.story.android.widget.CollageLayout
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.AspectRatioImageView
import com.kakao.story.ui.widget.RoundFrameLayout
import text.StringFormatter

/**
 * timehopKey is passed unchanged to onShowDetailByTimeHop on every image tap.
 */
class TimehopFeedItemLayout(context: Context, @JvmField val timehopKey: String) :
    BaseLayout<TimehopFeedBinding>(context, inflateBinding(context)),
    ArticleImageCollageAdapter.ImageCallback {

    /**
     * While this is null, image taps do nothing.
     */
    @JvmField var feedListener: BaseFeedItemLayout.ActivityActionListener? = null

    val collageLayout: CollageLayout = binding.clImages
    val videoContainer = binding.rlTimehopVideo
    val videoThumbnail = binding.ivTimehopVideoThumbnail
    val dateView = binding.tvTimehopDate
    val descView = binding.tvTimehopDesc
    val tagsLayout = binding.llTags

    /**
     * Created on the first image model and reused by later binds, so its maxCount, hasMore and
     * listener are set only once.
     */
    var imageCollageAdapter: ArticleImageCollageAdapter? = null
    /**
     * Set by bindModel; reading it earlier, for example from onLayoutChanged or onImageSelected,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: ActivityModel

    init {
        // The limit of three matches the adapter's maxCount set in bindModel.
        collageLayout.setMaxChild(3)
        collageLayout.setTimehopLayout(true)
    }

    /**
     * Redraws the card by rebinding the last bound model.
     */
    override fun onLayoutChanged() {
        bindModel(model)
    }

    /**
     * Returns false and leaves both bus hooks empty, so the card reacts only to bindModel calls.
     */
    override fun hasObserver() = false
    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}

    fun bindModel(model: ActivityModel) {
        this.model = model
        dateView.text = model.createdAtForTimeHop

        // bind reports whether the model has tags. When it does, the tags replace the description
        // entirely.
        val hasTags = tagsLayout.bind(model)

        val contentBuilder = SpannableStringBuilder()
        if (hasTags) {
            tagsLayout.isClickable = true
            tagsLayout.visibility = View.VISIBLE
            descView.visibility = View.GONE
        } else {
            tagsLayout.visibility = View.GONE
            descView.visibility = View.VISIBLE

            // The description is chosen in this order: content, then decorator title text, then a
            // media count. For example, a model with no content, no decorators and 4 images gets
            // number_of_photos with count "4".
            if (!TextUtils.isEmpty(model.content)) {
                contentBuilder.append(model.content)
            } else {
                // A null decorator list and an empty one both fall back to the media count.
                if (model.decorators.isNullOrEmpty()) {
                    appendMediaCountText(model, contentBuilder)
                } else {
                    val decoratedText = DecoratorModel.getTitleDecoratedTextForTextView(
                        context, model.decorators, descView, null
                    )
                    // Decorators whose title text comes out empty also fall back to the media
                    // count.
                    if (decoratedText.isNullOrEmpty()) {
                        appendMediaCountText(model, contentBuilder)
                    } else {
                        contentBuilder.append(decoratedText)
                    }
                }
            }

            // descView shows what was built; when nothing was built, its text is cleared.
            descView.text = contentBuilder
        }

        val media = model.media
        val mediaType = model.mediaType
        val videoView = videoContainer
        val imageCollageLayout = collageLayout
        when (mediaType) {
            ActivityModel.MediaType.IMAGE -> {
                imageCollageLayout.visibility = View.VISIBLE
                videoView.visibility = View.GONE
                if (imageCollageAdapter == null) {
                    val adapter = ArticleImageCollageAdapter(context)
                    adapter.maxCount = 3
                    adapter.hasMore = true
                    imageCollageAdapter = adapter
                    adapter.listener = this
                    imageCollageLayout.adapter = adapter
                }
                // An IMAGE model must carry non-null media, or the !! throws NullPointerException.
                imageCollageAdapter!!.setMedia(0, media!!)
            }
            ActivityModel.MediaType.VIDEO -> {
                imageCollageLayout.visibility = View.GONE
                videoView.visibility = View.VISIBLE
                // Only the first medium's previewUrl is shown. The list must be non-empty and its
                // first element must be a VideoMediaModel, or this line throws.
                val info = media[0] as VideoMediaModel
                ImageLoader.loadImageDefaults(
                    context,
                    info.previewUrl,
                    videoThumbnail,
                    ImageOptions.argbDataOptions,
                )
            }
            else -> {
                // Nothing to display.
                imageCollageLayout.visibility = View.GONE
                // Any other media type hides both views, so a recycled card shows no leftover
                // media.
                videoView.visibility = View.GONE
            }
        }

        // Click on the whole card
        view.setOnClickListener(ClickRouter(this, 13, model))
    }

    /**
     * Appends nothing when media is null or empty, or when the type is neither IMAGE nor VIDEO.
     * Otherwise the media list size fills the "count" placeholder of the matching string.
     */
    fun appendMediaCountText(
        model: ActivityModel,
        contentBuilder: SpannableStringBuilder,
    ) {
        val media = model.media
        if (media != null && media.isNotEmpty()) {
            val type = model.mediaType
            if (ActivityModel.MediaType.IMAGE == type) {
                contentBuilder.append(
                    StringFormatter.of(context, R.string.number_of_photos)
                        .put(media.size.toString(), "count").build()
                )
            } else if (ActivityModel.MediaType.VIDEO == type) {
                contentBuilder.append(
                    StringFormatter.of(context, R.string.number_of_videos)
                        .put(media.size.toString(), "count").build()
                )
            }
        }
    }

    /**
     * The position comes from the collage adapter and is forwarded together with the current
     * model.
     */
    override fun onImageSelected(position: Int, v: ImageView) {
        feedListener?.onShowDetailByTimeHop(model, position, timehopKey)
    }

    companion object {
        // Looks up a required child view and fails like a generated view binding when it is missing.
        private inline fun <reified T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        /**
         * Inflates the layout without a parent, then resolves each required child. A missing view
         * throws NullPointerException naming its resource.
         */
        private fun inflateBinding(context: Context): TimehopFeedBinding {
            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.feed_aggregated_timehop_single_item_layout, null, false)
            val clImages = rootView.requireChild<CollageLayout>(R.id.cl_images)
            val ivThumbnail = rootView.requireChild<AspectRatioImageView>(R.id.iv_timehop_video_thumbnail)
            val llTags = rootView.requireChild<ArticleTagsLayout>(R.id.ll_tags)
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            val root = rootView as LinearLayout
            // Only checked for presence; the binding keeps no reference to it.
            rootView.requireChild<RoundFrameLayout>(R.id.rfl_timehop)
            val rlVideo = rootView.requireChild<RelativeLayout>(R.id.rl_timehop_video)
            val tvDate = rootView.requireChild<TextView>(R.id.tv_timehop_date)
            val tvDesc = rootView.requireChild<TextView>(R.id.tv_timehop_desc)
            return TimehopFeedBinding(root, clImages, ivThumbnail, llTags, rlVideo, tvDate, tvDesc)
        }
    }
}
