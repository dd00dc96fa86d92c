/*
 * Hosts a dialog where the user enters or pastes a link, sees the scraped preview card for it, and
 * has each step reported to a ScrapDialogListener. The dialog switches among three view states in
 * one layout: URL input with an error line (showUrlInput), loading (showLoading) and a filled card
 * (bindScrap). Input reaches the listener through submitUrl on a paste, on an IME action or after
 * a tap reads the clipboard. onWindowFocusChanged sends a clipboard URL straight to onInput while
 * waitingForClipboard is set. The public methods touch views that exist only after onCreate.
 */
package app.feed.ui

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.ui.binding.ScrapDialogBinding
import app.ui.binding.ScrapTextObjectBinding
import com.bumptech.glide.RequestManager
import com.kakao.story.R
import com.kakao.story.data.model.ScrapModel
import com.kakao.story.ui.widget.MonitoringEditText

/**
 * The listener may be null. In that case the close, accept, clear and card taps do nothing, and so
 * does submitUrl, so the dialog's own buttons cannot dismiss it.
 */
class ScrapDialog(context: Context, val listener: ScrapDialogListener?) :
    Dialog(context, R.style.Theme_Story_Dialog_Custom) {
    interface ScrapDialogListener {
        /**
         * 입력된 스크랩 url 을 전달한다.
         */
        fun onInput(url: String?)

        /**
         * 스크랩 정보 보여주고 사용자가 수락을 누를때
         */
        fun onAccept()

        /**
         * 스크랩 정보를 보여주지 않기 위해 닫기를 누를때
         */
        fun onCancel()

        /**
         * 사용자가 스크랩 정보를 입력하기 전에 삭제를 누를때
         */
        fun onClearScrap()

        /**
         * 확인하기 창에서 내용을 터치하면 실행한다.
         */
        fun onClickScrapObjectOnScrapDialog(url: String?)
    }

    /**
     * Both bindings are set in onCreate, and reading either one earlier throws. That is why
     * onWindowFocusChanged checks isInitialized.
     */
    lateinit var scrapDialogBinding: ScrapDialogBinding
    lateinit var scrapTextObjectBinding: ScrapTextObjectBinding
    /**
     * Assigned R.string.text_complete in the init block and applied to the accept button in
     * initViews.
     */
    private val acceptTextRes: Int
    private val glide: RequestManager


    /**
     * 다이얼로그가 화면에 보이기 전에 해야할 것
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        scrapDialogBinding =
            ScrapDialogBinding.inflate(layoutInflater, null, false)
        setContentView(scrapDialogBinding.root)
        // The card's title and host views live in this nested binding, which bindScrap writes
        // through.
        scrapTextObjectBinding = scrapDialogBinding.scrapTextObject
        initViews()
    }

    private fun initViews() {
        // Cancel is reported before dismiss, so the listener hears of it while the dialog is still
        // showing.
        scrapDialogBinding.ibClose.setOnClickListener {
            if (listener != null) {
                listener.onCancel()
                dismiss()
            }
        }
        scrapDialogBinding.cetScrapLink.setOnTextContextMenuSelectListener(object :
            MonitoringEditText.OnTextPasteListener {
            override fun onTextPaste() {
                submitUrl()
            }
        })
        // The keyboard's action key then sends DONE, which the listener below treats as
        // submit-only.
        scrapDialogBinding.cetScrapLink.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        scrapDialogBinding.cetScrapLink.editText.setOnEditorActionListener(object :
            OnEditorActionListener {
            // SEND submits, then presses accept. DONE only submits, as a paste does; accept waits
            // for the card. IME_NULL (Enter key) only presses accept. Any other action returns
            // false so default handling runs.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var isEditorAction = false
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitUrl()
                    scrapDialogBinding.btnAccept.performClick()
                    isEditorAction = true
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitUrl()
                    isEditorAction = true
                } else if (actionId == EditorInfo.IME_NULL) {
                    scrapDialogBinding.btnAccept.performClick()
                    isEditorAction = true
                }
                return isEditorAction
            }
        })
        scrapDialogBinding.btnAccept.setOnClickListener {
            if (listener != null) {
                listener.onAccept()
                dismiss()
            }
        }
        scrapDialogBinding.btnAccept.setText(acceptTextRes)
        scrapDialogBinding.cetScrapLink.setOnClearListener {
            if (listener != null) {
                listener.onClearScrap()
            }
        }
        // The clipboard flow starts only while the edit text is GONE. Once bindScrap or the
        // clipboard flow has made it visible, taps here do nothing.
        scrapDialogBinding.textInput.setOnClickListener(View.OnClickListener {
            if (scrapDialogBinding.cetScrapLink.editText.visibility == View.GONE) {
                _showLoadingAndCopyUrl()
            }
        })
        scrapDialogBinding.tvErrorMessage.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the card's space reserved while it is hidden.
        scrapDialogBinding.rlScrap.visibility = View.INVISIBLE
        scrapDialogBinding.llLoading.visibility = View.GONE
    }

    /**
     * 스크랩 데이터를 받아서 입력 폼에 채워넣는다.
     */
    fun bindScrap(model: ScrapModel?) {
        // A null model leaves every view as it was, including a visible loading indicator.
        if (model == null) {
            return
        }
        scrapDialogBinding.tvErrorMessage.visibility = View.GONE
        scrapDialogBinding.rlScrap.visibility = View.VISIBLE
        scrapDialogBinding.llLoading.visibility = View.GONE
        val imageUrl = model.getSelectedImage().url
        val title = model.title
        val contentUrl = model.requestedUrl
        val host = model.host
        val imageType = ScrapModel.getImageType(model)
        scrapDialogBinding.rlScrap.setOnClickListener(View.OnClickListener {
            if (listener != null) {
                listener.onClickScrapObjectOnScrapDialog(contentUrl)
            }
        })
        // gif 일때는 로딩하지 않는다.
        if (model.isRichScrap()) {
            // Rich scraps show only their header image. Without one, both image containers are
            // hidden.
            val richscrap = model.richscrap
            val image = richscrap?.header?.image
            if (image != null) {
                loadScrapImage(richscrap!!.header.image.url)
            } else {
                scrapDialogBinding.rlScrapImage.visibility = View.GONE
                scrapDialogBinding.ivScrapImage.visibility = View.GONE
            }
        } else {
            // For example, an image URL ending in ".gif", an empty URL or an image type of None
            // hides the image area instead of loading it.
            if (imageUrl.isNotEmpty() && !imageUrl.endsWith(".gif") && imageType != ScrapModel.Image.Type.None) {
                loadScrapImage(model.getSelectedImage().url)
            } else {
                scrapDialogBinding.rlScrapImage.visibility = View.GONE
                scrapDialogBinding.ivScrapImage.visibility = View.GONE
            }
        }
        // The title also becomes the image's content description. A null or empty title hides the
        // title view.
        if (title != null && title.isNotEmpty()) {
            scrapTextObjectBinding.tvScrapTitle.visibility = View.VISIBLE
            scrapTextObjectBinding.tvScrapTitle.text = title
            scrapDialogBinding.ivScrapImage.contentDescription = title
        } else {
            scrapTextObjectBinding.tvScrapTitle.visibility = View.GONE
        }
        // The field is emptied and then appended to, so it ends up holding exactly the requested
        // URL. An empty URL leaves the field untouched.
        if (contentUrl != null && contentUrl.isNotEmpty()) {
            scrapDialogBinding.cetScrapLink.editText.visibility = View.VISIBLE
            scrapDialogBinding.cetScrapLink.editText.setText("")
            scrapDialogBinding.cetScrapLink.editText.append(contentUrl)
        }
        // An empty host keeps whatever host text was shown before.
        if (host != null && host.isNotEmpty()) {
            scrapTextObjectBinding.tvScrapHost.text = host
        }
        // Accept is enabled only here and at the end of the clipboard flow, while showUrlInput and
        // showLoading disable it.
        scrapDialogBinding.btnAccept.isEnabled = true

        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token to hide the keyboard that was open for typing.
        imm.hideSoftInputFromWindow(scrapDialogBinding.cetScrapLink.editText.windowToken, 0)
    }

    /**
     * 스크랩 url 입력받기
     */
    fun showUrlInput(url: String?) {
        // Clearing the flag stops onWindowFocusChanged from sending the clipboard again after
        // input was rejected.
        waitingForClipboard = false
        scrapDialogBinding.tvErrorMessage.visibility = View.VISIBLE
        scrapDialogBinding.rlScrap.visibility = View.INVISIBLE
        scrapDialogBinding.llLoading.visibility = View.GONE
        scrapDialogBinding.cetScrapLink.editText.setText(url)
        scrapDialogBinding.btnAccept.isEnabled = false
    }

    /**
     * 스크랩 다이얼로그의 버튼과 텍스트를 잠시 사라지게한다.
     */
    fun showLoading() {
        scrapDialogBinding.llLoading.visibility = View.VISIBLE
        scrapDialogBinding.tvErrorMessage.visibility = View.GONE
        scrapDialogBinding.rlScrap.visibility = View.INVISIBLE
        scrapDialogBinding.btnAccept.isEnabled = false
    }

    fun submitUrl() {
        if (listener == null) return
        val urlMetaInfo = IntArray(2)
        val prefixRemovedInput =
            ScrapModel.extractScrapUrl(scrapDialogBinding.cetScrapLink.editText.text.toString(), urlMetaInfo)
        // A null or empty extraction counts as bad input: the error is shown, accept is disabled
        // and the field is set to that result. Otherwise the cleaned URL goes to onInput, and no
        // view changes here.
        if (prefixRemovedInput == null || prefixRemovedInput.isEmpty()) {
            showUrlInput(prefixRemovedInput)
        } else {
            listener.onInput(prefixRemovedInput)
        }
    }

    /**
     * 입력할 수 있는 상태를 만든다.
     */
    fun focusInput() {
        // Focus comes first, because showSoftInput acts on the focused view.
        scrapDialogBinding.cetScrapLink.editText.requestFocus()
        val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.showSoftInput(scrapDialogBinding.cetScrapLink.editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun _showLoadingAndCopyUrl() {
        // Loading is shown before the clipboard is read. It stays visible only when a URL is
        // submitted.
        showLoading()

        // 클립 보드에서 링크를 읽어서 있으면 바로 스크랩 중이라고 뜨게한다.
        val clipboard = ownerActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        val clipDataItem = clipData?.getItemAt(0)
        // Only the first clip item is read. No clip, or an item without text, yields an empty
        // string and falls through to the idle state below.
        val clipboardString = (clipDataItem?.text ?: "").toString()
        if (clipboardString.isNotEmpty()) {
            val scrapUrl = ScrapModel.extractScrapUrl(clipboardString, null)
            // 클립보드에 텍스트가 있을때만 링크를 미리 채워넣는다.
            scrapDialogBinding.cetScrapLink.editText.visibility = View.VISIBLE
            scrapDialogBinding.cetScrapLink.editText.setText(clipboardString)
            // submitUrl reads the field, so extraction sees the pasted text with this trailing
            // space.
            scrapDialogBinding.cetScrapLink.editText.append(" ")
            // 클립보드에서 받아온 정보 맞을때는 분석을 바로 시작한다.
            if (scrapUrl != null && scrapUrl.isNotEmpty()) {
                submitUrl()
                return
            }
        }
        // Reached when the clipboard holds no text or no extractable URL. Loading is hidden and
        // accept is enabled.
        scrapDialogBinding.llLoading.visibility = View.GONE
        scrapDialogBinding.btnAccept.isEnabled = true
    }

    fun loadScrapImage(url: String) {
        scrapDialogBinding.rlScrapImage.visibility = View.VISIBLE
        val imageView = scrapDialogBinding.ivScrapImage
        imageView.visibility = View.VISIBLE
        // The loader gets a copy of the shared cache options, not the shared instance.
        val options = ImageOptions.argbCacheOptions.clone()
        ImageLoader.loadImageDefault(glide, url, imageView, options)
    }

    // 창이 다시 포커스를 얻을 때 클립보드에서 링크를 읽을지 여부
    @JvmField
    var waitingForClipboard = false
    /**
     * The flag is not cleared here, so every focus gain repeats the clipboard read and the onInput
     * call until showUrlInput resets it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && waitingForClipboard) {
            // 1. 복사를 해온다.
            val activity = ownerActivity
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboard.primaryClip
            val clipDataItem = clipData?.getItemAt(0)
            val clipboardString = (clipDataItem?.text ?: "").toString()
            val scrapUrl = ScrapModel.extractScrapUrl(clipboardString, null)
            // Guards the lateinit binding, which may not be set yet when focus changes.
            if (::scrapDialogBinding.isInitialized) {
                scrapDialogBinding.btnAccept.setText(R.string.text_next)
            }
            // 2. 바로 검색이 시작된다.
            if (scrapUrl != null && scrapUrl.isNotEmpty()) {
                // Unlike submitUrl, this passes the URL to the listener without touching the field
                // or the error state.
                listener?.onInput(scrapUrl)
            }
        }
    }

    /**
     * Runs after the property initializers above it, so waitingForClipboard is already false. It
     * assigns the two vals declared without initializers.
     */
    init {
        this@ScrapDialog.acceptTextRes = R.string.text_complete
        this@ScrapDialog.glide = ImageLoader.getRequestManager(context)
    }
}
