/*
 * Opens an existing post for editing. It shows the article passed through the object registry,
 * then fetches tag data and fresh content on IO before swapping in the new model. On posting,
 * onPost runs readiness, upload-size, concurrent-upload and permission checks in turn; doPost may
 * ask about video over non-Wi-Fi, and processPost submits an update posting model to the shared
 * PostingManager. Upload progress and the final result come back as main-thread events.
 * origMediaPath, captured in setCurrentModel, travels with the posting model, and cancel stops
 * both the pending future and the stored posting model.
 */
package com.kakao.story.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Menu
import android.view.View
import android.widget.ProgressBar
import app.api2.ApiCallback
import app.api2.StoryApi
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityModel.Permission
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.HashtagEffectModel
import com.kakao.story.data.model.WriteArticleModel
import com.kakao.story.data.model.posting.PostingModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.UrlUtils
import com.kakao.story.util.DialogUtilsKt.showConfirmDialog as showDialog
import event.ProgressInfo
import event.StringFlagEvent
import app.feed.PostingManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.api3.ScrapService
import text.StringFormatter

@PageCodeTag(LogPageType.PostEdit)
class UpdateArticleActivity : WriteArticleActivity() {
    /**
     * Set only by onClickUploadCancel and reset at the start of each onPost, so a failure event
     * that follows a user cancel does not show the failure dialog.
     */
    private var isCanceledByUser = false

    /**
     * Null until processPost runs; kept so onClickUploadCancel can cancel the posting that was
     * last submitted.
     */
    private var postingModel: PostingModel? = null

    /**
     * 기존 게시물의 미디어 경로.<br></br>
     * buildPostingModel에서 UpdatingModel에 세팅한다.
     */
    private var origMediaPath: List<String> = mutableListOf()

    /**
     * The waiting dialog is hidden for every result. A true flag sets RESULT_OK and closes the
     * screen; a false flag shows the failure dialog only when the user did not cancel and the
     * event value is null, and otherwise only hides the dialog.
     */
    fun onEventMainThread(articleUpdatedWithMediaEvent: StringFlagEvent) {
        layout.hideWaitingDialog()
        if (articleUpdatedWithMediaEvent.flag) {
            setResult(RESULT_OK)
            finish()
        } else if (!isCanceledByUser && articleUpdatedWithMediaEvent.value == null) {
            DialogHelper.showMessageWithAction(
                self,
                R.string.message_for_article_update_failure,
                null
            )
        }
    }

    /**
     * Does nothing when no dialog exists or the current dialog layout has no upload_progress bar.
     */
    fun onEventMainThread(event: ProgressInfo) {
        layout.also {
            if (it.waitingDialogHelper.getDialog() == null) {
                return
            }

            val uploadProgress =
                it.waitingDialogHelper.getDialog().findViewById<ProgressBar?>(R.id.upload_progress)

            if (uploadProgress == null) {
                return
            }

            val state = event.state
            val maxProgress = event.total
            when (state) {
                ProgressInfo.ProgressState.START -> {
                    uploadProgress.visibility = View.VISIBLE
                    uploadProgress.max = maxProgress
                    uploadProgress.progress = 0
                }

                ProgressInfo.ProgressState.PROGRESS -> {
                    uploadProgress.visibility = View.VISIBLE
                    val progressValue = event.current
                    // Example: total 0, current 0 steps the bar by one per event; total 10,
                    // current 0 sets max 10 and steps by one; total 10, current 4 sets the bar to
                    // 4 of 10.
                    if (maxProgress == 0 && progressValue == 0) {
                        uploadProgress.progress = uploadProgress.progress + 1
                    } else if (progressValue == 0) {
                        uploadProgress.max = maxProgress
                        uploadProgress.progress = uploadProgress.progress + 1
                    } else {
                        uploadProgress.max = maxProgress
                        uploadProgress.progress = progressValue
                    }
                }

                ProgressInfo.ProgressState.INDETERMINATE -> {
                    uploadProgress.visibility = View.VISIBLE
                }
                // 업로드 작업이 끝나고, 포스팅 요청을 한 상황.
                ProgressInfo.ProgressState.SUCCESS -> {
                    uploadProgress.visibility = View.VISIBLE
                    // Fills the bar regardless of the event's counts, since the server request is
                    // already under way.
                    uploadProgress.max = 100
                    uploadProgress.progress = 100
                }

                ProgressInfo.ProgressState.END -> Unit // No operation
            }
        }
    }

    /**
     * Blocks only when new local media is being added while the shared PostingManager still holds
     * futures; a text-only edit passes even if other uploads are running.
     */
    private fun checkAddedMedia(photoAddition: Boolean): Boolean {
        if (photoAddition && PostingManager.SingletonHolder.INSTANCE.futures.isNotEmpty()) {
            DialogHelper.showMessageWithAction(
                self,
                R.string.message_for_other_uploading_in_progress,
                null
            )
            return true
        }
        return false
    }

    /**
     * Returns true for a must-read post whose original permission was partial and whose new
     * permission is not. The confirm action calls doPost directly, so the earlier checks are not
     * repeated. A null original permission always passes.
     */
    private fun checkNotPermission(
        originalPermission: Permission?,
        photoAddition: Boolean
    ): Boolean {
        if (originalPermission != null) {
            val currentPermission = originalPermission
            if (currentPermission.isPartial() && model.isMustRead() &&
                !model.permission.isPartial()
            ) {
                showDialog(
                    this,
                    0,
                    R.string.dialog_change_permission_which_is_must_read,
                    { doPost(photoAddition, originalPermission) },
                    null
                )
                return true
            }
        }
        return false
    }

    /**
     * Both conditions are needed: a not-ready model with null components is not stopped here.
     */
    private fun checkNotReadness(): Boolean {
        val components = model.components
        if (!model.checkReadiness() && components != null) {
            showEmptyAlert(components)
            return true
        }
        return false
    }

    /**
     * On an upload error, scrolls to the failing thumbnail and shows a tooltip whose message fills
     * its "size" argument with 800.
     */
    private fun checkNotUploadable(): Boolean {
        model.checkUploadNotAvailable()?.let {
            layout.scrollToThumbnail(it.componentIndex)

            val text = StringFormatter.from(GlobalApplication.getAppContext().resources, it.errorMsg.resId)
                .putInt(800, "size")
                .build().toString()
            layout.tooltipView.apply {
                setIconResource(0)
                setNoticeText(text)
                showToast(0)
            }
            return true
        }
        return false
    }

    /**
     * Asks for confirmation only when local media is added, the current network is not Wi-Fi and
     * the model contains video; cancelling does nothing and leaves the editor open.
     */
    private fun doPost(photoAddition: Boolean, originalPermission: Permission?) {
        if (photoAddition &&
            NetworkConnectivityReceiver.currentNetworkType != NetworkConnectivityReceiver.NetworkType.WIFI &&
            model.containVideo()
        ) {
            showDialog(
                this,
                -1,
                R.string.message_upload_3g,
                { processPost(photoAddition, originalPermission) },
                {},
                R.string.ok,
                R.string.cancel
            )
        } else {
            processPost(photoAddition, originalPermission)
        }
    }

    /**
     * True when at least one media path is not a web URL; an edit that keeps only web-URL media
     * skips the cancellable upload dialog and the concurrent-upload check.
     */
    private fun existsPhotoAddition(): Boolean =
        mediaPath.firstOrNull { !UrlUtils.isWebUrl(it) } != null

    /**
     * The dialog is dismissed and given waiting_dialog_layout before it is shown. Both fetches
     * start before either is awaited, so they overlap. A null activity id ends the screen; a null
     * content model keeps the model built from the intent.
     */
    private fun fetchData() {
        CoroutineScope(Dispatchers.Main).launch {
            layout.apply {
                waitingDialogHelper
                    .also { dialogHelper ->
                        dialogHelper.dismiss2()
                        dialogHelper.layoutRes = R.layout.waiting_dialog_layout
                        dialogHelper.getDialog().setContentView(dialogHelper.layoutRes)
                    }
                waitingDialogHelper
                    .show2(
                        R.string.message_for_waiting_dialog,
                        true,
                        null
                    )
            }

            val fetchTag = async(Dispatchers.IO) { fetchWithTags() }
            val fetchUpdate = async(Dispatchers.IO) { fetchUpdateModel() }
            val activityId = fetchTag.await()
            val updatedModel = fetchUpdate.await()

            if (activityId == null) {
                layout.hideWaitingDialog()
                layout.showTooltip(R.string.message_temporal_problem_try_again)
                finish()
                return@launch
            }

            updatedModel?.also {
                setCurrentModel(it)
            }
            model.update()
            layout.hideWaitingDialog()
        }
    }

    /**
     * Bridges the Retrofit callback into a suspend call; an API error or a null body resumes with
     * null. The callback's model parameter shadows the activity's model.
     */
    private suspend fun fetchUpdateModel(): WriteArticleModel? =
        suspendCoroutine { continuation ->
            StoryApi.apiRetrofit.create(ScrapService::class.java)
                .getActivityContent(model.activityId)
                .enqueue(object : ApiCallback<ActivityModel?>() {
                    override fun onApiSuccess(model: ActivityModel?) {
                        continuation.resume(model?.toWriteArticleModel())
                    }

                    override fun onApiNotSuccess(apiErrorCode: Int, message: Any?) {
                        continuation.resume(null)
                    }
                })
        }

    /**
     * Resumes with the model's activityId once the model's tag fetch reports back.
     */
    private suspend fun fetchWithTags(): String? =
        suspendCoroutine { continuation ->
            model.fetchWithTags {
                continuation.resume(model.activityId)
            }
        }

    /**
     * Empty unless the model is a media type; otherwise the uri strings of components holding a
     * MediaItem, in component order.
     */
    private val mediaPath: List<String>
        /**
         * 현재 컴포넌트 중 미디어 항목의 uri 경로를 가져온다.<br></br>
         * setCurrentModel에서 이 값을 기존 path로 저장한다.
         */
        get() {
            val nativePaths = mutableListOf<String>()
            if (model.isMediaType()) {
                val obs = model.components
                    .filter { it.`object` is MediaItem }
                    .map { (it.`object` as MediaItem).uri.toString() }
                nativePaths.addAll(obs)
            }
            return nativePaths
        }

    /**
     * When the original permission is neither public nor friends-only, enableShare is reset from
     * user settings for the new permission: the public setting for public, the friends setting for
     * friends-only. Any other combination leaves enableShare unchanged.
     */
    private fun processPost(photoAddition: Boolean, originalPermission: Permission?) {
        originalPermission?.let {
            val currentPermission = it
            if (!currentPermission.isPublic() && !currentPermission.isFriendsOnly()) {
                val originalPermissionPrivate = model.permission
                if (originalPermissionPrivate.isPublic()) {
                    model.enableShare = UserSettingPreference.getInstance().isAllowShareForPublic()
                } else if (originalPermissionPrivate.isFriendsOnly()) {
                    model.enableShare = UserSettingPreference.getInstance().isAllowShareForFriends()
                }
            }
        }

        // Progress표시.
        if (photoAddition) {
            // Only media uploads get the cancellable dialog, so cancel is reachable only in that
            // case.
            layout.showCancellableWaitingDialog(R.layout.update_article_waiting_dialog) {
                onClickUploadCancel()
            }
        } else {
            layout.showWaitingDialog()
        }

        // Stored before submission so that a cancel arriving during upload can reach it.
        val postingModel = buildPostingModel(null)
        this.postingModel = postingModel
        PostingManager.SingletonHolder.INSTANCE.submitPosting(postingModel)
    }

    /**
     * withTags is carried over from the previous model, or empty if there was none. The new model
     * must be assigned before origMediaPath is taken, because mediaPath reads the current model.
     */
    private fun setCurrentModel(currentModel: WriteArticleModel) {
        val withTags = model?.withTags ?: listOf()
        model = currentModel.also {
            it.withTags = withTags
        }
        model.addListener(this)

        origMediaPath = mediaPath
        origComponentType = model.componentType

        layout.apply {
            editMode = true
            type = origComponentType
            textWatcher.ignoreChanges = false

            if (!isMediaType()) {
                // Text-type posts get a solid color foreground over the object list.
                objectListContainer.foreground = ColorDrawable(-0x5c000001)
            }

            // 업데이트이므로 media 타입에 따라 표시되는 버튼이 하나여야 한다.
            if (isMediaType()) {
                this.locationContainer.visibility = View.VISIBLE
                this.hashtagButton.visibility = View.GONE
            } else {
                /* 텍스트 상태에서는 사진 및 동영상을 미설정한다 */
                this.thumbnailScrollView.setReorderable(false)
                this.locationContainer.visibility = View.GONE
                this.hashtagButton.visibility = View.GONE
            }
        }
    }

    /**
     * Adds the share flag, the original media paths and the activity id to the model's update
     * posting model.
     */
    override fun buildPostingModel(hashtagEffect: HashtagEffectModel?): PostingModel {
        return model.getUpdatePostingModel(hashtagEffect).also {
            it.enableShare = model.enableShare
            it.origMediaPath = origMediaPath
            it.activityId = model.activityId
        }
    }

    /**
     * The flag is set first so the failure event caused by cancelling shows no dialog. The future
     * is looked up in the shared map by model.id and cancelled with interruption only if it is a
     * Future.
     */
    override fun onClickUploadCancel() {
        isCanceledByUser = true
        (PostingManager.SingletonHolder.INSTANCE.futures[model.id] as? java.util.concurrent.Future<*>)?.cancel(true)
        postingModel?.cancel()
        this.layout.hideWaitingDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        return true
    }

    /**
     * Each check may show its own UI and stop the post; they run in this order, and the media
     * check needs photoAddition computed first.
     */
    override fun onPost(decorators: List<DecoratorModel>) {
        isCanceledByUser = false
        model.setMessage(decorators)
        if (checkNotReadness()) {
            return
        }
        if (checkNotUploadable()) {
            return
        }

        val photoAddition = existsPhotoAddition()
        if (checkAddedMedia(photoAddition)) {
            return
        }

        val originalPermission = model.originalPermission
        if (checkNotPermission(originalPermission, photoAddition)) {
            return
        }

        doPost(photoAddition, originalPermission)
    }

    /**
     * Marks the model's content as coming from an external source.
     */
    override fun onTextPaste() {
        model.setFromExternal(true)
    }

    /**
     * The registry entry is taken by the key stored in getEditIntent; a missing model ends the
     * screen. The converted model is shown at once, and the calls after fetchData act on it, since
     * the fetched model may replace it later and fetchData calls model.update again.
     */
    override fun parseIntent() {
        val key = intent.getStringExtra("EXTRA_EDIT_MODEL")
        val editingModel = ObjectRegistry.take(key) as ActivityModel?
        isEdit = true
        if (editingModel == null) {
            finish()
            return
        }
        val convertedModel = editingModel.toWriteArticleModel()
        setCurrentModel(convertedModel)

        fetchData()

        model.fetchActivitySettings(null)

        // 최근 사용한 태그.
        layout.hashtagAdapter?.usedHashTags = model.latestUsedHashTagList
        model.update()
        model.setUpdatingPost(true)
        updateAddMediaButton()
    }

    /**
     * getEditIntent stores the model with ObjectRegistry.putSoft and passes only its key;
     * parseIntent takes the model back by that key.
     */
    companion object {
        /**
         * Builds the Intent for editing an article.<br></br>
         * @param context activity context
         * @param model updating model.
         */
        @JvmStatic
        fun getEditIntent(context: Context?, model: ActivityModel): Intent =
            Intent(context, UpdateArticleActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("EXTRA_EDIT", true)
                .putExtra(
                    "EXTRA_EDIT_MODEL",
                    ObjectRegistry.putSoft(model)
                )

    }
}
