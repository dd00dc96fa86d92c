/*
 * Renders one activity as a square grid cell on a profile home screen, choosing between a
 * thumbnail image, a text block, a sticker-text view and an emoticon according to the activity's
 * blind and delete state and its media type. bind is the entry point: it resolves a shared article
 * to the activity it refers to, dispatches on mediaType to loadImage, showVideoPreview,
 * showThumbnail, showTextOnly or showDecoratedText, then lets an embedded music object replace
 * that result and finally sets the meta icon. Each display helper switches the thumbnail and the
 * three text containers (through setVisibilities) so that one of them is visible. bind stores
 * timeHopText before calling the helpers, which copy it into the date view, so the helpers depend
 * on bind having run first. The ImageReadyCallback methods redraw the text views once image work
 * reports back.
 */
package app.feed.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.DecoratorEmoticonModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.Media
import com.kakao.story.data.model.ScrapModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.response.MusicMetaResponse
import com.kakao.story.data.response.RichscrapResponse
import com.kakao.story.ui.widget.ImageReadyCallback
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView
import com.kakao.story.ui.widget.SquareImageView
import com.kakao.story.ui.widget.SquaredFrameLayout
import app.ui.binding.ArticleBinding
import app.ui.binding.ArticleContentBinding
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.ui.click.ClickDispatcher
import app.exploration.BannerActionClickListener
import text.StringFormatter

/**
 * Subclasses must supply bindDetails, and the holder passes itself as the ImageReadyCallback both
 * to the decorated-text builder and to the image listener in loadImage.
 */
abstract class ProfileHomeArticleViewHolder(
    @JvmField val context: Context,
    @JvmField val binding: ArticleBinding
) : ImageReadyCallback {
    /**
     * Bound to the same root as binding, so every view field below belongs to the single inflated
     * article layout.
     */
    @JvmField val contentBinding: ArticleContentBinding = ArticleContentBinding.bind(binding.root)
    @JvmField val thumbnail: SquareImageView = contentBinding.ivThumbnail
    @JvmField val textView: JellyBeanSpanFixTextView = contentBinding.tvText
    @JvmField val stickerTextView: JellyBeanSpanFixTextView = contentBinding.tvTextSticker
    /**
     * The emoticon view is told once, at construction, that it lives inside a RecyclerView.
     */
    @JvmField val emoticonView: EmoticonView = contentBinding.evEmoticon.also { it.setChildOfRecyclerView(true) }
    @JvmField val textLayout: RelativeLayout = contentBinding.rlText
    @JvmField val metaIcon: ImageView = contentBinding.ivMeta
    @JvmField val dateView: JellyBeanSpanFixTextView = contentBinding.tvDate
    @JvmField val checkBox: CheckBox = contentBinding.cbCheck
    @JvmField val previewImage: ImageView = contentBinding.ivPreview
    @JvmField val permissionIcon: ImageView = contentBinding.ivPermission
    /**
     * Null until the first non-null bind, then replaced on every bind; showTextOnly and the
     * plain-text path of showDecoratedText copy it into dateView.
     */
    @JvmField var timeHopText: String? = null

    /**
     * Inflates the article layout with no parent view, so the root gets no layout params from a
     * container.
     */
    constructor(context: Context) : this(
        context,
        ArticleBinding.inflate(LayoutInflater.from(context))
    )

    val rootView: SquaredFrameLayout
        get() = binding.root

    /**
     * A null model hides the cell with INVISIBLE rather than GONE, so the grid slot keeps its
     * size.
     */
    open fun bind(position: Int, activityModel: ActivityModel?) {
        if (activityModel == null) {
            rootView.visibility = View.INVISIBLE
            return
        }
        rootView.visibility = View.VISIBLE
        rootView.setOnClickListener(
            ClickDispatcher(
                this,
                6,
                activityModel
            )
        )
        timeHopText = activityModel.createdAtForTimeHop
        // Rendering continues here only when neither the activity nor, for a shared article, its
        // referenced activity is blinded; otherwise one of the two branches at the end of bind
        // shows the content as plain text or shows the warning image.
        if (!activityModel.isBlinded &&
            (!(activityModel.isSharedArticle &&
                (activityModel.getObject() as? ActivityRefModel)?.isBlinded == true))
        ) {
            // A shared article whose target was deleted shows its own content, or the warning
            // image when that content is null or empty, and returns early, so the media dispatch
            // and the meta-icon update below are skipped.
            if (activityModel.isSharedArticle && (activityModel.getObject() as? ActivityRefModel)?.isDeleted() == true) {
                if (activityModel.content.orEmpty().isNotEmpty()) {
                    showDecoratedText(activityModel, null)
                    metaIcon.visibility = View.GONE
                } else {
                    thumbnail.visibility = View.VISIBLE
                    setVisibilities(View.GONE, View.GONE, View.GONE)
                    metaIcon.visibility = View.GONE
                    ImageLoader.loadResourceId(context, R.drawable.img_mystory_warning, thumbnail)
                }
                return
            }
            // Shared articles display the referenced activity; others display themselves. If the
            // object is not an ActivityRefModel the result is null and the whole block below is
            // skipped without changing any view.
            val activityRefModel: ActivityModel? = if (activityModel.isSharedArticle) {
                activityModel.getObject() as? ActivityRefModel
            } else {
                activityModel
            }
            if (activityRefModel != null) {
                when (activityRefModel.mediaType) {
                    ActivityModel.MediaType.IMAGE -> {
                        // The accessibility description is the image label, the description date
                        // and the button label joined with no separators.
                        rootView.setContentDescription(
                            java.lang.StringBuilder()
                                .append(context?.getString(R.string.ko_talkback_description_image))
                                .append(activityRefModel.createdAtForDescription)
                                .append(context?.getString(R.string.ko_talkback_description_button))
                                .toString()
                        )
                        // The first media item is cast to ImageMediaModel; any other type throws
                        // ClassCastException. An empty or null media list falls back to decorated
                        // text.
                        if (activityRefModel.media?.isNotEmpty() == true) {
                            val imageMediaModel = activityRefModel.media[0] as ImageMediaModel
                            loadImage(imageMediaModel.sqUrl)
                        } else {
                            showDecoratedText(activityRefModel, activityModel)
                        }
                    }
                    ActivityModel.MediaType.VIDEO -> {
                        rootView.setContentDescription(
                            java.lang.StringBuilder()
                                .append(context?.getString(R.string.ko_talkback_description_video))
                                .append(activityRefModel.createdAtForDescription)
                                .append(context?.getString(R.string.ko_talkback_description_button))
                                .toString()
                        )
                        if (activityRefModel.media?.isNotEmpty() == true) {
                            showVideoPreview(activityRefModel)
                        } else {
                            showDecoratedText(activityRefModel, activityModel)
                        }
                    }
                    // MIXED chooses by the runtime type of the first media item: an image loads
                    // its square URL, a video goes to showVideoPreview, anything else shows
                    // decorated text.
                    ActivityModel.MediaType.MIXED -> if (activityRefModel.media?.isNotEmpty() == true) {
                        val mediaModel: Media? = activityRefModel.media[0]
                        when (mediaModel) {
                            is ImageMediaModel -> loadImage(mediaModel.sqUrl)
                            is VideoMediaModel -> {
                                showVideoPreview(activityRefModel)
                            }
                            else -> showDecoratedText(activityRefModel, activityModel)
                        }
                    } else {
                        showDecoratedText(activityRefModel, activityModel)
                    }
                    ActivityModel.MediaType.TEXT -> showDecoratedText(activityRefModel, activityModel)
                    // Scrap priority is the selected image URL, then the title, then decorated
                    // text; for example a scrap with no selected image and title "News" shows
                    // "News" as plain text.
                    ActivityModel.MediaType.SCRAP -> {
                        val scrapModel: ScrapModel? = activityRefModel.scrap
                        rootView.setContentDescription(
                            java.lang.StringBuilder()
                                .append(context?.getString(R.string.ko_talkback_description_scrap))
                                .append(activityRefModel.createdAtForDescription)
                                .append(context?.getString(R.string.ko_talkback_description_button))
                                .toString()
                        )
                        if (scrapModel != null) {
                            val selectedImage: ScrapModel.Image? = scrapModel.getSelectedImage()
                            val url: String? = selectedImage?.url
                            val title: String? = scrapModel.title
                            // orEmpty makes a null URL and an empty URL both fall through to the
                            // title check.
                            if (url.orEmpty().isNotEmpty()) {
                                showThumbnail(this@ProfileHomeArticleViewHolder, url)
                            } else if (!title.isNullOrEmpty()) {
                                showTextOnly(title)
                            } else {
                                showDecoratedText(activityRefModel, activityModel)
                            }
                        } else {
                            showDecoratedText(activityRefModel, activityModel)
                        }
                    }
                    // Rich scrap uses its header: a non-null image URL, even an empty one, goes to
                    // showThumbnail, otherwise the header title is shown as text; without a header
                    // it falls back to decorated text.
                    ActivityModel.MediaType.RICHSCRAP -> {
                        if (context != null) {
                            rootView.setContentDescription(
                                java.lang.StringBuilder()
                                    .append(context.getString(R.string.ko_talkback_description_scrap))
                                    .append(activityRefModel.createdAtForDescription)
                                    .append(context.getString(R.string.ko_talkback_description_button))
                                    .toString()
                            )
                        }
                        val richscrap: RichscrapResponse? =
                            activityRefModel.scrap?.richscrap
                        val header: RichscrapResponse.Header? = richscrap?.header
                        if (header != null) {
                            val image: RichscrapResponse.Image? = header.image
                            if (image?.url != null) {
                                showThumbnail(this@ProfileHomeArticleViewHolder, image.url)
                            } else {
                                showTextOnly(header.title)
                            }
                        } else {
                            showDecoratedText(activityRefModel, activityModel)
                        }
                    }
                    // UNKNOWN and any other media type show the update-prompt message as plain
                    // text.
                    ActivityModel.MediaType.UNKNOWN -> showTextOnly(context.getString(R.string.message_for_update))
                    else -> showTextOnly(context.getString(R.string.message_for_update))
                }
                // This check runs after the media dispatch, so a music object overrides whatever
                // the branch above displayed.
                val embeddedObject: EmbeddedObject? = activityRefModel.getObject()
                val objectType: EmbeddedObject.ObjectType? = embeddedObject?.getObjectType()
                if (objectType != null) {
                    when (objectType) {
                        EmbeddedObject.ObjectType.MUSIC -> {
                            val musicObject: MusicMetaResponse? =
                                embeddedObject as? MusicMetaResponse
                            val image: String? =
                                (embeddedObject as? MusicMetaResponse)?.albumImage
                            val title: String? = musicObject?.title
                            // The literal string "null" is treated like a missing album image, so
                            // it falls through to the title and then to decorated text.
                            if (image.orEmpty().isNotEmpty() && image != "null") {
                                showThumbnail(this@ProfileHomeArticleViewHolder, image)
                            } else if (!title.isNullOrEmpty()) {
                                showTextOnly(title)
                            } else {
                                // The parent is passed as null here, so an emoticon click listener
                                // created on this path receives no parent activity.
                                showDecoratedText(activityRefModel, null)
                            }
                        }
                        else -> {}
                    }
                }
                // A negative resource id means the activity has no meta icon, so the icon is
                // hidden.
                val metaIconResId: Int = activityRefModel.metaIconResId
                if (metaIconResId < 0) {
                    metaIcon.visibility = View.GONE
                } else {
                    metaIcon.visibility = View.VISIBLE
                    metaIcon.setImageResource(metaIconResId)
                }
            }
        } else if (activityModel.isSharedArticle && activityModel.content.orEmpty().isNotEmpty()) {
            showTextOnly(activityModel.content.orEmpty())
            metaIcon.visibility = View.GONE
        } else {
            thumbnail.visibility = View.VISIBLE
            setVisibilities(View.GONE, View.GONE, View.GONE)
            metaIcon.visibility = View.GONE
            ImageLoader.clearTarget(context, thumbnail)
            thumbnail.setImageResource(R.drawable.img_mystory_warning)
        }
    }

    /**
     * Not called from bind; subclasses implement it for their own detail binding.
     */
    abstract fun bindDetails(activityModel: ActivityModel)

    /**
     * Arguments map in order to textLayout, stickerTextView and emoticonView, each taking a View
     * visibility constant.
     */
    fun setVisibilities(
        richView: Int,
        stickerView: Int,
        emoticonView: Int
    ) {
        textLayout.visibility = richView
        stickerTextView.visibility = stickerView
        this.emoticonView.visibility = emoticonView
    }

    /**
     * Only the first decorator after trimDecorator decides the path: an EMOTICON decorator shows
     * the emoticon view and returns, anything else (including no decorators) builds decorated text
     * and picks the sticker or plain text view.
     */
    fun showDecoratedText(
        activityModel: ActivityModel,
        parentActiviityModel: ActivityModel?
    ) {
        val decoratedString: CharSequence?
        thumbnail.visibility = View.GONE
        DecoratorModel.trimDecorator(activityModel)
        val decoratorModels: List<DecoratorModel>? = activityModel.getDecorators()
        val decoratorModel: DecoratorModel? =
            if (decoratorModels.orEmpty().isNotEmpty()) decoratorModels?.get(0) else null
        val type: DecoratorModel.Type? = decoratorModel?.type
        // The emoticon path clears the sticker text and returns before dateView or the root
        // content description is updated, so both keep their earlier values.
        if (type == DecoratorModel.Type.EMOTICON) {
            val decoratorEmoticonModel: DecoratorEmoticonModel =
                decoratorModel as DecoratorEmoticonModel
            val emoticon: EmoticonViewParam? = decoratorEmoticonModel.emoticon
            stickerTextView.text = ""
            applyLightBackground(emoticonView)
            setVisibilities(View.GONE, View.GONE, View.VISIBLE)
            emoticonView.visibility = View.VISIBLE
            // The talkback text comes from a formatter resource, with the decorator's text put
            // under the key "sticker".
            val sf: StringFormatter = StringFormatter.from(
                context,
                R.string.ko_talkback_description_comment_sticker_btn
            )
            sf.put(decoratorEmoticonModel.text, "sticker")
            emoticonView.contentDescription = sf.format()
            emoticonView.loadEmoticon(emoticon, null)
            // The click listener receives both the parent activity (null when not given) and the
            // activity being shown.
            emoticonView.setOnClickListener(
                BannerActionClickListener(
                    2,
                    this@ProfileHomeArticleViewHolder,
                    parentActiviityModel,
                    activityModel
                )
            )
            emoticonView.isLongClickable = false
            return
        } else {
            emoticonView.visibility = View.GONE
            // Grid-view decoration renders with this holder as the image callback and
            // stickerTextView as the target view for the text.
            decoratedString = DecoratorModel.getDecoratedTextForTextView(
                context,
                activityModel,
                this,
                DecoratorModel.ViewTypeForDeco.GRID_VIEW,
                stickerTextView,
                null,
                null,
                null,
                null
            )
        }
        // Text that is only the sticker placeholder goes into the sticker text view
        if (decoratedString?.toString()?.trim { it <= ' ' } ==
            "(Sticker) ".trim { it <= ' ' }
        ) {
            // Surrounding whitespace is trimmed from both sides, so " (Sticker) " matches and goes
            // to the sticker view, while "(Sticker) hi" does not and goes to the plain text view.
            setVisibilities(View.GONE, View.VISIBLE, View.GONE)
            stickerTextView.text = decoratedString
            applyLightBackground(stickerTextView)
        } else {
            setVisibilities(View.VISIBLE, View.GONE, View.GONE)
            textView.text = decoratedString
            // Text, detail date and a fixed suffix are joined with no separators to form the
            // cell's accessibility description.
            rootView.setContentDescription(
                java.lang.StringBuilder()
                    .append(decoratedString?.toString())
                    .append(activityModel.createdAtForDetail)
                    .append("버튼")
                    .toString()
            )
            dateView.text = timeHopText
            applyLightBackground(textLayout)
        }
    }

    /**
     * Shows plain text with no decorators; the root content description is left as it was.
     */
    fun showTextOnly(text: String) {
        thumbnail.visibility = View.GONE
        textView.text = text
        dateView.text = timeHopText
        setVisibilities(View.VISIBLE, View.GONE, View.GONE)
        applyLightBackground(textLayout)
    }

    /**
     * The thumbnail is shown with all three text containers hidden before the load starts; the
     * listener is built around this holder.
     */
    fun loadImage(url: String?) {
        thumbnail.visibility = View.VISIBLE
        setVisibilities(View.GONE, View.GONE, View.GONE)
        val imageOptions = ImageOptions.smallCenterCropOptions
        val targetCallback: GlideImageListener = GlideImageListener(this)
        ImageLoader.loadImage(
            context,
            url,
            thumbnail,
            imageOptions,
            targetCallback,
            0,
            0
        )
    }

    /**
     * Used on every text-style path so the text and emoticon containers share the light gray
     * background.
     */
    fun applyLightBackground(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray))
    }

    /**
     * Invalidates both text views so they redraw with their current content once an image is
     * ready.
     */
    override fun onImageReady() {
        textView.invalidate()
        stickerTextView.invalidate()
    }

    /**
     * setTextKeepState sets the same text again while keeping the view's selection state, forcing
     * a fresh layout; postInvalidate then schedules a redraw and may be called from outside the UI
     * thread.
     */
    override fun onFinished() {
        stickerTextView.setTextKeepState(stickerTextView.getText())
        stickerTextView.postInvalidate()
    }

    companion object {
        @JvmStatic
        fun showThumbnail(viewHolder: ProfileHomeArticleViewHolder, url: String?) {
            val ctx: Context = viewHolder.context
            ContextCompat.getColor(ctx, R.color.grid_thumbnail_bg)
            viewHolder.loadImage(url)
        }
    }

    /**
     * Requires a non-empty media list whose first item is a VideoMediaModel, otherwise the index
     * or cast throws. The square preview URL is preferred; when it is null or empty the plain
     * preview URL is used instead.
     */
    fun showVideoPreview(activityModel: ActivityModel) {
        val videoMediaModel: VideoMediaModel = activityModel.media[0] as VideoMediaModel
        var url: String? = videoMediaModel.previewUrlSquare
        if (url.orEmpty().isEmpty()) {
            url = videoMediaModel.previewUrl
        }
        showThumbnail(this, url)
    }
}
