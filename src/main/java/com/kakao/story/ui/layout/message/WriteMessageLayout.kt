/*
 * Builds and drives the message-writing screen, where the user types text over a chosen color,
 * pattern or image background and may add one sticker. The constructor sets up the action bar, the
 * emoticon and background pickers held by one DialogMenuManager, the text watcher and the swipe
 * detector. When the follower/media service reports in through onUpdated, the send button and the
 * background are set. The flags isKeyboardShown and isBgKeyboardShown, changed by setStickerMode,
 * setBgMode, pause and reset, pick the bottom button icons together with isBgTextWhite, which each
 * background branch sets.
 */
package com.kakao.story.ui.layout.message

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.InputFilter
import android.text.Spannable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.activity.i_2
import androidx.fragment.app.FragmentActivity
import ie.WriteMessageActivityBinding
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.search.e_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.u_2
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.j_2
import com.kakao.story.R
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.message.MessageBgItem
import com.kakao.story.data.model.message.MessageBgModel
import com.kakao.story.ui.DialogMenuManager
import com.kakao.story.ui.activity.message.WriteMessageBgDialogLayout
import com.kakao.story.ui.layout.BaseLayout
import com.kakao.story.ui.widget.AutoResizeEditText
import com.kakao.story.ui.widget.CircleImageView
import com.kakao.story.ui.widget.DialogType
import com.kakao.story.ui.widget.EmoticonSpan
import com.kakao.story.ui.widget.EventBusLayout
import com.kakao.story.ui.widget.MessageImageSpan
import com.kakao.story.util.ViewUtils
import com.kakao.story.util.StringUtils
import compat.ColorResources
import gg.KeyboardLayoutListener
import gg.MessageTouchListener
import he.FollowerListService
import he.MediaStateEvent
import he.ServiceParam
import hf.FriendSendClickListener
import qe.ImageLoadListener
import qe.ImageLoadOptions
import qe.ImageLoader
import kd.EmoticonDialogLayout
import cd.EmoticonListener
import rf.StickerSpan
import ae.MessageConstants
import util.DensityUtil
import k3.ImageTarget
import u2.ImageDataSource

/**
 * Inflates with no parent and attachToRoot false, so the view starts detached. It is a top-level
 * function because the binding must already exist when it is passed to the BaseLayout constructor,
 * before the class's init block runs.
 */
private fun inflateBinding(context: Context): WriteMessageActivityBinding {
    val inflater = LayoutInflater.from(context)
    val view = inflater.inflate(R.layout.write_message_activity, null, false)
    return WriteMessageActivityBinding.bind(view)
}

/**
 * Serves as the view side of the screen and as the callback target for the service, the text
 * watcher, the edit text's selection changes and the dialog menu manager.
 */
class WriteMessageLayout(context: Context) : BaseLayout<WriteMessageActivityBinding>(context, inflateBinding(context)),
    FollowerListService.Listener,
    EventBusLayout, MessageTextWatcher.Callback,
    AutoResizeEditText.SelectionChangedListener,
    DialogMenuManager.Listener {
    val bgDialogLayout: WriteMessageBgDialogLayout
    val menuManager: DialogMenuManager
    val textWatcher: MessageTextWatcher
    val centerImage: CircleImageView
    val sendButton: Button
    /**
     * Both flags start true. Showing one picker sets the other flag to false, and pause or
     * resetInputState sets both to false.
     */
    var isKeyboardShown = true
    var isBgKeyboardShown = true
    val whiteColor: Int
    val horizontalPadding: Int
    val paddingNormal: Int
    val paddingLarge: Int
    var swipeThreshold: Int
    val gestureDetector: GestureDetector

    var listener: WriteMessageListener? = null
    var bgItem: MessageBgItem? = null
    /**
     * Set to true for a non-white color, a GIF or a loaded image background; it makes
     * updateButtonIcons use the white icon variants.
     */
    var isBgTextWhite: Boolean = false
    /**
     * Updated only for COLOR backgrounds, and used to paint the bottom button bar in that case.
     */
    var bgColor: Int = 0

    init {
        bgDialogLayout = WriteMessageBgDialogLayout(context)
        whiteColor = ColorResources.Compat.getColor(context, R.color.white_100_always)
        horizontalPadding = DensityUtil.dpToPx(40.0f)
        paddingNormal = DensityUtil.dpToPx(60.0f)
        paddingLarge = DensityUtil.dpToPx(90.0f)

        // Throws if the host has no action bar, so this layout requires one.
        val actionBar = actionBar!!
        actionBar.setCustomView(R.layout.write_message_actionbar_view)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowHomeEnabled(false)

        val homeButton = actionBar.customView.findViewById<View>(R.id.ll_home)
        homeButton.setOnClickListener(u_2(25, this))

        sendButton = actionBar.customView.findViewById<View>(R.id.btn_send) as Button
        centerImage = actionBar.customView.findViewById<View>(R.id.iv_actionbar_center) as CircleImageView

        val emoticonListener = object : EmoticonListener {
            override fun onEmoticonSelected(emoticon: EmoticonViewParam) {
                val binding = binding
                val editText = binding.mactMessage
                // The watcher is detached while the placeholder is edited in code so its callbacks
                // don't see these edits, and it is attached again after the cursor is placed.
                editText.removeTextChangedListener(this@WriteMessageLayout.textWatcher)

                // Only one decoration is kept: an existing image placeholder is removed before the
                // sticker is inserted.
                if (getImageSpanCount() > 0) {
                    removeEmoticonSpan()
                }
                // An earlier sticker is replaced by deleting up to the first 12 characters, the
                // length of the placeholder inserted below.
                if (getEmoticonSpanCount() > 0) {
                    val editable = binding.mactMessage.getText()
                    if (editable != null) {
                        val end = Math.min(12, editable.length)
                        val spans = editable.getSpans(0, 0 + end, EmoticonSpan::class.java)
                        editable.removeSpan(spans[0])
                        editable.delete(0, end)
                    }
                    setEditPadding(false)
                }
                // Calls this with true, so the padding always ends at 60dp top and bottom,
                // whatever the branch above set.
                setEditPadding(true)
                // Clears every input filter so that none can reject or trim the placeholder
                // inserted next.
                binding.mactMessage.setFilters(arrayOf<InputFilter>())

                val editable = binding.mactMessage.getText()
                if (editable != null) {
                    val size = binding.mactMessage.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.sticker_size)
                    val emoticonSpan = StickerSpan(
                        binding.mactMessage,
                        emoticon,
                        j_2.a_2(size, null),
                        this@WriteMessageLayout
                    )
                    // The placeholder "(Emoticon) \n" is 12 characters (ten for the bracketed
                    // word, a space, a newline), so the cursor moves to 12 and a later removal
                    // takes 12 characters. The sticker span covers characters 0 to
                    // EMOTICON_TEXT_LENGTH.
                    editable.replace(0, 0, "(Emoticon) \n")
                    editable.setSpan(emoticonSpan, 0, MessageConstants.EMOTICON_TEXT_LENGTH, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.mactMessage.resizeText()
                binding.mactMessage.setSelection(12)
                binding.mactMessage.addTextChangedListener(this@WriteMessageLayout.textWatcher)
                // Marks the sticker button selected, then hides the picker and sets
                // isKeyboardShown to false through setStickerMode(false) before the manager
                // refreshes.
                binding.btnSticker.isSelected = true
                setStickerMode(false)
                val manager = this@WriteMessageLayout.menuManager
                manager.refresh(null)
            }


            override fun onEmoticonHover(emoticon: EmoticonViewParam) {}
        }

        val dialogLayout = EmoticonDialogLayout(context, emoticonListener)
        // The context must be a FragmentActivity, or this cast throws. The emoticon picker is
        // added to the manager's list before the background picker.
        menuManager = DialogMenuManager(context as FragmentActivity, view, binding.mactMessage, true, this)
        val dialogLayouts = menuManager.dialogLayouts
        dialogLayouts.add(dialogLayout)
        dialogLayouts.add(bgDialogLayout)

        textWatcher = MessageTextWatcher(context, binding.mactMessage, this)
        val g = binding.mactMessage
        g.setSelectionChangedListener(this)
        g.addTextChangedListener(textWatcher)
        g.setOnTouchListener(MessageTouchListener(this))

        binding.btnSticker.setOnClickListener(e_2(29, this))

        binding.btnSelectBg.setOnClickListener(c_2(26, this))

        // Flings are ignored on IMAGE backgrounds. Otherwise a mainly horizontal fling faster than
        // 1000 changes the color. For example, velocityX -1500 and velocityY 300 passes both
        // checks. It returns false, so the event is never consumed.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
             override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                 if (MessageBgModel.Type.IMAGE == bgItem?.type) {
                     return false
                 }
                 if (Math.abs(velocityX) > Math.abs(velocityY)) {
                     if (Math.abs(velocityX) > 1000) {
                         bgDialogLayout.setBgColorByFling(velocityX)
                     }
                 }
                 return false
             }
        })

        swipeThreshold = ViewUtils.applyDimension(context, 1, 160f)

        // The listener is put on the root view's tree observer, so it runs on every global layout
        // of the whole window.
        view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(KeyboardLayoutListener(this))

        binding.mactMessage.requestFocus()

        // Simulate touch logic hack
        run {
             // A synthetic down/up pair at (0,0) is sent to the focused edit text, and each event
             // is recycled after dispatch. A runnable then runs 100ms later on the main looper.
             var e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0)
             binding.mactMessage.dispatchTouchEvent(e)
             e.recycle()
             e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0)
             binding.mactMessage.dispatchTouchEvent(e)
             e.recycle()

             Handler(context.getMainLooper()).postDelayed(i_2(15, this), 100)
        }
    }

    override fun hasObserver(): Boolean = true

    override fun resetInputState() {
        isBgKeyboardShown = false
        isKeyboardShown = false
    }

    /**
     * true gives 60dp top and bottom padding and false gives 90dp, with 40dp left and right in
     * both cases.
     */
    fun setEditPadding(isDelete: Boolean) {
         val actualTop = if (isDelete) paddingNormal else paddingLarge

         binding.mactMessage.setPadding(horizontalPadding, actualTop, horizontalPadding, actualTop)
    }

    /**
     * Counts StickerSpan instances across the whole text, and returns 0 when the text is null.
     */
    fun getEmoticonSpanCount(): Int {
         val editable = binding.mactMessage.getText() ?: return 0
         return editable.getSpans(0, editable.length, StickerSpan::class.java).size
    }

    fun getImageSpanCount(): Int {
        val editable = binding.mactMessage.getText() ?: return 0
        return editable.getSpans(0, editable.length, MessageImageSpan::class.java).size
    }

    interface WriteMessageListener : WriteMessageBgDialogLayout.LayoutListener {
        fun onSendMessage(list: List<DecoratorModel>)
        fun onTapStickerButtonWhenBgIsImage()
        fun onHomePressed()
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    /**
     * The menu manager is released after the base class has handled destroy.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        menuManager.release()
    }

    /**
     * Hides any open picker and clears both flags, but does not redraw the button icons.
     */
    override fun onActivityPause() {
        menuManager.hideDialog()
        isKeyboardShown = false
        isBgKeyboardShown = false
    }

    /**
     * The nullable cast lets a null service through as null but throws for a service of any other
     * type. The send button is enabled only if the text is non-empty, and its click listener is
     * built from this service.
     */
    override fun onUpdated(updatableService: FollowerListService?, params: ServiceParam?) {
        val service = updatableService as MediaStateEvent?
        hideWaitingDialog()
        val smallProfilePairList = service?.profiles
        val textEmpty = StringUtils.isEmpty(binding.mactMessage.getText())
        setSendButtonEnabled(!textEmpty)
        sendButton.setOnClickListener(FriendSendClickListener(service, 10, this))

        ImageLoader.displayImage(
            ImageLoader.INSTANCE, context, smallProfilePairList?.get(0)?.imageUrl, centerImage,
            ImageLoadOptions.PROFILE, null, 112
        )
        val bgItem = service?.bgItem
        // A null bgItem leaves the current background and this.bgItem unchanged.
        if (bgItem != null) {
            this.bgItem = bgItem
            val type = bgItem.type
            when (type) {
                MessageBgModel.Type.COLOR -> {
                    val b = binding.givMessageBg
                    // The GIF drawable and any background resource are cleared before the plain
                    // color is applied, so no earlier image shows through.
                    b.getGifImageView().setImageDrawable(null)

                    b.setBackgroundColor(ColorResources.Compat.getColor(b.getContext(), R.color.transparent))
                    b.setBackgroundResource(0)
                    b.setBackgroundColor(bgItem.color)

                    b.getGifImageView().setImageDrawable(null)

                    binding.svContaioner.setBackgroundColor(bgItem.color)
                     // Any color other than white_100_always switches to white text. For example,
                     // a dark blue background gives isBgTextWhite true and text_white.
                     if (bgItem.color != whiteColor) {
                         isBgTextWhite = true
                     } else {
                         isBgTextWhite = false
                     }
                     // Text color logic
                     val textColor = ColorResources.Compat.getColor(context, if (!isBgTextWhite) R.color.text_type1_ndm else R.color.text_white)
                     binding.mactMessage.setTextColor(textColor)
                     binding.vMessageBgDim.setVisibility(View.GONE)
                     this.bgColor = bgItem.color
                     bgDialogLayout.setBgItem(bgItem)
                }
                // For patterns, the text color, dim overlay and picker selection change only after
                // the image loads, in loadBackgroundImage.
                MessageBgModel.Type.PATTERN -> {
                    val patternImageUrl = bgItem.pattern?.imageUrl
                    loadBackgroundImage(bgItem, patternImageUrl)
                }
                MessageBgModel.Type.IMAGE -> {
                     // An image background lets the message be sent without text, which matches
                     // the rule in onTextChanged.
                     setSendButtonEnabled(true)
                     val image = bgItem.image
                     if (image != null && image.isGif()) {
                          // Gif logic
                          val image2 = bgItem.image
                          val uriStr = image2?.uri?.toString()
                          if (uriStr != null) {
                               // Turning the view GONE and then VISIBLE before setting the URI,
                               // white text, the dim overlay and the picker item all apply at once
                               // here, unlike static images, which wait for the load.
                               binding.givMessageBg.setVisibility(View.GONE)
                               binding.givMessageBg.setVisibility(View.VISIBLE)
                               binding.givMessageBg.setGifUri(Uri.parse(uriStr))

                               val color = context.getResources().getColor(R.color.text_white)
                               binding.mactMessage.setTextColor(color)
                               binding.vMessageBgDim.setVisibility(View.VISIBLE)
                               bgDialogLayout.setBgItem(bgItem)
                               isBgTextWhite = true
                          }
                     } else {
                         val uriStr = bgItem.image?.uri?.toString()
                         loadBackgroundImage(bgItem, uriStr)
                     }
                }
                else -> {
                    // Any other background type keeps dark text.
                    isBgTextWhite = false
                }
            }
        }
        // Runs whichever branch was taken, so the icons match the final isBgTextWhite and the
        // flags.
        updateButtonIcons()
    }

    /**
     * Deletes up to the first 11 characters together with one span found in that range, then sets
     * the padding to 90dp.
     */
    fun removeEmoticonSpan() {
         val editable = binding.mactMessage.getText()
         if (editable != null) {
             val end = Math.min(11, editable.length)
             val spans = editable.getSpans(0, 0 + end, EmoticonSpan::class.java)
             editable.removeSpan(spans[0])
             editable.delete(0, end)
         }
         setEditPadding(false)
    }

    /**
     * A null URL does nothing. A failed load changes nothing on screen.
     */
    fun loadBackgroundImage(bgItem: MessageBgItem, url: String?) {
        if (url == null) return
        ImageLoader.displayImage(
            ImageLoader.INSTANCE, context, url, binding.givMessageBg.getGifImageView(),
            ImageLoadOptions.DEFAULT, object : ImageLoadListener {
                override fun onLoadFailed(glideException: GlideException?, model: Any?, target: ImageTarget<Any?>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Any?, model: Any?, target: ImageTarget<Any?>?, dataSource: ImageDataSource?, isFirstResource: Boolean): Boolean {
                    // White text, cleared background colors, the dim overlay and the picker
                    // selection are applied only once the image is ready. Returning false lets the
                    // loader still put the resource into the target view.
                    isBgTextWhite = true
                    binding.mactMessage.setTextColor(ColorResources.Compat.getColor(context, R.color.text_white))
                    binding.givMessageBg.setBackgroundColor(0)
                    binding.svContaioner.setBackgroundColor(0)
                    bgDialogLayout.setBgItem(bgItem)
                    binding.vMessageBgDim.setVisibility(View.VISIBLE)
                    return false
                }
            }, 96
        )
    }

    fun setSendButtonEnabled(enabled: Boolean) {
        // Purple marks the enabled state and text_type3 the disabled one. The color and isEnabled
        // are always set together.
        val id = if (enabled) R.color.purple else R.color.text_type3
        val color = ColorResources.Compat.getColor(context, id)
        sendButton.setTextColor(color)
        sendButton.isEnabled = enabled
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (getImageSpanCount() > 0 && selStart < MessageConstants.IMAGE_TEXT_LENGTH) {
            // While an image span exists, a cursor placed inside the image placeholder is moved
            // to its end, so it cannot be placed inside it.
            binding.mactMessage.setSelection(MessageConstants.IMAGE_TEXT_LENGTH)
        }
    }

    /**
     * isBgTextWhite picks the white or dark icon set, and each flag picks a keyboard icon or a
     * picker icon. For example, white text with isKeyboardShown true gives
     * ico_writebtn_keyboard_white. The content descriptions follow the same flags.
     */
    fun updateButtonIcons() {
        val b = binding
        if (isBgTextWhite) {
            b.btnSelectBg.setImageResource(if (isBgKeyboardShown) R.drawable.ico_writebtn_keyboard_for_bg_white else R.drawable.ico_writebtn_bg_white)
            b.btnSticker.setImageResource(if (isKeyboardShown) R.drawable.ico_writebtn_keyboard_white else R.drawable.ico_writebtn_sticker_2_white)
        } else {
            b.btnSelectBg.setImageResource(if (isBgKeyboardShown) R.drawable.ico_writebtn_keyboard_for_bg else R.drawable.ico_writebtn_bg)
            b.btnSticker.setImageResource(if (isKeyboardShown) R.drawable.ico_writebtn_keyboard else R.drawable.ico_writebtn_sticker_2)
        }
        b.btnSelectBg.setContentDescription(if (isBgKeyboardShown) context.getString(R.string.ko_talkback_description_keybord_open) else context.getString(R.string.ko_talkback_description_background) + context.getString(R.string.ko_talkback_description_setting_button))
        b.btnSticker.setContentDescription(if (isKeyboardShown) context.getString(R.string.ko_talkback_description_keybord_open) else context.getString(R.string.ko_talkback_description_emoticon))

        val dim = b.llBottomBtnContainer
        // Only COLOR backgrounds paint the bottom bar with bgColor. Patterns, images and a missing
        // background use the drawable.
        if (MessageBgModel.Type.COLOR == bgItem?.type) {
            dim.setBackgroundResource(0)
            dim.setBackgroundColor(bgColor)
        } else {
            dim.setBackgroundColor(0)
            dim.setBackgroundResource(R.drawable.img_write_msg_imgbg)
        }
    }

    override fun refreshText() {
        val editable = binding.mactMessage.getText()
        // Sets the same editable again while keeping the cursor position, so the text and its
        // spans are laid out again.
        binding.mactMessage.setTextKeepState(editable)
    }

    override fun onTextChanged(text: String?) {
         // With an IMAGE background sending is always allowed. Otherwise text of only spaces such
         // as "   " counts as blank and disables sending.
         setSendButtonEnabled(MessageBgModel.Type.IMAGE == bgItem?.type || (text != null && !text.isBlank()))
    }

    override fun appendSpace() {
        binding.mactMessage.append(" ")
    }

    /**
     * Opening the background picker clears isKeyboardShown, so the two pickers are never flagged
     * as open at once. Neither mode method redraws the icons itself.
     */
    fun setBgMode(show: Boolean) {
        if (show) {
             menuManager.showDialog(DialogType.MESSAGE_BACKCOLOR)
             isKeyboardShown = false
        } else {
             menuManager.hideDialog()
        }
        isBgKeyboardShown = show
    }

    /**
     * Opening the sticker picker likewise clears isBgKeyboardShown. Closing hides whatever dialog
     * the manager is showing.
     */
    fun setStickerMode(show: Boolean) {
        if (show) {
             menuManager.showDialog(DialogType.STICKER)
             isBgKeyboardShown = false
        } else {
             menuManager.hideDialog()
        }
        isKeyboardShown = show
    }
}
