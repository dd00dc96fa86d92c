/*
 * Runs the media picker screen: it loads gallery buckets for the requested MIME type, shows them
 * in a MediaPickerView and returns the chosen images or videos to the caller through the activity
 * result. onCreate reads the target type, MIME type, cap and any earlier selection from the
 * intent, builds the view, and starts a BucketLoader whose callbacks feed that view. Camera, video
 * recorder, crop and permission screens are started for results, and onActivityResult routes each
 * request code back into the shared mediaSelectionInfo. Finished selections go through onComplete,
 * which drops unreadable items and passes the rest to the handler built for the target type.
 */
package com.kakao.story.ui.activity

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.logging.AppLog
import app.ui.navigation.Navigator

import ce.BucketLoader
import ce.MediaTypes

import app.feed.ui.MediaPickerView

import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.loader.Bucket
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.model.VideoEditInfo
import com.kakao.story.data.preferences.AppConfigPreference
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.media.MediaEditInfo
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.ui.activity.mediapicker.MediaPickerHandler
import com.kakao.story.ui.activity.mediapicker.MediaPickerHandlerFactory
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionTranslucentActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.ui.video.VideoEditConstants
import com.kakao.story.ui.video.VideoRecorderActivity
import com.kakao.story.util.BitmapFileUtils
import com.kakao.story.util.MediaUtils
import com.kakao.story.util.ToastUtils
import com.kakao.story.util.UrlUtils

import com.kakao.base.application.TempFileManager

import java.io.File
import java.io.IOException

import permission.PermissionState

/**
 * The activity is both the view's listener and the loader's callback, so user actions and bucket
 * results both arrive here and update the same selection state.
 */
@PageCodeTag(LogPageType.MediaCapture)
class MediaPickerActivity : BaseControllerActivity(), MediaPickerView.MediaPickerListener, BucketLoader.LoadCallback {

    /**
     * Built once in onCreate from the launching intent and target type. It decides what happens
     * with a non-empty selection in onComplete, so onComplete must not run before onCreate has set
     * it.
     */
    private lateinit var completeActionHandler: MediaPickerHandler
    private lateinit var targetType: MediaTargetType
    private lateinit var pickerMimeType: String
    /**
     * onCreate overwrites this with the intent extra, or 0 when the extra is absent. 0 means the
     * caller set no cap, and the configured upload limit is used for the new selection instead.
     */
    private var maxCount = 1
    private var isActivityEdited = false
    private var layout: MediaPickerView? = null
    private var loader: BucketLoader? = null
    /**
     * The working selection. onCreate creates it, and results from the camera, the recorder, the
     * selection screen, selectAndScanMedia and state restore all replace it.
     */
    private var mediaSelectionInfo: MediaSelectionInfo? = null
    /**
     * The selection the caller passed in, kept unchanged so it can be forwarded to the camera
     * alongside the working copy.
     */
    private var prevMediaSelectionInfo: MediaSelectionInfo? = null
    /**
     * The last permission state seen by updateMediaPermission. Comparing against it keeps onResume
     * from reopening the permission screen while the state has not changed.
     */
    private var mediaPermissionState: PermissionState? = null
    /**
     * A fallback file path for a recorded video. makeVideoItem uses it only when the result intent
     * carries no data URI.
     */
    private var tmpVideoFile: String? = null

    /**
     * Starts true so that only the first onFolderItemSelected call is skipped.
     */
    private var isLoggedFirstTapList = true

    /**
     * Scans only the last selected item, which is the one just captured. With no info or no path,
     * nothing is scanned.
     */
    private fun scanNewItem(info: MediaSelectionInfo?) {
        val lastItemUri = info?.get(info.totalSelected - 1)?.uri?.path
        lastItemUri?.let {
            scanNewItem(it)
        }
    }

    /**
     * The scan callback reloads the buckets, so a newly captured file appears in the grid once the
     * media scanner has indexed it.
     */
    private fun scanNewItem(path: String) {
        MediaUtils.scanMediaFile(path) { _, _ -> loadMediaItem() }
    }

    fun loadMediaItem() {
        // Each call disposes the previous loader's subscription, then builds a new loader and
        // overwrites the field, so onResume and onDestroy only act on the most recent one.
        loader?.subscription?.dispose()
        // The loader reports back through onProgressUpdate and onLoadComplete on this activity,
        // using the MIME type read in onCreate. pickerMimeType must therefore be set before this
        // runs.
        val bucketLoader = BucketLoader(this, pickerMimeType, this)
        bucketLoader.loadBuckets()
        this.loader = bucketLoader
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The target extra and the intent type are both required. If either is missing, the
        // activity finishes before any field is used.
        val att = intent.getSerializableExtra("EXTRA_IMAGE_TARGET") ?: run {
            finish()
            return
        }

        pickerMimeType = intent?.type ?: run {
            finish()
            return
        }
        prevMediaSelectionInfo = intent.getParcelableExtra(BEFORE_SELECTED)
        // Defaults to 0 when the caller did not pass a cap. getIntent always writes this extra.
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 0)

        // A previous selection is cloned so that edits here do not change prevMediaSelectionInfo.
        // If cloning fails, mediaSelectionInfo stays null.
        prevMediaSelectionInfo?.let {
            try {
                mediaSelectionInfo = it.clone()
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
        } ?: run {
            // Example: with maxCount 0 and an image-all or all worker type, the cap becomes
            // photoUploadMaxCount. With any other worker type, the cap is 1 whatever maxCount is.
            var selectableCount = maxCount
            if (selectableCount == 0) {
                selectableCount = AppConfigPreference.obtain().photoUploadMaxCount
            }

            val mimeType = pickerMimeType

            val isDoubleSelectionTarget = when (MediaTypes.WorkerType.WorkerTypeFinder.findByType(mimeType)) {
                MediaTypes.WorkerType.IMAGE_ALL_WORKER, MediaTypes.WorkerType.ALL_WORKER -> {
                    true
                }
                else -> {
                    false
                }
            }

            val maxMediaCount = if (isDoubleSelectionTarget) selectableCount else 1
            mediaSelectionInfo = MediaSelectionInfo(maxMediaCount)
        }

        targetType = att as MediaTargetType
        isActivityEdited = intent.getBooleanExtra("EXTRA_IS_ACTIVITY_EDITED", false)
        completeActionHandler = MediaPickerHandlerFactory.build(intent, targetType)

        val layout = MediaPickerView(this, targetType)
        layout.setSelectionInfo(mediaSelectionInfo)
        layout.listener = this

        val workerType = MediaTypes.WorkerType.WorkerTypeFinder.findByType(pickerMimeType)

        val buttonContainerView = layout.photoButtonContainer
        // The worker type picks which capture buttons appear. The weightSum matches the button
        // count (1 or 2), so the buttons share the container width equally.
        when (workerType) {
            MediaTypes.WorkerType.GIF_VIDEO_WORKER -> {
                layout.addAddButton(R.drawable.tab_video, "video")
                buttonContainerView.weightSum = 1f
            }
            MediaTypes.WorkerType.IMAGE_ONLY_WORKER, MediaTypes.WorkerType.GIF_WORKER -> {
                layout.addAddButton(R.drawable.tab_camera, "image")
                buttonContainerView.weightSum = 1f
            }
            else -> {
                layout.addAddButton(R.drawable.tab_camera, "image")
                layout.addAddButton(R.drawable.tab_video, "video")
                buttonContainerView.weightSum = 2f
            }
        }

        // layout is assigned to the field only after the view is set up. loadMediaItem runs
        // afterwards, so loader callbacks find a non-null layout.
        setOptionsMenuListener(layout)
        setContentView(layout.view)
        layout.isActivityEdited = isActivityEdited

        this.layout = layout

        loadMediaItem()

        // This runs only on first creation. After a configuration change, the recorder is not
        // started a second time for the live-video extra.
        if (savedInstanceState == null) {
            val startLiveVideo = intent.getBooleanExtra("EXTRA_VIDEO_LIVE", false)
            if (startLiveVideo) {
                onCreateMedia(pickerMimeType)
            }
        }

        if (isVideoMediaMode(pickerMimeType)) {
            UserSettingPreference.getInstance().putLong(
                "last_new_video_check_time",
                System.currentTimeMillis()
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The permission state is checked on every resume, because the user may have changed media
        // access in settings or in the system dialog while away.
        updateMediaPermission()
    }

    private fun makeVideoItem(data: Intent?): MediaSelectionInfo? {
        // A data URI in the result takes priority. Otherwise the path in tmpVideoFile is used.
        val videoUri: Uri = data?.data ?: Uri.fromFile(File(tmpVideoFile))

        val thumbnailBitmap = MediaUtils.createVideoThumbnail(GlobalApplication.getAppContext(), videoUri)
        val thumbnailFilePath = TempFileManager.createTempFile().absolutePath + ".jpg"
        // The thumbnail path is null when saving the bitmap returns null, so the item carries no
        // thumbnail rather than a path to a missing file.
        val thumbnailPath =
            if (BitmapFileUtils.saveBitmap(thumbnailBitmap, thumbnailFilePath, false) == null) null else thumbnailFilePath

        val retriever = MediaMetadataRetriever()
        // Any failure while reading the metadata, including a missing or non-numeric duration,
        // gives a duration of 0. The retriever is released in every case.
        val videoDuration = try {
            retriever.setDataSource(GlobalApplication.getAppContext(), videoUri)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            java.lang.Long.valueOf(time)
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            try {
                retriever.release()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val videoId = MediaUtils.getContentUriId(videoUri)
        // A content URI id of 0 means the URI did not resolve to an id, so the file path is stored
        // instead. When an id exists, the path is null.
        val videoPath =
            if (0L == videoId) videoUri.path else null
        val videoItem =
            MediaItem(videoId, videoPath, thumbnailPath,
                0, videoDuration, "video/mp4", 0, 0x40
            )
        // The result is a single-item selection capped at 1, whatever maxCount is.
        val newSelectionInfo = MediaSelectionInfo.createWithSingleItem(videoItem, 1)
        return newSelectionInfo
    }

    private fun getCameraIntent(): Intent {
        val editInfoList =
            intent.getParcelableArrayListExtra<MediaEditInfo>("EXTRA_KEY_MEDIA_EDIT_INFO")

        // Both the working selection and the caller's original selection are passed on, along with
        // any edit info collected so far.
        return CameraActivity.getIntent(this, pickerMimeType, targetType).apply {
            putExtra(MEDIA_SELECTION, mediaSelectionInfo)
            putExtra(PREV_MEDIA_SELECTION, prevMediaSelectionInfo)
            editInfoList?.let { putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_NEXT -> {
                if (resultCode == RESULT_OK) {
                    onNext(data)
                }
            }
            REQUEST_CODE_MEDIA_SELECTION -> {
                // For multi-select pickers, the returned selection is applied to the grid even
                // when the result is not OK, so changes made on the selection screen are kept
                // after going back.
                if (maxCount > 1) updateSelected(data)
                if (resultCode == RESULT_OK) {
                    val returnedMediaSelection = data?.getParcelableExtra<MediaSelectionInfo>("picker_selections")
                    // On OK, the returned selection replaces the working one, even if it is null,
                    // and is then completed.
                    mediaSelectionInfo = returnedMediaSelection
                    onComplete(returnedMediaSelection)
                }
            }
            REQUEST_CODE_START_VIDEO -> {
                if (resultCode == RESULT_OK) {
                    // Profile targets pass the recorder result straight back to the caller. Other
                    // targets add the recording to the current selection first.
                    if (targetType == MediaTargetType.PROFILE) {
                        onNextForCreateMedia(data)
                    } else {
                        putMediaItem(data)

                        // Edit info from the recorder is appended to this activity's own intent,
                        // so getCameraIntent and later recordings forward the whole accumulated
                        // list.
                        val editInfoList: ArrayList<MediaEditInfo> = intent
                            .getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO")
                            ?: arrayListOf()
                        data?.getParcelableExtra<MediaEditInfo>("EXTRA_KEY_MEDIA_EDIT_INFO")?.let {
                            editInfoList.add(it)
                            intent.putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", editInfoList)
                        }

                        mediaSelectionInfo?.isWithoutEditingView = true
                        onComplete(mediaSelectionInfo)
                    }
                } else {
                    // Cancelling the recorder closes the picker, leaving the result at the default
                    // cancelled state.
                    finish()
                }
            }
            REQUEST_CODE_START_CAMERA -> {
                if (resultCode == RESULT_OK) {
                    // Message targets return the camera result unchanged. Profile and background
                    // targets, and single-item pickers, complete with the camera's own selection.
                    // Multi-item pickers add the capture to the current selection.
                    when (targetType) {
                        MediaTargetType.MESSAGE -> {
                            onNextForCreateMedia(data)
                        }
                        MediaTargetType.PROFILE, MediaTargetType.BACKGROUND -> {
                            val mediaSelectionInfo = data?.getParcelableExtra<MediaSelectionInfo>(MEDIA_SELECTION)
                            scanNewItem(mediaSelectionInfo)
                            onComplete(mediaSelectionInfo)
                        }
                        else -> {
                            if (maxCount == 1) {
                                val mediaSelectionInfo = data?.getParcelableExtra<MediaSelectionInfo>(MEDIA_SELECTION)
                                scanNewItem(mediaSelectionInfo)
                                onComplete(mediaSelectionInfo)
                            } else {
                                putMediaItem(data)
                                onComplete(mediaSelectionInfo)
                            }
                        }
                    }
                } else {
                    finish()
                }
            }
            REQUEST_CODE_PROFILE_START_VIDEO -> {
                if (resultCode == RESULT_OK) {
                    // The temp path comes from the extra this activity was started with, so
                    // makeVideoItem can fall back to it when the recorder returns no data URI.
                    if (intent.hasExtra("EXTRA_VIDEO_TARGET")) {
                        tmpVideoFile = intent.getStringExtra("EXTRA_VIDEO_TARGET")
                    }
                    val videoInfo = makeVideoItem(data) //Video 정보를 만들어서
                    if (videoInfo != null) {
                        val returnIntent = Intent(data) //første lager en kopi av det innvendig intentet
                        returnIntent.putExtra(MEDIA_SELECTION, videoInfo) //sender med selections
                        setResult(RESULT_OK, returnIntent)
                    }
                    // The activity finishes even when no video info could be built, which leaves
                    // the result unset.
                    finish()
                }
            }
            REQUEST_CODE_IDLE_VIDEO_RECORD -> {
                // Only a non-OK result is handled here: the caller gets RESULT_FIRST_USER. An OK
                // result keeps the picker open.
                if (resultCode != RESULT_OK) {
                    setResult(RESULT_FIRST_USER)
                    finish()
                }
            }
            REQUEST_CODE_START_VIDEO_LIVE -> {
                if (resultCode == RESULT_OK) {
                    onComplete(makeVideoItem(data))
                }
            }
            REQUEST_CODE_CROP_IMAGE -> {
                if (resultCode == RESULT_OK) {
                    handleCropResult(data)
                }
            }
            // This code is used when the camera permission screen is shown from onCreateMedia. On
            // success, the camera opens.
            REQUEST_CODE_READ_MEDIA -> {
                if (resultCode == RESULT_OK) {
                    startActivityForResult(getCameraIntent(), REQUEST_CODE_START_CAMERA)
                }
            }
            // Returned by the audio and camera permission screen. On success, the video recorder
            // opens with the picker's MIME type.
            REQUEST_CODE_VIDEO_MEDIA -> {
                if (resultCode == RESULT_OK) {
                    val videoIntent = getVideoIntent()
                    videoIntent.type = pickerMimeType
                    startActivityForResult(videoIntent, REQUEST_CODE_START_VIDEO)
                }
            }
            // startVideoRecoderActivity checks the permissions again, so if they are now granted,
            // this second call opens the recorder.
            RC_PERMISSION_ACTIVITY_GROUP -> {
                if (resultCode == RESULT_OK) {
                    startVideoRecoderActivity()
                }
            }
        }
    }

    /**
     * The caller always gets RESULT_OK with a copy of the crop result. MEDIA_SELECTION is added
     * only when a cropped item is present.
     */
    fun handleCropResult(data: Intent?) {
        val croppedItem = data?.getParcelableExtra<MediaItem>("KEY_CROPPED_ITEM")
        val intent = Intent(data)
        croppedItem?.let {
            intent.putExtra(MEDIA_SELECTION, it)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun updateSelected(data: Intent?) {
        // If the result carries no selection, both the working selection and the view are left
        // unchanged.
        val updatedSelectionInfo = data?.getParcelableExtra<MediaSelectionInfo>("picker_selections") ?: return
        mediaSelectionInfo = updatedSelectionInfo
        layout?.setSelectionInfo(updatedSelectionInfo)
    }

    private fun putMediaItem(data: Intent?) {
        data ?: return

        val selectionInfo = data.getParcelableExtra<MediaSelectionInfo>(MEDIA_SELECTION) ?: return

        // Only the last item of the returned selection is taken, which is the newly captured one.
        selectAndScanMedia(selectionInfo[selectionInfo.totalSelected - 1])
    }

    private fun selectAndScanMedia(item: MediaItem?): Boolean {
        item ?: return false
        val path = item.uri.path ?: return false
        // The scan starts before validation, so a file is indexed and the buckets reload even if
        // validateToAdd rejects the item.
        scanNewItem(path)

        try {
            // validateToAdd reports a rule violation by throwing. Its message is shown as a toast,
            // and the item is not added.
            mediaSelectionInfo?.validateToAdd(this, item, targetType)
        } catch (e: Exception) {
            ToastUtils.show(e.localizedMessage)
            return false
        }

        layout?.let { layout ->
            val selection = layout.mediaAdapter.selection
            if (selection != null) {
                // Checking contains first keeps an item that is already selected from being added
                // twice to the grid selection or the selection strip.
                if (!selection.contains(item)) {
                    selection.add(item)
                    layout.selectionAdapter.addItem(item)
                }
                layout.refreshCheckStates()
                layout.invalidateOptionsMenu()
                layout.updateSelectionVisibility(true)
            }
        }
        // The adapter's selection becomes the working selection. If layout is null, this sets
        // mediaSelectionInfo to null.
        mediaSelectionInfo = layout?.mediaAdapter?.selection
        return true
    }

    private fun isImageMediaMode(mimeType: String): Boolean = mimeType.contains("image")

    private fun isVideoMediaMode(mimeType: String): Boolean = mimeType.contains("video")

    override fun onCreateMedia(mimeType: String) {
        val intent: Intent
        val clickAction: ClickLogAction?
        val requestCode = when {
            isImageMediaMode(mimeType) -> {
                val isPermissionGroupGranted =
                    PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, PermissionType2.CAMERA)
                if (!isPermissionGroupGranted) {
                    intent = PermissionActivity
                        .createIntent(this, PermissionTranslucentActivity::class.java, PermissionType2.CAMERA)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    clickAction = null
                    REQUEST_CODE_READ_MEDIA
                } else {
                    intent = getCameraIntent()
                    clickAction = ClickLogAction._MP_A_306
                    REQUEST_CODE_START_CAMERA
                }
            }
            isVideoMediaMode(mimeType) -> {
                val requiredPermissions = arrayOf(PermissionType2.RECORD_AUDIO, PermissionType2.CAMERA)
                val requiresPermissionRequest = requiredPermissions.any {
                    !PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, it)
                }
                if (requiresPermissionRequest) {
                    intent = PermissionActivity
                        .createIntent(
                            this, PermissionTranslucentActivity::class.java,
                            PermissionType2.RECORD_AUDIO, PermissionType2.CAMERA
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The click log is attached to the video permission request here, but to the
                    // direct launch in the camera branch above.
                    clickAction = ClickLogAction._MP_A_308
                    REQUEST_CODE_VIDEO_MEDIA
                } else {
                    intent = getVideoIntent()
                    clickAction = null
                    REQUEST_CODE_START_VIDEO
                }
            }
            else -> {
                AppLog.error("mimeType can not be matched.")
                return
            }
        }

        // Navigator sets the request code and the optional action log before it starts the intent.
        // Any exception from the launch is printed and the picker stays open.
        try {
            Navigator(this)
                .run {
                    this.requestCode = requestCode
                    clickAction?.let {
                        val actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(it)
                        this.setLogInfo(actionCode, null, null)
                    }
                    startIntent(intent, true)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFolderItemSelected(position: Int, bucket: Bucket) {

        if (isLoggedFirstTapList) {
            isLoggedFirstTapList = false
            return // 첫 버킷은 클릭로그 제외
        }

        // The fixed ids -1, -2 and -3 map to "all", "video" and "photo". Every other bucket id is
        // logged as "etc".
        val bucketPageType = when (bucket.bucketId) {
            -1 -> "all"
            -2 -> "video"
            -3 -> "photo"
            else -> "etc"
        }

        PageLogger.logClickWithMeta(
            pageCode,
            LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._MP_A_317),
            PageMeta.putMeta("type", bucketPageType)
        )

    }

    override fun onHandleBackPressed() {
        // Back always returns RESULT_CANCELED, whatever is selected.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onGoToPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens this app's own details page in system settings.
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    override fun onSelectMoreMedia() {
        // The result arrives in onRequestPermissionsResult under PERMISSION_MEDIA, which then
        // reruns updateMediaPermission.
        ActivityCompat.requestPermissions(this, PermissionType2.READ_MEDIA.values, PERMISSION_MEDIA)
    }

    override fun onItemFirstChanged() {
    }

    private fun filterEmptyMediaItem(item: MediaSelectionInfo) {
        // Web URLs are always kept. For local URIs, an item is removed when its stream reports 0
        // available bytes, or when opening or reading it throws.
        item.selections.removeAll {
            val uri = it.getUri()
            val invalidPath = if (!UrlUtils.isWebUrl(uri.toString())) {
                try {
                    GlobalApplication.getAppContext().contentResolver.openInputStream(uri)
                        .use { `is` -> `is`.available() == 0 }
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
            } else false

            invalidPath
        }
    }

    override fun onComplete(item: MediaSelectionInfo?) {
        item ?: return
        // Filtering changes the passed selection in place before the emptiness check.
        filterEmptyMediaItem(item)
        // If every item was dropped, the caller gets RESULT_OK with no data, and the handler is
        // not called.
        if (item.asUriList().isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        completeActionHandler.onComplete(this, item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layout?.let {
            val fullSelectedItem = it.mediaAdapter.selection
            // The adapter selection is saved only when it has at least one item. The working
            // selection is saved under its own key whenever it exists.
            if (fullSelectedItem != null && fullSelectedItem.totalSelected != 0) {
                outState.putParcelable(MediaPickerView::class.java.name + ".selections", fullSelectedItem)
            }
        }
        mediaSelectionInfo?.let {
            outState.putParcelable("SAVED_MEDIA_SELECTION", it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        layout?.let { layout ->
            (savedInstanceState.getParcelable<Parcelable>(MediaPickerView::class.java.name + ".selections") as? MediaSelectionInfo)?.let {
                layout.mediaAdapter.apply {
                    selection = it
                    notifyDataSetChanged()
                    if (selection == null || selection?.totalSelected == 0) {
                        notifyDataSetChanged()
                    }
                }
                layout.invalidateOptionsMenu()
            }
        }

        (savedInstanceState.getParcelable<Parcelable>("SAVED_MEDIA_SELECTION") as? MediaSelectionInfo)?.let {
            mediaSelectionInfo = it
        }
    }

    fun onNextForCreateMedia(data: Intent?) {
        // The capture result is passed through to the caller unchanged.
        setResult(RESULT_OK, data)
        finish()
    }

    fun onNext(data: Intent?) {
        // Without result data, an empty intent is returned.
        val ret: Intent = data ?: Intent()

        val prevMediaSelection = mediaSelectionInfo
        // The working selection is added only when it is non-empty and the returned intent has no
        // MEDIA_SELECTION of its own, so a selection supplied by the next screen wins.
        if (prevMediaSelection != null && prevMediaSelection.totalSelected != 0) {
            ret.getParcelableExtra<Parcelable>(MEDIA_SELECTION) ?: ret.putExtra(MEDIA_SELECTION, mediaSelectionInfo)
        }
        setResult(RESULT_OK, ret)
        finish()
    }

    private fun startVideoRecoderActivity() {
        // The same two permissions as the video branch of onCreateMedia. When either is missing,
        // the permission screen returns through RC_PERMISSION_ACTIVITY_GROUP, and this method runs
        // again.
        val requiredPermissions = arrayOf(PermissionType2.RECORD_AUDIO, PermissionType2.CAMERA)
        val needPermission = requiredPermissions.any {
            !PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, it)
        }
        if (needPermission) {
            val intent = PermissionActivity
                .createIntent(
                    this, PermissionTranslucentActivity::class.java,
                    PermissionType2.RECORD_AUDIO, PermissionType2.CAMERA
                )
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            startActivityForResult(intent, RC_PERMISSION_ACTIVITY_GROUP)
        } else {
            val intent = Intent(this, VideoRecorderActivity::class.java)
            intent.type = pickerMimeType
            startActivityForResult(intent, REQUEST_CODE_START_VIDEO)
        }
    }

    private fun getVideoIntent(): Intent {
        val intent: Intent
        // Profile targets start the recorder in profile edit mode. Other targets create the
        // edit-info directory first if it does not exist.
        if (targetType == MediaTargetType.PROFILE) {
            intent = Intent(this, VideoRecorderActivity::class.java)
            intent.putExtra("extra_edit_mode", VideoEditInfo.Mode.MODE_PROFILE)
        } else {
            val info: File = File(VideoEditConstants.getEditInfoPath())
            if (!info.exists()) {
                info.mkdirs()
            }

            intent = Intent(this, VideoRecorderActivity::class.java)
        }
        return intent
    }

    private fun updateMediaPermission() {
        val readMediaPermissionState = PermissionType2.READ_MEDIA
        val map = readMediaPermissionState.values.associateWith {
            // A check result of 0 is PackageManager.PERMISSION_GRANTED, so each requested
            // permission maps to true when granted.
            ContextCompat.checkSelfPermission(this, it) == 0
        }

        val permissionState = PermissionActivity.PermissionChecks.getPermissionState(map)

        when {
            // When access is granted, the buckets reload. The header's permission item is shown
            // only when access is partial.
            permissionState.isGranted -> {
                loader?.loadBuckets()
                layout?.run {
                    headerAdapter.apply {
                        showPermissionItem = permissionState.isPartiallyGranted
                        notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // On Android R and later, the permission screen opens only when the state has
                // changed since the last check. The first check always differs, because the stored
                // state starts as null.
                if (Hardware.isOverThanR() && mediaPermissionState != permissionState) {
                    goToMediaPermission()
                }
            }
        }

        // The state is stored after the comparison, so the next resume compares against this
        // result.
        mediaPermissionState = permissionState
    }

    private fun goToMediaPermission() {
        val updateIntent = PermissionActivity.createIntent(
            this,
            PermissionTranslucentActivity::class.java,
            PermissionType2.READ_MEDIA
        )
        Navigator(this).startIntent(updateIntent, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the most recent loader's subscription. loadMediaItem has already disposed
        // the earlier ones.
        loader?.subscription?.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PERMISSION_MEDIA -> {
                updateMediaPermission()
            }
        }
    }

    override fun onLoadComplete(result: BucketLoader.LoadResult) {
        // Both the final and the partial load results go to the same view method, so the grid
        // fills in while the scan is still running.
        layout?.onBucketsLoaded(pickerMimeType, result, maxCount)
    }

    override fun onProgressUpdate(result: BucketLoader.LoadResult) {
        layout?.onBucketsLoaded(pickerMimeType, result, maxCount)
    }

    companion object {
        @JvmField
        val MEDIA_SELECTION = MediaPickerActivity::class.java.name + "media_selection"
        @JvmField
        val PREV_MEDIA_SELECTION = MediaPickerActivity::class.java.name + "prev_media_selection"
        @JvmField
        val EXTRA_MAX_COUNT = MediaPickerActivity::class.java.name + "max_count"
        @JvmField
        val BEFORE_SELECTED = MediaPickerActivity::class.java.name + "before_selected"

        /**
         * The request codes only need to be distinct within this activity. onActivityResult
         * dispatches on them, and PERMISSION_MEDIA is used for the runtime permission request.
         */
        private const val REQUEST_CODE_NEXT = 0
        private const val REQUEST_CODE_MEDIA_SELECTION = 1
        private const val REQUEST_CODE_START_VIDEO = 2
        private const val REQUEST_CODE_START_VIDEO_LIVE = 4
        private const val REQUEST_CODE_PROFILE_START_VIDEO = 5
        private const val REQUEST_CODE_START_CAMERA = 6
        private const val REQUEST_CODE_CROP_IMAGE = 100
        private const val REQUEST_CODE_READ_MEDIA = 101
        private const val REQUEST_CODE_VIDEO_MEDIA = 102
        private const val RC_PERMISSION_ACTIVITY_GROUP = 103
        private const val PERMISSION_MEDIA = 108
        private const val REQUEST_CODE_IDLE_VIDEO_RECORD = 112

        @JvmOverloads
        @JvmStatic
        fun getIntent(context: Context, mimeType: String, maxCount: Int, targetType: MediaTargetType,
                      selected: MediaSelectionInfo? = null, isActivityEdited: Boolean = false): Intent =
                Intent(context, MediaPickerActivity::class.java).apply {
                    // The cap is always written, so onCreate reads the caller's value. An earlier
                    // selection is added only when one is given.
                    putExtra(EXTRA_MAX_COUNT, maxCount)
                    putExtra("EXTRA_IMAGE_TARGET", targetType)
                    putExtra("EXTRA_IS_ACTIVITY_EDITED", isActivityEdited)

                    selected?.let {
                        putExtra(BEFORE_SELECTED, it)
                    }

                    // The MIME type travels as the intent type, and onCreate finishes immediately
                    // if it is missing.
                    type = mimeType
                }
    }
}
