/*
 * Builds the message-writing screen: an auto-resizing editor over a background that can be a flat
 * colour, a pattern image, a photo or a GIF. A bottom bar switches between the keyboard, an
 * emoticon panel and a background picker. Background data arrives through onUpdated, which picks
 * text colour, dim layer and icon set from the item type and ends with refreshBottomButtons.
 * Picking an emoticon inserts a fixed text prefix at the start of the editor and covers it with a
 * decorator span; the span counters, removeStickerPrefix and onSelectionRange work around that
 * prefix. DialogMenuManager owns both panels and reports dismissal, while bgMode and stickerMode
 * record which panel is open.
 */
package app.click

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonImageSpan
import com.kakao.story.R
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.message.MessageBgItem
import com.kakao.story.data.model.message.MessageBgModel
import com.kakao.story.ui.DialogMenuManager
import com.kakao.story.ui.activity.message.WriteMessageBgDialogLayout
import com.kakao.story.ui.widget.AutoResizeEditText
import com.kakao.story.ui.widget.CircleImageView
import com.kakao.story.ui.widget.DecoratorItem
import com.kakao.story.ui.widget.DialogType
import com.kakao.story.ui.widget.ImageReadyCallback
import com.kakao.story.ui.widget.StickerDecorator
import com.kakao.story.ui.widget.WriteMessageBgGifImageView
import com.kakao.story.util.MediaUtils
import com.kakao.story.util.ViewUtils
import app.clicks2.ClickRouter
import app.common.TextLimits
import util.DensityUtil
import app.feed.BundleBuilder
import app.feed.MessageBgPager
import app.feed.ObservableViewModel
import app.feed.ui.BaseLayout
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import com.bumptech.glide.request.RequestListener
import binding.WriteMessageBinding
import emoticon.EmoticonTextDecorator
import emoticon.view.EmoticonSectionPanel
import emoticon2.EmoticonViewCallback

/**
 * Acts as its own callback for pager updates, image readiness, text changes, selection changes and
 * menu dismissal, so the listeners wired up in init all report back into this one view.
 */
class WriteMessageView(context: Context) : BaseLayout<WriteMessageBinding>(context,
    createBinding(context)), ObservableViewModel.OnUpdateListener<MessageBgPager>, ImageReadyCallback,
    MessageLengthWatcher.TextChangeCallback, AutoResizeEditText.SelectionListener, DialogMenuManager.DismissCallback {

    /**
     * Receives home, send and background-picker events; while null, the home tap does nothing.
     */
    @JvmField var listener: WriteMessageListener? = null
    /**
     * Last background applied by onUpdated; it keeps its old value when an update carries no
     * background. Its type decides whether send is allowed with blank text and whether flings
     * change the colour.
     */
    var bgItem: MessageBgItem? = null
    /**
     * Chooses the white or dark bottom-bar icon set; it is set true for images, GIFs and any
     * colour other than whiteColor.
     */
    var useWhiteIcons = false

    @JvmField val bgLayout = WriteMessageBgDialogLayout(context)
    /**
     * Resolved once in init; only a COLOR background exactly equal to it keeps dark icons and
     * text.
     */
    @JvmField val whiteColor: Int
    private val sidePadding: Int
    /**
     * Vertical editor padding of 60dp, used by applyEditorPadding(true).
     */
    private val paddingCompact: Int
    /**
     * Vertical editor padding of 90dp, used by applyEditorPadding(false).
     */
    private val paddingExpanded: Int
    private val sendButton: Button
    private val actionBarIcon: CircleImageView
    lateinit var dialogMenuManager: DialogMenuManager
    private val textWatcher: MessageLengthWatcher
    @JvmField val gestureDetector: GestureDetector
    @JvmField val minSwipeDistance: Int
    /**
     * Colour of the last COLOR background, reused by refreshBottomButtons to paint the bottom bar.
     */
    private var bgColor = 0
    /**
     * setBgMode and setStickerMode keep at most one of these two flags true; menu dismissal and
     * pause clear both.
     */
    @JvmField var bgMode = false
    @JvmField var stickerMode = false

    interface WriteMessageListener : WriteMessageBgDialogLayout.LayoutListener {
        fun onHomePressed()

        fun onSendMessage(decorators: List<@JvmSuppressWildcards DecoratorModel>?)

        /**
         * Called from the sticker button when useWhiteIcons is set and sticker mode is off, which
         * covers dark COLOR backgrounds as well as images.
         */
        fun onTapStickerButtonWhenBgIsImage()
    }

    init {
        whiteColor = ContextCompat.getColor(context, R.color.white_100_always)
        sidePadding = DensityUtil.dpToPx(40.0f)
        paddingCompact = DensityUtil.dpToPx(60.0f)
        paddingExpanded = DensityUtil.dpToPx(90.0f)
        // The screen requires an action bar; a missing one throws here before any view is wired.
        val actionBar = actionBar!!
        actionBar.setCustomView(R.layout.write_message_actionbar_view)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.customView.findViewById<View>(R.id.ll_home)
            .setOnClickListener { listener?.onHomePressed() }
        sendButton = actionBar.customView.findViewById(R.id.btn_send)
        actionBarIcon = actionBar.customView.findViewById(R.id.iv_actionbar_center)
        // The callback reads textWatcher and dialogMenuManager, which are assigned further down in
        // init; it only runs after the user picks an emoticon, so both are set by then.
        val emoticonPanel = EmoticonSectionPanel(context, object : EmoticonViewCallback {
            override fun onEmoticonSelected(param: EmoticonViewParam) {
                val writeMessageActMessageText: AutoResizeEditText = binding.mactMessage
                // Detached so textWatcher sees none of the prefix edits below; it is added back
                // once they are done.
                writeMessageActMessageText.removeTextChangedListener(textWatcher)
                // Only one prefix sits at the head of the text: an existing sticker prefix or an
                // earlier emoticon prefix is removed before the new one goes in.
                if (countStickerSpans() > 0) {
                    removeStickerPrefix()
                }
                if (countEmoticonSpans() > 0) {
                    val editable: Editable? = binding.mactMessage.text
                    if (editable != null) {
                        // An emoticon prefix is the 12-character text inserted below; Math.min
                        // guards texts shorter than that.
                        val end = Math.min(12, editable.length)
                        val spans = editable.getSpans(0, end, DecoratorItem::class.java)
                        editable.removeSpan(spans[0])
                        editable.delete(0, end)
                    }
                    // Resets to the 90dp padding; the next call then sets the 60dp padding used
                    // while an emoticon is present.
                    applyEditorPadding(false)
                }
                applyEditorPadding(true)
                // Removes every input filter on the editor so none can reject or trim the inserted
                // prefix.
                writeMessageActMessageText.setFilters(arrayOfNulls<InputFilter>(0))
                val messageText: Editable? = writeMessageActMessageText.text
                if (messageText != null) {
                    val emoticonSpan = EmoticonTextDecorator(
                        writeMessageActMessageText, param,
                        EmoticonImageSpan.ParentInfo(
                            writeMessageActMessageText.getContext().getResources()
                                .getDimensionPixelOffset(R.dimen.sticker_size), null
                        ), this@WriteMessageView
                    )
                    // Inserted at offset 0, so any typed text moves after it; the decorator span
                    // is then attached from offset 0 to TextLimits.emptyPriority.
                    messageText.replace(0, 0, "(Emoticon) \n")
                    messageText.setSpan(
                        emoticonSpan, 0, TextLimits.emptyPriority,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                writeMessageActMessageText.updateTextSize()
                // Places the cursor right after the 12-character prefix, which ends in a newline,
                // so typing continues on the next line.
                writeMessageActMessageText.setSelection(12)
                writeMessageActMessageText.addTextChangedListener(textWatcher)
                binding.btnSticker.setSelected(true)
                // Dismisses the panel and clears stickerMode; showKeyboardThen then brings the
                // keyboard back for typing.
                setStickerMode(false)
                dialogMenuManager.showKeyboardThen(null)
            }

            override fun onEmoticonPreview(param: EmoticonViewParam) {
            }
        })
        dialogMenuManager = DialogMenuManager(
            context as FragmentActivity,
            view, binding.mactMessage, true, this
        )
        dialogMenuManager.menuWidgets.add(emoticonPanel)
        dialogMenuManager.menuWidgets.add(bgLayout)
        textWatcher = MessageLengthWatcher(context, binding.mactMessage, this)
        binding.mactMessage.setSelectionChangedListener(this)
        binding.mactMessage.addTextChangedListener(textWatcher)
        binding.mactMessage.setOnTouchListener(TouchDismissListener(this))
        // Focus moves off the editor to the root view before the panel is toggled, and the same
        // order is used for the background button below.
        binding.btnSticker.setOnClickListener {
            if (useWhiteIcons && !stickerMode) {
                listener?.onTapStickerButtonWhenBgIsImage()
            }
            binding.mactMessage.clearFocus()
            val view2: View? = view
            if (view2 != null) {
                view2.requestFocus()
            }
            setStickerMode(!stickerMode)
        }
        binding.btnSelectBg.setOnClickListener {
            binding.mactMessage.clearFocus()
            val view2: View? = view
            if (view2 != null) {
                view2.requestFocus()
            }
            setBgMode(!bgMode)
        }
        // A fling changes the background colour only when horizontal speed beats vertical and
        // exceeds 1000 px/s, e.g. velocityX -1500 with velocityY 300; IMAGE backgrounds ignore
        // flings. Returning false never consumes the gesture.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (MessageBgModel.Type.IMAGE == bgItem?.type) {
                    return false
                }
                if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 1000.0f) {
                    bgLayout.setBgColorByFling(velocityX)
                }
                return false
            }
        })
        minSwipeDistance = ViewUtils.toPixels(context, 1, 160.0f)
        // Registered on the window's root view, so it hears every layout pass of the whole screen,
        // not only this view's.
        view.rootView.getViewTreeObserver()
            .addOnGlobalLayoutListener(KeyboardVisibilityListener(this))
        binding.mactMessage.requestFocus()
        // Simulate a tap on the message editor
        val downEvent = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0
        )
        binding.mactMessage.dispatchTouchEvent(downEvent)
        downEvent.recycle()
        val upEvent = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0f, 0.0f, 0
        )
        binding.mactMessage.dispatchTouchEvent(upEvent)
        upEvent.recycle()
        // Runs 100 ms later on the main thread and picks the 60dp padding when an emoticon span is
        // present, 90dp otherwise.
        Handler(context.mainLooper).postDelayed({
            applyEditorPadding(countEmoticonSpans() > 0)
        }, 100.toLong())
    }

    /**
     * Called by DialogMenuManager when a panel closes; it clears both flags without touching the
     * icons.
     */
    override fun onMenuDismissed() {
        bgMode = false
        stickerMode = false
    }

    /**
     * Send is allowed with blank text only on IMAGE backgrounds: two spaces on a COLOR background
     * disable it, the same text on an IMAGE enables it; null counts as blank.
     */
    override fun onMessageChanged(text: String?) {
        setSendEnabled(MessageBgModel.Type.IMAGE == bgItem?.type || !text.isNullOrBlank())
    }

    /**
     * true gives 60dp top and bottom padding, false gives 90dp; the sides stay at 40dp either way.
     */
    fun applyEditorPadding(expanded: Boolean) {
        val padding = if (expanded) paddingCompact else paddingExpanded
        binding.mactMessage.setPadding(sidePadding, padding, sidePadding, padding)
    }

    /**
     * Sets the editor's current text back into it with setTextKeepState, which keeps the selection
     * in place.
     */
    override fun onFinished() {
        val editable = binding.mactMessage.getText()
        binding.mactMessage.setTextKeepState(editable)
    }

    /**
     * Counts decorator spans of one class over the whole text, here and in countStickerSpans; a
     * null Editable counts as 0.
     */
    fun countEmoticonSpans(): Int {
        val editable = binding.mactMessage.getText()
        val spans = editable?.getSpans(0, editable.length, EmoticonTextDecorator::class.java)
        return spans?.size ?: 0
    }

    fun countStickerSpans(): Int {
        val editable = binding.mactMessage.getText()
        val spans = editable?.getSpans(0, editable.length, StickerDecorator::class.java)
        return spans?.size ?: 0
    }

    /**
     * Deletes up to the first 11 characters together with the first DecoratorItem span in that
     * range, then restores the 90dp padding.
     */
    fun removeStickerPrefix() {
        val editable = binding.mactMessage.getText()
        if (editable != null) {
            val end = Math.min(11, editable.length)
            val spans = editable.getSpans(0, end, DecoratorItem::class.java)
            editable.removeSpan(spans[0])
            editable.delete(0, end)
        }
        applyEditorPadding(false)
    }

    /**
     * Appending a space is a real text edit, so the editor and its text watchers see a change once
     * the decorator's image is ready.
     */
    override fun onImageReady() {
        binding.mactMessage.append(" ")
    }

    /**
     * While a sticker span exists, any cursor move is sent back to TextLimits.defaultPriority;
     * selStart and selEnd are not used.
     */
    override fun onSelectionRange(selStart: Int, selEnd: Int) {
        if (countStickerSpans() > 0) {
            binding.mactMessage.setSelection(TextLimits.defaultPriority)
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        dialogMenuManager.release()
    }

    /**
     * Dismissing the panel on pause and clearing both flags means the screen resumes with no panel
     * marked open.
     */
    override fun onActivityPause() {
        dialogMenuManager.dismissMenu()
        stickerMode = false
        bgMode = false
    }

    /**
     * Always true, with empty event bus hooks: updates are taken through onUpdated rather than an
     * event bus.
     */
    override fun hasObserver(): Boolean {
        return true
    }

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    /**
     * Hides the waiting dialog, sets send state from the current text, routes send taps through
     * ClickRouter with 16 and loads the first sender's thumbnail into the action bar. A background
     * then sets text colour, dim and icons by type, and refreshBottomButtons runs last so the bar
     * matches.
     */
    override fun onUpdated(observableViewModel: MessageBgPager?, bundleBuilder: BundleBuilder?) {
        val messageBgPager = observableViewModel as MessageBgPager?
        hideWaitingDialog()
        val messageSenders = messageBgPager?.profilePairs
        setSendEnabled(!com.kakao.story.util.StringUtils.isEmpty(binding.mactMessage.text))
        sendButton.setOnClickListener(ClickRouter(messageBgPager, 16, this))
        ImageLoader.loadImageDefaults(context,
            messageSenders?.get(0)?.profileThumbnailUrl, actionBarIcon,
            ImageOptions.downsampleOptions)
        messageBgPager?.bgItem?.let {
            bgItem = it
            val writeMessageViewBinding = binding
            when (it.type) {
                MessageBgModel.Type.IMAGE -> {
                    // IMAGE backgrounds can always be sent, even with empty text.
                    setSendEnabled(true)
                    // A missing image or a non-GIF goes through loadBgImage; a missing image gives
                    // a null uri string, so loadBgImage returns without change.
                    if (it.image == null || !MediaUtils.isGifMimeType(it.image!!.mimeType)) {
                        loadBgImage(
                            it, it.image?.uri?.toString())
                    } else {
                        var imgUrl : String? = null
                        if (it.image != null) {
                            imgUrl = it.image!!.uri.toString()
                        }

                        imgUrl?.let { url ->
                            run {
                                // Hidden and then shown in the same pass, so the view ends up
                                // visible.
                                writeMessageViewBinding.givMessageBg.setVisibility(View.GONE)
                                val gifImage = writeMessageViewBinding.givMessageBg
                                gifImage.setVisibility(View.VISIBLE)
                                val uri: Uri = Uri.parse(url)
                                gifImage.loadLocalFile(uri)
                                val textColor = context.getResources()
                                    .getColor(R.color.text_white)
                                writeMessageViewBinding.mactMessage.setTextColor(textColor)
                                writeMessageViewBinding.vMessageBgDim.setVisibility(View.VISIBLE)
                                bgLayout.setBgItem(it)
                                useWhiteIcons = true
                            }
                        }
                    }
                }
                MessageBgModel.Type.PATTERN -> {
                    loadBgImage(
                        it, it.pattern?.imageUrl)
                }
                MessageBgModel.Type.COLOR -> {
                    val gifImage = writeMessageViewBinding.givMessageBg
                    // Clears any earlier image and background so only the flat colour remains; the
                    // scroll container gets the same colour.
                    gifImage.getGifImageView().setImageDrawable(null)
                    gifImage.setBackgroundColor(ContextCompat.getColor(gifImage.getContext(), R.color.transparent))
                    gifImage.setBackgroundResource(0)
                    gifImage.setBackgroundColor(it.color)
                    gifImage.getGifImageView().setImageDrawable(null)
                    writeMessageViewBinding.svContaioner.setBackgroundColor(it.color)
                    val color = it.color
                    // Only an exact match with whiteColor keeps dark icons and text, so any other
                    // colour, however light, gets white text.
                    useWhiteIcons = color != whiteColor
                    writeMessageViewBinding.mactMessage.setTextColor(
                        ContextCompat.getColor(context,
                            if (useWhiteIcons) R.color.text_white else R.color.text_type1_ndm
                        )
                    )
                    writeMessageViewBinding.vMessageBgDim.setVisibility(View.GONE)
                    // Stored for refreshBottomButtons, which paints the bottom bar with it.
                    bgColor = it.color
                    bgLayout.setBgItem(it)
                }
                else -> useWhiteIcons = false
            }
        }
        refreshBottomButtons()
    }

    /**
     * Loads imageUrl into the GIF view's inner image view through Glide; a null url leaves the
     * screen unchanged. Text colour, dim and bgLayout change only once a bitmap arrives, in
     * onResourceReady.
     */
    fun loadBgImage(messageBgItem: MessageBgItem?, imageUrl: String?) {
        if (imageUrl == null) {
            return
        }
        val writeMessageViewBinding = binding
        ImageLoader.INSTANCE.loadImageWithCallback(
            context, imageUrl, writeMessageViewBinding.givMessageBg.gifImageView,
            ImageOptions.argbDataOptions, object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide handle the failure itself; nothing on this screen
                    // changes.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Switches to white icons and text, clears both colour backgrounds to
                    // transparent and shows the dim layer over the image.
                    useWhiteIcons = true
                    writeMessageViewBinding.mactMessage.setTextColor(
                        ContextCompat.getColor(context,
                            R.color.text_white
                        )
                    )
                    writeMessageViewBinding.givMessageBg.setBackgroundColor(0)
                    writeMessageViewBinding.svContaioner.setBackgroundColor(0)
                    bgLayout.setBgItem(messageBgItem)
                    writeMessageViewBinding.vMessageBgDim.setVisibility(View.VISIBLE)
                    // False lets Glide go on to put the bitmap into the target view.
                    return false
                }
            }
        )
    }

    /**
     * The icon set follows useWhiteIcons; a button whose panel is open shows a keyboard icon for
     * going back to typing, and its content description follows the same flag.
     */
    fun refreshBottomButtons() {
        val writeMessageViewBinding = binding
        if (useWhiteIcons) {
            writeMessageViewBinding.btnSelectBg
                .setImageResource(if (bgMode) R.drawable.ico_writebtn_keyboard_for_bg_white else R.drawable.ico_writebtn_bg_white)
            writeMessageViewBinding.btnSticker
                .setImageResource(if (stickerMode) R.drawable.ico_writebtn_keyboard_white else R.drawable.ico_writebtn_sticker_2_white)
        } else {
            writeMessageViewBinding.btnSelectBg
                .setImageResource(if (bgMode) R.drawable.ico_writebtn_keyboard_for_bg else R.drawable.ico_writebtn_bg)
            writeMessageViewBinding.btnSticker
                .setImageResource(if (stickerMode) R.drawable.ico_writebtn_keyboard else R.drawable.ico_writebtn_sticker_2)
        }
        writeMessageViewBinding.btnSelectBg.contentDescription =
            if (bgMode) context.getString(R.string.ko_talkback_description_keybord_open)
            else context.getString(R.string.ko_talkback_description_background) + context.getString(
                R.string.ko_talkback_description_setting_button
            )
        writeMessageViewBinding.btnSticker.contentDescription =
            if (stickerMode) context.getString(R.string.ko_talkback_description_keybord_open)
            else context.getString(R.string.ko_talkback_description_emoticon)
        val bottomButtonContainer = writeMessageViewBinding.llBottomBtnContainer
        // COLOR backgrounds extend into the bottom bar. Each call replaces the background
        // (a colour recolours the one in place, the same image is kept), so a layout that calls
        // this again asks for no new layout.
        if (MessageBgModel.Type.COLOR == bgItem?.type) {
            bottomButtonContainer.setBackgroundColor(bgColor)
            return
        }
        // Other types use the bar image.
        bottomButtonContainer.setBackgroundResource(R.drawable.img_write_msg_imgbg)
    }

    /**
     * Colour and enabled state change together: purple when enabled, text_type3 when not.
     */
    private fun setSendEnabled(enabled: Boolean) {
        sendButton.setTextColor(ContextCompat.getColor(
            context, if (enabled) R.color.purple else R.color.text_type3))
        sendButton.isEnabled = enabled
    }

    /**
     * Opening the background panel clears stickerMode; closing dismisses whatever menu is shown.
     * setStickerMode below mirrors this for the sticker panel.
     */
    fun setBgMode(show: Boolean) {
        if (show) {
            dialogMenuManager.showMenu(DialogType.MESSAGE_BACKCOLOR)
            stickerMode = false
        } else {
            dialogMenuManager.dismissMenu()
        }
        bgMode = show
    }

    fun setStickerMode(show: Boolean) {
        if (show) {
            dialogMenuManager.showMenu(DialogType.STICKER)
            bgMode = false
        } else {
            dialogMenuManager.dismissMenu()
        }
        stickerMode = show
    }
}

/**
 * Inflates the layout without a parent, then looks up each required view in turn; the root itself
 * must be a RelativeLayout.
 */
private fun createBinding(context: Context): WriteMessageBinding {
    val root: View = LayoutInflater.from(context).inflate(R.layout.write_message_activity, null as ViewGroup?, false)
    // The nested lets return the binding only when all six looked-up views exist; the dim view is
    // checked last and throws on its own when missing.
    root.findViewById<ImageButton>(R.id.btn_select_bg)?.let { btSelectBg ->
        root.findViewById<ImageButton>(R.id.btn_sticker)?.let { btSticker ->
            root.findViewById<WriteMessageBgGifImageView>(R.id.giv_message_bg)?.let { givMessageBg ->
                root.findViewById<RelativeLayout>(R.id.ll_bottom_btn_container)?.let { llBottomBtnContainer ->
                    root.findViewById<AutoResizeEditText>(R.id.mact_message)?.let { ae ->
                        root.findViewById<ScrollView>(R.id.sv_contaioner)?.let { wmSysScrollContainer ->
                            return WriteMessageBinding(
                                root as RelativeLayout,
                                btSelectBg,
                                btSticker,
                                givMessageBg,
                                llBottomBtnContainer,
                                ae, wmSysScrollContainer,
                                root.findViewById(R.id.v_message_bg_dim)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " +
                                                root.resources.getResourceName(R.id.v_message_bg_dim)
                                    )
                            )
                        }
                    }
                }
            }
        }
    }
    // Reached when any lookup fails; it repeats the lookups in the same order to name the first
    // missing ID.
    throw NullPointerException(
        "Missing required view with ID: " +
                root.resources.getResourceName(
                    if (root.findViewById<ImageButton>(R.id.btn_select_bg) == null) R.id.btn_select_bg
                    else if (root.findViewById<ImageButton>(R.id.btn_sticker) == null) R.id.btn_sticker
                    else if (root.findViewById<WriteMessageBgGifImageView>(R.id.giv_message_bg) == null) R.id.giv_message_bg
                    else if (root.findViewById<RelativeLayout>(R.id.ll_bottom_btn_container) == null) R.id.ll_bottom_btn_container
                    else if (root.findViewById<AutoResizeEditText>(R.id.mact_message) == null) R.id.mact_message
                    else if (root.findViewById<ScrollView>(R.id.sv_contaioner) == null) R.id.sv_contaioner
                    else R.id.v_message_bg_dim
                )
    )
}
