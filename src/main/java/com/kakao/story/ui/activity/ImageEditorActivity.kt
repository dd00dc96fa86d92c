/*
 * Runs a full-screen editor for a list of image URIs passed in the launching intent, keeping one
 * ImageEditState per image in editInfos and showing them through ImageEditorPageView, which
 * reports user actions back through the listener methods. Crop and sticker editing go to separate
 * activities; the state is handed over through ObjectRegistry, and results come back by request
 * code. When the user confirms, makeImageFileTask renders each local image on the IO dispatcher
 * with its crop, filter and stickers and caches it. Profile and background targets then return or
 * upload the first rendered file; other targets return the ImageEditInfo list as the result.
 */
package com.kakao.story.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import bitmap.ImageEditState
import bitmap.StickerLists
import bitmap.BitmapUtilsKt
import app.feed.MediaRequestBody
import app.feed.ui.CustomToastView
import app.feed.ui.ImageEditorPageView
import app.glide.transform.CropTransformation
import app.glide.transform.FilterTransformation
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.FileUploadService
import app.api3.ProfileApi
import app.prefs.AccountPreference
import app.upload.EffectUpload
import app.util2.DiagnosticsReporter
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.data.model.AccountModel
import com.kakao.story.data.model.FileUploadResultModel
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.model.posting.MediaPostingModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.media.ImageEditInfo
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.ui.activity.media.editimage.StickerEditorActivity
import com.kakao.story.ui.activity.media.editimage.TextStickerEditorActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.widget.StickerEditorItem
import com.kakao.story.ui.widget.StickerView
import com.kakao.story.util.DialogUtils
import com.kakao.story.util.MainThreadDispatcher
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.UrlUtils
import event.AccountChangedEvent
import io.reactivex.rxjava3.disposables.Disposable as SuggestionDisposable
import net.daum.mf.imagefilter.FilterId
import ad.util.AdTimeUtilsKt
import utils.disableFullScreen
import utils.enableFullScreen
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

@PageCodeTag(LogPageType.EditPhoto)
class ImageEditorActivity : BaseControllerActivity(), ImageEditorPageView.ImageEditorListener {

    /**
     * One entry per URI from the intent, in intent order. The page view gets this same list, and
     * the crop and sticker editors get its entries through ObjectRegistry, so edits there change
     * these objects directly.
     */
    private var editInfos = ArrayList<ImageEditState>()

    /**
     * Read from the "startIdx" extra in parseIntent; the layout copies its value once, when it is
     * first created.
     */
    private var currentSelectedIdx = 0

    /**
     * Null when the intent has no MediaTargetType, which sends onNext down the plain
     * return-the-list path.
     */
    private var targetType: MediaTargetType? = null

    /**
     * Built lazily on first access, which happens in onCreate after parseIntent, so the view sees
     * the parsed editInfos and start index; touching it earlier would freeze an empty list and
     * index 0.
     */
    private val layout: ImageEditorPageView by lazy {
        ImageEditorPageView(this, editInfos, currentSelectedIdx, this)
    }

    private var profileUploadDisposable: SuggestionDisposable? = null
    private var disposable: SuggestionDisposable? = null

    /**
     * Draws live stickers first and then deleted ones onto saveBitmap in place, scaled against the
     * editor size that getImageEditInfo also records.
     */
    private fun addStickerImage(it: ImageEditState, saveBitmap: Bitmap) {
        val allStickerList = ArrayList<StickerEditorItem>()
        allStickerList.addAll(it.stickers?.stickers ?: emptyList())
        allStickerList.addAll(it.stickers?.deletedStickers ?: emptyList())
        BitmapUtilsKt.drawStickers(
            saveBitmap,
            allStickerList,
            StickerView.editorWidth,
            StickerView.editorHeight
        )
    }

    /**
     * Returns the edit list under the same extra key that parseIntent reads, so a caller can pass
     * it back later to restore these edits.
     */
    private fun executeDelegateTask(imageEditInfos: ArrayList<ImageEditInfo>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", imageEditInfos)
        layout.hideWaitingDialog()
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Builds the path on the IO dispatcher and resumes with null if makeOutputPath throws;
     * postImageUploadApi turns that null into an error dialog.
     */
    private suspend fun fileMakeOutputPath(imageEditInfo: ImageEditInfo): File? =
        suspendCancellableCoroutine { continuation ->
            lifecycleScope.launch(Dispatchers.IO) {
                var file: File? = null
                try {
                    file = File(
                        MediaPostingModel.makeOutputPath(
                            imageEditInfo,
                            null,
                            false
                        ).path
                    )
                } catch (e: Exception) {
                    DiagnosticsReporter.logException(e)
                }
                continuation.resume(file)
            }
        }

    /**
     * Matches on source URI only; if several states share a URI, the first one wins, and null
     * means the saved info is ignored.
     */
    private fun findEditInfoByImageEditInfo(imageEditInfo: ImageEditInfo): ImageEditState? {
        return editInfos.find { it.sourceUri == imageEditInfo.uri }
    }

    /**
     * The sticker list puts live stickers before deleted ones, the same order addStickerImage
     * draws them in, and isCrop is true exactly when a crop rect exists.
     */
    private fun getImageEditInfo(
        it: ImageEditState,
        result: String
    ) = ImageEditInfo(
        it.sourceUri,
        it.rotation,
        it.cropRect,
        it.filterIndex,
        it.filterId,
        it.zoom,
        it.stickers?.let { lists ->
            ArrayList<StickerEditorItem>().apply {
                addAll(lists.stickers)
                addAll(lists.deletedStickers)
            }
        },
        result
    ).also { info ->
        info.setStickerViewEditorSize(StickerView.editorWidth, StickerView.editorHeight)
        info.cropType = it.cropType
        info.isCrop = it.cropRect != null
    }

    /**
     * A cancelled crop leaves the page untouched; otherwise the intensity bar is reloaded from the
     * current state's zoom and the visible page redraws its viewport.
     */
    private fun handleCropResult(resultCode: Int) {
        if (resultCode == RESULT_CANCELED) {
            return
        }
        layout.setIntensityProgress(layout.getCurrentEditInfo().zoom)
        layout.run {
            pagerAdapter.getPageLayout(viewPager.currentItem)?.invalidateViewport()
            updateToolbarSelections()
        }
    }

    /**
     * Returns false only when the URI is recognised as a web URL; a null URI or an exception from
     * the check counts as a local, editable image.
     */
    private fun isEditableLocalImage(imageEditInfo: ImageEditState): Boolean {
        try {
            if (UrlUtils.isWebUrl(imageEditInfo.sourceUri?.toString()))
                return false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * Runs the transforms in a child async of the caller's scope and waits for it, so the work
     * stays on the caller's IO dispatcher. Unlike the other two paths, the crop rect is used
     * without scaleRect, since originalBitmap is taken as already matching it.
     */
    private suspend fun CoroutineScope.makeFromBitmap(
        imageEditInfo: ImageEditState,
        bitmap: Bitmap
    ): Bitmap? =
        async {
            AdTimeUtilsKt.applyTransforms(
                this@ImageEditorActivity,
                listOf(
                    CropTransformation(imageEditInfo.cropRect, imageEditInfo.filterIndex),
                    FilterTransformation(imageEditInfo.filterId, imageEditInfo.zoom)
                ),
                bitmap
            )
        }.await()

    /**
     * Returns null when there is no outputUri, it has no path, or the file cannot be decoded.
     */
    private fun makeFromThumb(imageEditInfo: ImageEditState): Bitmap? =
        imageEditInfo.outputUri?.path?.let { path ->
            val options = BitmapFactory.Options()
            options.inPreferQualityOverSpeed = true
            BitmapFactory.decodeFile(path, options)?.run {
                // Maps the crop rect, taking rotation into account, onto this decoded bitmap's
                // actual size before cropping.
                val rect = BitmapUtilsKt.scaleRect(this, imageEditInfo.rotation, imageEditInfo.cropRect)
                val transformationList = ArrayList<BitmapTransformation>()
                transformationList.add(CropTransformation(rect, imageEditInfo.filterIndex))
                transformationList.add(FilterTransformation(imageEditInfo.filterId, imageEditInfo.zoom))
                AdTimeUtilsKt.applyTransforms(
                    GlobalApplication.instance.applicationContext,
                    transformationList,
                    this
                )
            }
        }

    /**
     * Glide's submit().get() blocks until the bitmap is ready, so this must run off the main
     * thread; here it is only called from the IO loop. The decode is bounded by the screen size,
     * and scaleRect maps the crop rect to the decoded bitmap's size as in makeFromThumb.
     * Any failure cancels the request and yields null.
     */
    private fun makeFromUri(it: ImageEditState): Bitmap? {
        val screenWidth = Hardware.getScreenWidth()
        val screenHeight = Hardware.getScreenHeight()

        return ImageLoader.getRequestManager(this)
            ?.asBitmap()
            ?.load(it.sourceUri)
            ?.apply(ImageOptions.argbSizedOptions(screenWidth, screenHeight))
            ?.submit().let {
                try {
                    it?.get()
                } catch (e: Exception) {
                    it?.cancel(true)
                    null
                }
            }
            ?.let { bitmap ->
                AdTimeUtilsKt.applyTransforms(
                    this,
                    listOf(
                        CropTransformation(BitmapUtilsKt.scaleRect(bitmap, it.rotation, it.cropRect), it.filterIndex),
                        FilterTransformation(it.filterId, it.zoom)
                    ),
                    bitmap
                )
            }
    }

    /**
     * Processes images one at a time on the IO dispatcher and resumes once with the full list. Web
     * images are passed through with the original filter and no rendering. A local image is
     * dropped when no bitmap can be made from any source or when caching fails, so the result can
     * be shorter than editInfos, but it keeps their order.
     */
    private suspend fun makeImageFileTask(): ArrayList<ImageEditInfo> =
        suspendCancellableCoroutine { continuation ->
            val imageEditInfos = ArrayList<ImageEditInfo>()
            val editInfoList = editInfos
            lifecycleScope.launch(Dispatchers.IO) {
                for (i in 0 until editInfoList.size) {
                    val editInfo = editInfoList[i]
                    if (!isEditableLocalImage(editInfo)) {
                        imageEditInfos.add(
                            ImageEditInfo(
                                editInfo.sourceUri,
                                FilterId.ORIGINAL,
                                editInfo.outputUri?.toString()
                            )
                        )
                    } else {
                        val originalBitmap = editInfo.originalBitmap
                        // Prefers the bitmap already in memory; otherwise it reloads from the
                        // source URI.
                        val bitmap = if (originalBitmap == null) {
                            makeFromUri(editInfo)
                        } else {
                            makeFromBitmap(editInfo, originalBitmap)
                        }
                        // Work on a copy; fall back to the saved thumbnail when no bitmap could be made
                        val saveBitmap = bitmap?.run { copy(config ?: Bitmap.Config.ARGB_8888, isMutable) }
                            ?: makeFromThumb(editInfo)
                            ?: continue
                        addStickerImage(editInfo, saveBitmap)
                        BitmapUtilsKt.saveBitmapToCache(saveBitmap)?.let { result ->
                            imageEditInfos.add(getImageEditInfo(editInfo, result))
                        }
                    }
                }
                continuation.resume(imageEditInfos)
            }
        }

    /**
     * Missing extras or an empty URI list finish the activity. Each URI starts with empty sticker
     * lists, so later code can clear and fill them without null checks creating them.
     */
    private fun parseIntent() {
        val extras = intent?.extras
        if (extras == null) {
            finish()
            return
        }
        val uris = extras.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
        if (uris.isNullOrEmpty()) {
            finish()
            return
        }
        for (i in 0 until uris.size) {
            editInfos.add(ImageEditState().apply {
                sourceUri = uris[i]
                stickers = StickerLists()
            })
        }

        targetType = extras.getSerializable("EXTRA_IMAGE_TARGET") as? MediaTargetType

        currentSelectedIdx = extras.getInt("startIdx", 0)

        // Restores earlier edits from a list this activity returned before; entries whose URI
        // matches no current image are skipped.
        extras.getParcelableArrayList<ImageEditInfo>("EXTRA_KEY_MEDIA_EDIT_INFO")
            ?.run {
                updateEditInfos(this)
            }
    }

    /**
     * The number in brackets in each error dialog tells the failure points apart: 1 when no file
     * was made, -1 when the upload returns no result, otherwise the HTTP status. A profile target
     * skips the network and returns the file as a single-item media selection.
     */
    private fun postImageUploadApi(file: File?) {
        if (file == null) {
            // Show error
            layout.hideWaitingDialog()
            val imageLoadFailed = self.getString(R.string.error_message_for_image_load_fail)
            val message = String.format("%s (%d)", imageLoadFailed, 1)
            DialogUtils.showDialog(self, message, null)
        } else {
            if (targetType === MediaTargetType.PROFILE) {
                // post directly
                val mediaItem = MediaItem.FileMediaItemFactory.fromFile(file)
                val sel = MediaSelectionInfo.createWithSingleItem(mediaItem, 1)
                val intent = Intent()
                intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, sel)
                layout.hideWaitingDialog()
                setResult(RESULT_OK, intent)
                finish()
            } else {
                // For other targets, the JPEG is uploaded first, and its result is then turned
                // into a query string for a second, profile-image call at the target type's URL.
                val mediaUpload = MediaRequestBody("image/jpeg")
                mediaUpload.prepare(Uri.fromFile(file))
                val upload = EffectUpload(mediaUpload, "image/jpeg", null)
                val api = StoryApi.retrofit.create(FileUploadService::class.java)
                api.uploadFile(upload.buildUrl(), upload.build())
                    .enqueue(object : ApiCallback<FileUploadResultModel?>() {
                        override fun onApiSuccess(fileUploadResultModel: FileUploadResultModel?) {
                            if (null != fileUploadResultModel) {
                                val url = targetType?.url
                                if (url != null) {
                                    val activity = this@ImageEditorActivity
                                    val api = StoryApi.apiRetrofit.create(ProfileApi::class.java)
                                    api.updateImage(
                                        url,
                                        null,
                                        null,
                                        upload.buildQueryString(fileUploadResultModel)
                                    ).enqueue(object : ApiCallback<AccountModel?>() {
                                        // Hides the waiting dialog before the second call's
                                        // success or failure handler runs, which is why the inner
                                        // failure handler does not hide it again.
                                        override fun beforeApiResult(httpStatus: Int) {
                                            layout.hideWaitingDialog()
                                        }

                                        override fun onApiSuccess(accountModel: AccountModel?) {
                                            // Saves the account and posts AccountChangedEvent off
                                            // the main thread; the second block then shows the
                                            // confirmation toast and closes the editor with
                                            // RESULT_OK.
                                            MainThreadDispatcher.postBackgroundWithCancel(
                                                {
                                                    AccountPreference.getInstance()
                                                        .saveAccount(accountModel)
                                                    EventBus.getDefault()
                                                        .post(AccountChangedEvent()
                                                            .apply {
                                                                data = accountModel
                                                            })
                                                },
                                                {
                                                    val toastView = CustomToastView(activity)
                                                    toastView.setIconResource(0)
                                                    toastView.toast.setGravity(
                                                        Gravity.CENTER, 0,
                                                        0
                                                    )
                                                    toastView.setNoticeText(R.string.toast_set_profile_background)
                                                    toastView.showToast(Toast.LENGTH_SHORT)
                                                    activity.setResult(RESULT_OK)
                                                    activity.finish()
                                                })
                                        }

                                        override fun onApiNotSuccess(
                                            httpStatus: Int,
                                            body: Any?
                                        ) {
                                            val imageLoadFailed =
                                                self.getString(R.string.error_message_for_image_load_fail)
                                            val message =
                                                String.format("%s (%d)", imageLoadFailed, httpStatus)
                                            DialogUtils.showDialog(self, message, null)
                                        }
                                    })
                                }
                            } else {
                                layout.hideWaitingDialog()
                                val imageLoadFailed =
                                    self.getString(R.string.error_message_for_image_load_fail)
                                val message = String.format("%s (%d)", imageLoadFailed, -1)
                                DialogUtils.showDialog(self, message, null)
                            }
                        }

                        override fun onApiNotSuccess(httpStatus: Int, body: Any?) {
                            layout.hideWaitingDialog()
                            val imageLoadFailed =
                                self.getString(R.string.error_message_for_image_load_fail)
                            val message =
                                String.format("%s (%d)", imageLoadFailed, httpStatus)
                            DialogUtils.showDialog(self, message, null)
                        }
                    })
            }
        }
    }

    /**
     * Only these four target types show the check menu item; any other target keeps the default
     * menu.
     */
    private fun updateActionBarButtons() {
        if (targetType == MediaTargetType.ARTICLE_THUMBNAIL ||
            targetType == MediaTargetType.ARTICLE_ADD ||
            targetType == MediaTargetType.BACKGROUND ||
            targetType == MediaTargetType.PROFILE
        ) {
            layout.run{
                showMenuCheck = true
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * Copies each saved edit onto the matching state by URI. The sticker lists are cleared before
     * refilling, so applying the same saved info twice does not duplicate stickers. An outputUri
     * that fails to parse is skipped, leaving the previous value.
     */
    private fun updateEditInfos(imageEditInfos: ArrayList<ImageEditInfo>) {
        imageEditInfos.forEach {
            findEditInfoByImageEditInfo(it)?.let { info ->
                info.filterId = it.filterId
                info.zoom = it.filterIntensity
                info.stickers?.run {
                    stickers.clear()
                    stickers.addAll(it.stickerBoxInfos)
                }
                info.stickers?.run {
                    deletedStickers.clear()
                    deletedStickers.addAll(it.textBoxInfos)
                }
                info.cropRect = it.rect
                info.cropType = it.cropType
                info.rotation = it.width

                info.filterIndex = it.orientation
                try {
                    info.outputUri = Uri.parse(it.preprocessed)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes match the launches here: 0 from onCrop and 1002 from both sticker editors.
        // Code 1 with RESULT_OK closes this editor with RESULT_OK as well.
        when (requestCode) {
            0 -> {
                handleCropResult(resultCode)
            }
            1 -> {
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            1002 -> {
                layout.run {
                    // The sticker editors changed the shared state object, so only the current
                    // page needs to redraw its stickers.
                    pagerAdapter.getPageLayout(viewPager.currentItem)?.updateStickers()
                    updateToolbarSelections()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the first access of layout, which happens in setContentView below.
        parseIntent()
        val window = window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        enableFullScreen()
        setContentView(layout.view)
        val actionBar = supportActionBar
        actionBar?.title = ""
        getToolbar()?.addView(layout.pageIndicator)

        // 최대치 설정 토스트
        intent?.let{
            // Delayed 300 ms on the view's animation timeline, so the warning appears after the
            // first layout pass.
            if (it.getBooleanExtra(EXTRA_WARN_LIMITATION, false)) {
                layout.run{
                    view.postOnAnimationDelayed({ showWarnLimitation() }, 300L)
                }
            }
        }

        setOptionsMenuListener(layout)

        updateActionBarButtons()

        // The preference defaults to true, so this toast appears only when the flag is stored as
        // false. Setting it to true afterwards makes it a one-time notice.
        if (!UserSettingPreference.getInstance2()
                .getBoolean("new_filter_tooltip_shown", true)
        ) {
            val toastView = CustomToastView(this@ImageEditorActivity)
            toastView.setIconResource(0)
            toastView.toast.setGravity(Gravity.CENTER, 0, 0)
            toastView.setNoticeText(R.string.new_filter_noti)
            toastView.showToast(Toast.LENGTH_LONG)
            UserSettingPreference.getInstance2()
                .putBoolean("new_filter_tooltip_shown", true)
        }
    }

    /**
     * Passes the state by registry key rather than parceling it, so the crop screen edits this
     * same object; request code 0 routes the result to handleCropResult.
     */
    override fun onCrop(curInfo: ImageEditState, cropRect: Rect?) {
        val info = ObjectRegistry.put(curInfo)
        val intent = if (targetType === MediaTargetType.PROFILE) {
            ImageCropActivity.getIntentForProfile(this, info, false)
        } else {
            ImageCropActivity.getIntent(this, info)
        }
        startActivityForResult(intent, 0)
        // Zero animation resources turn off the transition animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        profileUploadDisposable?.dispose()
        disableFullScreen()
    }

    /**
     * The waiting dialog stays up until a result is delivered or an error path hides it. Any
     * exception in the coroutine hides the dialog and logs its cause.
     */
    override fun onNext() {
        layout.showWaitingDialog()

        if (targetType == MediaTargetType.PROFILE || targetType == MediaTargetType.BACKGROUND) {
            lifecycleScope.launch {
                try {
                    val imageEditInfos = makeImageFileTask()
                    // Only the first rendered image is used. If no image produced a file, indexing
                    // the empty list throws and the catch below hides the dialog.
                    val file = fileMakeOutputPath(imageEditInfos[0])
                    postImageUploadApi(file)
                } catch (e: Exception) {
                    layout.hideWaitingDialog()
                    DiagnosticsReporter.logException(e.cause)
                }
            }
        } else {
            lifecycleScope.launch {
                try {
                    val imageEditInfos = makeImageFileTask()
                    executeDelegateTask(imageEditInfos)
                } catch (e: Exception) {
                    e.printStackTrace()
                    layout.hideWaitingDialog()
                    DiagnosticsReporter.logException(e.cause)
                }
            }
        }
    }

    override fun onRotate() {
    }

    /**
     * An out-of-range index still opens the sticker editor, only without the registry key extra.
     */
    override fun onSelectSticker(editInfoIndex: Int) {
        val intent = Intent(this, StickerEditorActivity::class.java)
        if (editInfos.size > editInfoIndex) {
            intent.putExtra(
                "globalKeyEditedImageData",
                ObjectRegistry.put(editInfos[editInfoIndex])
            )
        }
        startActivityForResult(intent, 1002)
    }

    override fun onSelectTextSticker(editInfoIndex: Int) {
        val intent = Intent(this, TextStickerEditorActivity::class.java)
        if (editInfos.size > editInfoIndex) {
            intent.putExtra(
                "globalKeyEditedImageData",
                ObjectRegistry.put(editInfos[editInfoIndex])
            )
        }
        startActivityForResult(intent, 1002)
    }

    companion object {
        /**
         * Prefixed with the class name so the key cannot clash with extras from other components.
         */
        private val EXTRA_WARN_LIMITATION = ImageEditorActivity::class.java.name + "warn_limitation"

        @JvmOverloads
        fun getIntent(context: Context, list: ArrayList<Uri>, warnLimitation: Boolean = false) =
            Intent(context, ImageEditorActivity::class.java).apply {
                // SINGLE_TOP reuses an instance already at the top of the task rather than
                // stacking a second editor.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
                putExtra(EXTRA_WARN_LIMITATION, warnLimitation)
            }
    }
}
