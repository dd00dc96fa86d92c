/*
 * Presents a photo viewer for one activity and its comments. Image gestures become dim levels on
 * the view. The current ActivityModel comes from setActivity or onActivitiesLoaded, and menu
 * actions such as saving the photo or reporting abuse read it. Comments live in the model and are
 * read by position or appended in bulk. The presenter registers on the default EventBus when it is
 * built and unregisters in onDestroy, and menu events that arrive in between toggle the view's
 * menu visibility.
 */
package activity.media

import android.content.Context
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CommentInfoModel
import com.kakao.story.data.model.DefaultSectionInfoModel
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity
import com.kakao.story.ui.common.PresenterBase
import com.kakao.story.ui.layout.article.ArticleMenuPresenter
import com.kakao.story.util.ToastUtils
import app.feed3.PhotoItemView
import app.feed.ui.CustomToastView
import app.push.PushNotifier
import app.glide.transform.ImageLoader
import app.util2.DiagnosticsReporter
import de.greenrobot.event.EventBus
import event.MenuEvent
import com.kakao.base.application.TempFileManager

open class ActivityDetailPresenter(view: PhotoViewerView, model: CommentPhotoModel?) :
    PresenterBase<PhotoViewerView, CommentPhotoModel>(view, model), PhotoItemView.PhotoActionListener,
    ArticleMenuPresenter.ArticleMenuActions {

    val context: Context
    /**
     * Set together with the activity by setActivity and used only to cancel that activity's
     * notification on resume; it stays null until an activity is set.
     */
    private var activityId: String? = null

    var activity: ActivityModel? = null

    /**
     * Zero while the model has no section info.
     */
    val sectionCount: Int
        get() = model.sectionInfo?.count ?: 0

    init {
        // Only onDestroy undoes this registration, so the bus keeps a reference to this presenter
        // until then.
        EventBus.getDefault().register(this)
        context = view.navigatorContext
        CustomToastView(context).setIconResource(0)
    }

    override fun onImageTap() {
        view.onDimAlpha(2)
    }

    override fun onImageLongPress() {
        view.performMenuDefaultAction()
    }

    /**
     * A scale at or below 1, e.g. 1.0, gives dim level 1; a larger one, e.g. 2.5, gives 0; a tap
     * gives 2.
     */
    override fun onImageScaled(scale: Float) {
        if (scale <= 1f) {
            view.onDimAlpha(1)
        } else {
            view.onDimAlpha(0)
        }
    }

    /**
     * Ignores its argument and returns the current activity; it is open so subclasses can override
     * it.
     */
    open fun getActivity(commentInfoModel: CommentInfoModel?): ActivityModel? {
        return activity
    }

    fun getComment(position: Int): CommentInfoModel? {
        // Returns null for a position outside the list instead of throwing.
        return model.comments.getOrNull(position) as CommentInfoModel?
    }

    open fun onCommentSelected(position: Int) {
    }

    fun addComments(commentInfoList: List<CommentInfoModel>?) {
        // A null list fails at the cast, so callers must pass a non-null list.
        model.comments.addAll(commentInfoList as List<CommentInfoModel>)
    }

    override fun onUpdateArticle() {
        if (view.isFinished()) return

        view.refreshArticle()
        view.refreshComments()
        view.refreshBottomBar()
    }

    override fun onModelUpdated(code: Int, vararg data: Any) {

    }

    override fun onModelApiNotSucceed(code: Int) {

    }

    override fun onGetPushOthers() {
    }

    override fun onMutePush() {
    }


    override fun onSavePhoto() {
        val activity = this.activity
        if (activity == null) {
            ToastUtils.show(R.string.error_message_for_unknown_error)
            return
        }

        // Saving is refused unless the actor is an official type, the article is the user's own,
        // or it is sharable.
        val isDeleted = !activity.actor.isOfficialType && !activity.isMyArticle && !activity.isSharable
        if (isDeleted) {
            view.onSaveNotAllowed(R.string.not_allowed_to_save_photo)
            return
        }

        val path = view.imageUrl

        if (!path.isNullOrEmpty()) {
            // Storage is checked before any download starts; the listener receives the presenter
            // and the path for the save step.
            if (!TempFileManager.getInstance().canUseExternalStorage(context)) {
                view.showToast(R.string.error_message_for_externalstorage_is_unavailable)
                return
            }
            ImageLoader.downloadFileSafe(context, path, GlideSaveImageListener(this, path))
            return
        } else {
            view.showToast(R.string.error_message_for_save_failed)
            // An empty image URL gets a failure toast and is also reported as an exception for
            // diagnostics.
            DiagnosticsReporter.logException(IllegalStateException("Path is null or empty"))
            return
        }
    }

    override fun onUnhideFriendPosts() {
    }

    override fun onHideFriendPosts() {
    }

    override fun onReportAbuse() {
        val currentCommentInfoModel = getComment(0)

        if (activity == null) {
            return
        }

        // Sends a reduced copy that carries only the id, actor, blinded and bookmarked flags, plus
        // the first comment's content, which is null when there are no comments.
        val activityModel = ActivityModel()
        activityModel.setId(activity!!.id)
        activityModel.actor = activity!!.actor
        activityModel.setBlinded(activity!!.isBlinded)
        activityModel.isBookmarked = activity!!.isBookmarked
        activityModel.setContent(currentCommentInfoModel?.content)

        view.startActivity(AbuseReportTypeActivity.getIntent(context, activityModel))
    }

    override fun onDeleteArticle() {

    }

    override fun onBookmarkAdd() {
    }

    override fun onBookmarkRemove() {
    }

    override fun onMenuShown() {
        view.showMenu()
    }

    open fun onSectionInfoLoaded(sectionInfo: DefaultSectionInfoModel?) {
    }

    open fun onActivitiesLoaded(fetchedActivities: List<ActivityModel>) {
        // Only the first fetched activity is used; an empty list leaves the current one unchanged.
        val activityModel = fetchedActivities.getOrNull(0) ?: return

        setActivity(activityModel, activityModel.activityId)

    }

    open fun fetchMore() {
    }

    open fun setActivity(activity: ActivityModel?, activityId: String?) {
        this.activityId = activityId
        this.activity = activity
    }

    override fun onPermissionClick() {

    }

    override fun onUnfollowChannel() {

    }

    override fun onRefollowChannel() {

    }

    override fun onRequestTalkPlusFriends() {

    }

    override fun onSaveVideo() {
        (view as? app.video2.VideoFullViewFragment)?.showSaveDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Cancels notifications for the current activity id, which is still null if no activity
        // has been set.
        PushNotifier.getInstance().cancelActivityNotification(activityId)
    }

    fun onEventMainThread(stateEvent: MenuEvent) {
        // Only MENU-mode events matter; null data falls back to visibility 8, and data that is not
        // an Int fails at the cast.
        if (stateEvent.mode === MenuEvent.MenuMode.MENU) {
            view.setMenuVisibility(stateEvent.data as Int? ?: 8)
        }
    }

    companion object {
        /** The presenter's view, for the save callbacks beside it. */
        @JvmStatic
        fun viewOf(presenter: ActivityDetailPresenter): PhotoViewerView = presenter.view
    }
}
