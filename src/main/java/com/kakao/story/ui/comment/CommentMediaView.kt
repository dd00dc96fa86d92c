/*
 * Comment input bar that inflates either an edit layout or an input layout, hosts an attached
 * CommentEditText and holds at most one media attachment (sticker, emoticon, picked media item or
 * image file) shown in a separate preview. setupMenuManager supplies the preview and the
 * sticker/emoticon menu, attachEditText installs the text field, and each attachment setter
 * updates the preview, the button image levels and the visible state through updateViews. hasText
 * is shared state: it switches between a mock text view and the real input with its post button.
 * submitComment turns text and attachment into decorators for the listener, then clearMedia resets
 * the attachment.
 */
package com.kakao.story.ui.comment

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ui.click.ClickDispatcher
import app.ui.click.ClickDispatcher2
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.story.R
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.DecoratorEmoticonModel
import com.kakao.story.data.model.DecoratorImageModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.DecoratorStickerModel
import com.kakao.story.data.model.Relation
import com.kakao.story.data.model.StickerModel
import com.kakao.story.ui.DialogMenuManager
import com.kakao.story.ui.widget.DialogType
import com.kakao.story.ui.widget.LikeButtonImageView
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView
import com.kakao.story.util.ActivityModelUtils
import com.kakao.story.util.DialogHelper
import emoticon.view.EmoticonSectionPanel
import java.io.File
import app.comment.CommentClickListener
import app.comment.CommentMediaLongClickListener
import app.comment.CommentMediaTouchListener
import app.comment.EmoticonSelectListener
import app.prefs.AccountPreference
import app.resources.StyleableIds

class CommentMediaView : RelativeLayout, View.OnClickListener, DialogMenuManager.DismissCallback {

    /**
     * Stays null until setupMenuManager runs; every preview call uses ?. so attachments set before
     * then update state but show nothing.
     */
    private var preview: CommentMediaPreview? = null
    /**
     * Read only by submitComment, to reuse the image of this comment's first decorator when a
     * media item is resubmitted.
     */
    private var comment: CommentModel? = null
    private var emoticon: EmoticonViewParam? = null
    /**
     * Read once from styled attribute index 0; it picks the layout and lets the sticker button
     * skip the allowComment check.
     */
    private val isEditMode: Boolean
    @JvmField var listener: OnCommentMediaListener? = null
    /**
     * When true the real input, cursor and post button show; set on the first non-empty text or by
     * show(), cleared only by refreshHint once the text is empty.
     */
    private var hasText = false
    /**
     * True while the attached media item came from the drawing tool; it lets the drawing button be
     * tapped again and blocks the photo button.
     */
    private var isDrawing: Boolean = false
    /**
     * COMMENTS_ONLY hides the emotion option view in refreshHint; the constructor sets only EDIT
     * or DEFAULT.
     */
    @JvmField
    var inputMode = InputMode.DEFAULT
    var editText: CommentEditText? = null

    @JvmField var fortuneHintText: String? = null

    /**
     * Lazy lookups resolve on first access, which the constructor triggers after inflation; these
     * are declared non-null, so both layouts are expected to contain the ids.
     */
    private val btnInputSticker: ImageView by lazy {
        findViewById<ImageView>(R.id.btn_input_sticker)
    }

    private val btnInputDrawing: ImageView by lazy {
        findViewById<ImageView>(R.id.btn_input_drawing)
    }

    private val btnInputPhoto: ImageView by lazy {
        findViewById<ImageView>(R.id.btn_input_photo)
    }

    private val bottomLayerView: View by lazy {
        findViewById<View>(R.id.bottom_layer)
    }

    private val llMediaButtonContainer: View by lazy {
        findViewById<View>(R.id.ll_media_button_container)
    }

    /**
     * The nullable lookups are used only through ?. or null checks, so a layout without them still
     * works.
     */
    private val commentInputRoot: RelativeLayout? by lazy {
        findViewById<RelativeLayout>(R.id.comment_input_root)
    }

    private val rlCommentContainer: RelativeLayout? by lazy {
        findViewById<RelativeLayout>(R.id.rl_comment_container)
    }

    private val postButton: TextView? by lazy {
        findViewById<TextView>(R.id.tv_post)
    }

    private val tvMockEdit: TextView? by lazy {
        findViewById<TextView>(R.id.tv_mock_edit)
    }

    val btnEmotion: LikeButtonImageView? by lazy {
        findViewById<LikeButtonImageView>(R.id.btn_emotion)
    }

    val btnUp: View? by lazy {
        findViewById<View>(R.id.btn_up)
    }

    val llEmotionView: View? by lazy {
        findViewById<View>(R.id.ll_emotion_option_view)
    }

    enum class InputMode {
        EDIT,
        COMMENTS_ONLY,
        DEFAULT
    }

    var dialogMenuManager: DialogMenuManager? = null
    private var sticker: StickerModel? = null
    private var mediaItem: MediaItem? = null
    /**
     * Empty string means no file; hasImagePath treats null and "" alike, and resets write "".
     */
    private var imagePath: String? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        val styleable = context.obtainStyledAttributes(attrs, StyleableIds.commentMediaView, defStyleAttr, 0)
        // isEditMode is a val, so it must be assigned here before any branch uses it.
        isEditMode = styleable.getBoolean(0, false)
        if (isEditMode) {
            inputMode = InputMode.EDIT
            // Inflating into this view makes the layout's children reachable by the lazy
            // findViewById calls below.
            View.inflate(context, R.layout.comment_editbar, this)
        } else {
            inputMode = InputMode.DEFAULT
            View.inflate(context, R.layout.comment_inputbar, this)
        }
        // The typed array is recycled only after the value has been read.
        styleable.recycle()

        btnInputPhoto.setOnClickListener(this)
        btnInputDrawing.setOnClickListener(this)
        btnInputSticker.setOnClickListener(this)
        llMediaButtonContainer.setOnClickListener(this)
        rlCommentContainer?.setOnClickListener(this)
        postButton?.setOnClickListener(this)
    }

    /**
     * Adds the field to the container and replaces the container click listener set in the
     * constructor. The watcher only moves hasText from false to true; going back to empty is
     * handled by refreshHint.
     */
    fun attachEditText(editText: CommentEditText?) {
        rlCommentContainer?.visibility = View.VISIBLE
        this.editText = editText
        rlCommentContainer?.addView(editText)
        rlCommentContainer?.setOnClickListener(CommentClickListener(editText, 1))
        editText?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (!hasText && editable != null && editable.isNotEmpty()) {
                    hasText = true
                    updateViews()
                }
            }
        })

        updateViews()

        // Touches on the input root are routed to a listener holding both the field and this view.
        commentInputRoot?.setOnTouchListener(CommentMediaTouchListener(editText, this))
    }

    /**
     * Two states. Example: hasText false, empty text and no attachment gives mock text visible,
     * cursor hidden, bottom layer unanchored and post button GONE; attaching a sticker then keeps
     * the mock text but shows the post button because hasInputContent is true.
     */
    private fun updateViews() {
        val editText = this.editText ?: return

        val text = editText.text?.toString()
        val hasContent = text != null && text.isNotEmpty()

        if (hasText) {
            tvMockEdit?.visibility = View.INVISIBLE
            if (rlCommentContainer != null) {
                val bottomLayerLayoutParams = bottomLayerView.layoutParams
                if (bottomLayerLayoutParams is LayoutParams) {
                    // Anchors the bottom layer under the comment container so it sits below the
                    // expanded input.
                    bottomLayerLayoutParams.addRule(BELOW, R.id.rl_comment_container)
                }

                this.editText?.setCursorVisible(true)
            }
            postButton?.visibility = View.VISIBLE
            this.editText?.setHint(context.getString(R.string.comment_hint))
        } else {
            if (!hasContent) {
                if (rlCommentContainer != null) {
                    val bottomLayerLayoutParams = bottomLayerView.layoutParams
                    if (bottomLayerLayoutParams is LayoutParams) {
                        // An anchor id of 0 clears the BELOW rule.
                        bottomLayerLayoutParams.addRule(BELOW, 0)
                    }

                    this.editText?.setCursorVisible(false)
                }
                tvMockEdit?.visibility = View.VISIBLE
            }

            if (!hasInputContent() && !hasContent) {
                postButton?.visibility = View.GONE
            } else {
                postButton?.visibility = View.VISIBLE
            }
            // With the mock text showing, the real hint is cleared so it does not show beneath it.
            this.editText?.setHint("")
        }
    }

    // Returns true (and shows a toast) when the clicked media type cannot be combined with the current attachment.
    private fun validateMediaClick(view: ImageView): Boolean {
        // Example: a picked photo (mediaItem set, isDrawing false) blocks drawing and photo; a
        // drawn item (isDrawing true) allows drawing again but blocks photo; an image file blocks
        // sticker and photo but not drawing.
        var isError = false
        when (view.id) {
            R.id.btn_input_sticker -> isError = mediaItem != null || hasImagePath()

            R.id.btn_input_drawing -> isError = (sticker != null || emoticon != null || mediaItem != null) && !isDrawing

            R.id.btn_input_photo -> isError = sticker != null || emoticon != null || hasImagePath() || isDrawing
        }
        return if (isError) {
            val toast = Toast.makeText(context, R.string.message_only_image_or_sticker, Toast.LENGTH_SHORT)
            // Shown at top center, 300 pixels down.
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 300)
            toast.show()
            true
        } else false
    }

    /**
     * isDrawing is not checked; drawn media counts through mediaItem.
     */
    fun hasInputContent(): Boolean {
        return sticker != null || mediaItem != null || hasImagePath() || emoticon != null
    }

    fun hasImagePath(): Boolean {
        return imagePath != null && imagePath!!.isNotEmpty()
    }

    /**
     * Clears the sticker button's selected state even when no menu manager exists.
     */
    fun dismissMenu() {
        btnInputSticker.isSelected = false
        if (dialogMenuManager != null) {
            dialogMenuManager!!.dismissMenu()
        }
    }

    override fun onMenuDismissed() {

    }

    /**
     * Clears mediaItem and the drawing flag but leaves sticker and emoticon as they are; the
     * levels set match the drawn-media branch of setMediaItem.
     */
    fun setImageFile(filePath: String) {
        val file = File(filePath)
        isDrawing = false
        val uri = Uri.fromFile(file)
        imagePath = filePath
        mediaItem = null
        showPreview()
        listener?.onMediaCleared()
        btnInputDrawing.setImageLevel(1)
        btnInputPhoto.setImageLevel(2)
        preview?.showImage(uri)
        updateViews()
    }

    /**
     * A null item still shows the preview and sets the photo-style levels, but binds nothing;
     * imagePath is reset to "".
     */
    fun setMediaItem(mediaItem: MediaItem?) {
        this.mediaItem = mediaItem
        isDrawing = false
        imagePath = ""

        showPreview()
        listener?.onMediaCleared()

        val url = mediaItem?.mediaPath

        // Media created with the drawing tool is marked in its path.
        if (mediaItem == null || url == null || !url.contains("tool=drawing", false)) {
            btnInputPhoto.setImageLevel(1)
            btnInputDrawing.setImageLevel(2)
        } else {
            isDrawing = true
            btnInputDrawing.setImageLevel(1)
            btnInputPhoto.setImageLevel(2)
        }

        mediaItem?.let {
            preview?.bindMedia(it)
        }
        updateViews()
    }

    /**
     * Only the sticker is replaced; mediaItem, imagePath and emoticon are left untouched, and both
     * buttons get level 2.
     */
    fun setSticker(sticker: StickerModel?) {
        showPreview()
        this.sticker = sticker
        isDrawing = false
        preview?.showSticker(sticker)
        listener?.onMediaCleared()
        btnInputPhoto.setImageLevel(2)
        btnInputDrawing.setImageLevel(2)
        updateViews()
    }

    /**
     * Same steps as setSticker, storing an emoticon instead.
     */
    fun setEmoticon(emoticon: EmoticonViewParam?) {
        showPreview()
        this.emoticon = emoticon
        isDrawing = false
        preview?.showEmoticon(emoticon)
        listener?.onMediaCleared()
        btnInputPhoto.setImageLevel(2)
        btnInputDrawing.setImageLevel(2)
        updateViews()
    }

    private fun showPreview() {
        if (!isPreviewVisible) {
            preview?.visibility = View.VISIBLE
        }
    }

    /**
     * False whenever the preview has not been supplied yet.
     */
    val isPreviewVisible: Boolean
        get() = preview != null && preview!!.visibility == View.VISIBLE

    fun setBlinded(blinded: Boolean) {

    }

    fun setComment(comment: CommentModel?) {
        this.comment = comment
    }

    /** Set by the keyboard listener once show() has expanded the input for the raised keyboard. */
    @JvmField
    var shown = false

    /** With the keyboard up, the real input shows in place of the mock text view. */
    fun show() {
        // Forces the real-input state even with empty text; refreshHint undoes it while the text
        // stays empty.
        hasText = true
        updateViews()
    }

    /**
     * Example: text "" and hasText true resets hasText and shown and collapses to the mock view;
     * any non-empty text leaves the state alone.
     */
    fun refreshHint() {
        val text = editText?.text?.toString()
        if ((text == null || text.isEmpty()) && hasText) {
            hasText = false
            shown = false
            updateViews()
        }

        llEmotionView?.visibility = if (inputMode == InputMode.COMMENTS_ONLY) View.GONE else View.VISIBLE

        btnInputSticker.isSelected = false

        // A fortune hint replaces the mock text and blanks the real hint; a later updateViews with
        // hasText true sets the normal hint again.
        if (fortuneHintText != null) {
            editText?.setHint("")
            tvMockEdit?.text = fortuneHintText
        }
    }


    /**
     * Precedence is sticker, media item, image file, emoticon, for both the message prefix and the
     * decorator. Example: text " hi " with a sticker gives message "(Sticker) hi" and the sticker
     * decorator at index 0. Empty text without an attachment returns, showing a dialog only when
     * blurClicked is true.
     */
    fun submitComment(editable: Editable?, blurClicked: Boolean) {
        var message = if (editable == null) "" else editable.toString().trim()
        if (message.isEmpty() && !hasInputContent()) {
            if (blurClicked) {
                DialogHelper.showMessageWithCallback(context, R.string.error_message_for_not_enough_info, null)
            }
            return
        }

        message = if (sticker != null) {
            "(Sticker) ".plus(message)
        } else {
            if (mediaItem != null) {
                "(Image) ".plus(message)
            } else if (hasImagePath()) {
                "(Image) ".plus(message)
            } else {
                if (emoticon != null) {
                    "(Emoticon) ".plus(message)
                } else {
                    message
                }
            }
        }

        // Decorators are built from the untrimmed editable, while message was trimmed.
        val list = DecoratorModel.makeDecorators(editable)

        if (sticker != null) {
            list.add(0, DecoratorStickerModel(DecoratorModel.Type.STICON, "(Sticker) ", sticker))
        } else if (mediaItem != null) {
            val decorator = DecoratorImageModel(DecoratorModel.Type.IMAGE, "(Image) ", mediaItem!!.uri, mediaItem!!.mimeType)
            // When editing, keep the image already attached to the comment.
            if (comment != null && comment!!.decorators != null && !comment!!.decorators.isEmpty()) {
                val commentImageDecorator = comment!!.decorators[0]
                if (commentImageDecorator is DecoratorImageModel) {
                    commentImageDecorator.image?.let {
                        decorator.image = commentImageDecorator.image
                    }
                }
            }
            list.add(0, decorator)

        } else if (hasImagePath()) {
            // Image files are always described as image/jpeg.
            list.add(0, DecoratorImageModel(DecoratorModel.Type.IMAGE, "(Image) ", Uri.fromFile(File(imagePath!!)), "image/jpeg"))
        } else if (emoticon != null) {
            KakaoEmoticon.logEvent(emoticon!!)
            list.add(0, DecoratorEmoticonModel(DecoratorModel.Type.EMOTICON, "(Emoticon) ", emoticon))
        }

        // The third argument is true only for an image file; clearMedia then drops the attachment,
        // but the text and hasText are left alone.
        listener?.onSubmit(list, message, hasImagePath())
        clearMedia()
    }

    /**
     * Returns to the no-attachment state: preview hidden, image levels 0, and every media and
     * emotion button enabled again.
     */
    fun clearMedia() {
        preview?.visibility = View.GONE
        sticker = null
        mediaItem = null
        isDrawing = false
        emoticon = null
        imagePath = ""

        listener?.onMediaCleared()

        btnInputPhoto.setImageLevel(0)
        btnInputDrawing.setImageLevel(0)
        setEnabledMedia(true)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_media_button_container -> {
                // Taps on the container itself show the mixing toast, but only while sticker and
                // photo buttons are both enabled.
                if (btnInputSticker.isEnabled && btnInputPhoto.isEnabled) {
                    val toast = Toast.makeText(context, R.string.message_only_image_or_sticker, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 300)
                    toast.show()
                }
            }
            R.id.btn_input_photo -> {
                if (!validateMediaClick(btnInputPhoto)) {
                    btnInputSticker.isSelected = false
                    listener?.onPhotoButtonClicked()
                    listener?.onEditTextOrStickerBtnClick()
                }
            }
            R.id.btn_input_drawing -> {
                if (!validateMediaClick(btnInputDrawing)) {
                    btnInputSticker.isSelected = false
                    listener?.onClickFingerDrawing()
                }
            }
            R.id.btn_input_sticker -> {
                // Outside edit mode the sticker menu needs allowComment true; a null editText
                // counts as not allowed, and its toast call is then skipped.
                if (!isEditMode && editText?.allowComment != true) {
                    editText?.showCommentOnlyFriendsToast()
                } else {
                    if (validateMediaClick(btnInputSticker)) {
                        return
                    }
                    // A second tap on the sticker button closes the open sticker menu.
                    if (dialogMenuManager != null
                        && dialogMenuManager!!.menuFragment != null
                        && (
                                if (dialogMenuManager!!.menuFragment!!.showsDialog) {
                                    dialogMenuManager!!.menuFragment!!.dialog != null && dialogMenuManager!!.menuFragment!!.dialog!!.isShowing
                                } else {
                                    dialogMenuManager!!.menuFragment!!.isVisible
                                }
                            )
                        && dialogMenuManager!!.menuFragment!!.type === DialogType.STICKER
                    ) {
                        dismissMenu()
                        dialogMenuManager?.showKeyboardThen(null)
                    } else {
                        listener?.onEditTextOrStickerBtnClick()
                        // The posted update runs after this click handler, including showMenu
                        // below, has finished.
                        btnInputSticker.post { btnInputSticker.isSelected = true }
                        dialogMenuManager?.showMenu(DialogType.STICKER)
                    }
                }
            }
            // Submits from the post button with blurClicked false, so an empty submit shows no
            // dialog.
            R.id.tv_post -> if (editText != null && editText?.text != null) {
                editText?.let {
                    submitComment(it.text, false)
                }
            }
        }
    }

    /**
     * Forwards configuration changes to every menu widget, including the emoticon panel added in
     * setupMenuManager.
     */
    override fun onConfigurationChanged(config: Configuration) {
        if (dialogMenuManager != null) {
            for (widget in dialogMenuManager!!.menuWidgets) {
                widget.onConfigurationChanged(config)
            }
        }
    }

    /**
     * Needs the view's context to be a FragmentActivity, because of the cast below. It should run
     * before any attachment setter, since it supplies the preview those setters draw into.
     */
    fun setupMenuManager(emoticonButton: View?, isMenuAttachedToActionBar: Boolean, editText: StoryMultiAutoCompleteTextView?, preview: CommentMediaPreview?) {
        this.preview = preview

        preview?.setCallback(CommentMediaPreviewForwarder(this))

        val emoticonSectionPanel = EmoticonSectionPanel(context, EmoticonSelectListener(this))
        val activity = context as FragmentActivity
        val dialogMenuManager = DialogMenuManager(activity, emoticonButton, editText, isMenuAttachedToActionBar, null)
        dialogMenuManager.menuWidgets.add(emoticonSectionPanel)
        // Registers this view for dismiss callbacks; onMenuDismissed is empty.
        dialogMenuManager.dismissCallback = this
        this.dialogMenuManager = dialogMenuManager
    }

    fun setFrom(from: String?) {

    }

    fun setUp(model: ActivityModel) {
        // The up button's selected state mirrors isSympathized on the activity's target model.
        btnUp?.isSelected = ActivityModelUtils.getTargetModel(model).isSympathized
        btnUp?.setOnClickListener(ClickDispatcher2(this, 3, model))
    }

    fun setEmotionType(model: ActivityModel) {
        btnEmotion?.setImageResourceByLikedType(model)
        btnEmotion?.setOnClickListener(ClickDispatcher(this, 3, model))
        btnEmotion?.setOnLongClickListener(CommentMediaLongClickListener(this, model))
    }

    /**
     * Toggles the emotion, up and all three media buttons together; clearMedia always re-enables
     * them.
     */
    fun setEnabledMedia(enabled: Boolean) {
        btnEmotion?.isEnabled = enabled
        btnUp?.isEnabled = enabled
        btnInputSticker.isEnabled = enabled
        btnInputPhoto.isEnabled = enabled
        btnInputDrawing.isEnabled = enabled
    }

    fun setOnCommentMediaListener(onCommentMediaListener: OnCommentMediaListener) {
        this.listener = onCommentMediaListener
    }

    fun updateMediaButtons(relation: Relation) {
        // A missing account counts as not official, because the check compares against true.
        if (AccountPreference.getInstance().getAccount()?.isOfficialType != true
            && (relation.isSelf || relation.isFriend)
        ) {
            btnInputPhoto.visibility = View.VISIBLE
            btnInputDrawing.visibility = View.VISIBLE
        } else {
            btnInputPhoto.visibility = View.GONE
            btnInputDrawing.visibility = View.GONE
        }
    }

    fun setPostEnable(enabled: Boolean) {
        postButton?.isEnabled = enabled
    }

    fun setFortuneHintText(hintText: String?) {
        fortuneHintText = hintText
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * onSubmit receives decorators with any attachment decorator first, followed by those built
     * from the text.
     */
    interface OnCommentMediaListener {
        fun onSubmit(decorators: List<DecoratorModel>, comment: String, isAttached: Boolean)


        fun onMediaCleared()

        fun onAttachmentClicked(value: String, selected: Boolean, view: View)

        fun onPhotoButtonClicked()

        fun onEmotionClick(activityModel: ActivityModel)

        fun onUpClick(activityModel: ActivityModel, isUp: Boolean)

        fun onClickFingerDrawing()

        fun onEditTextOrStickerBtnClick()
    }
}
