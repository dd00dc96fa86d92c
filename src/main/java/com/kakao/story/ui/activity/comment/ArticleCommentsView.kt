package com.kakao.story.ui.activity.comment

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract

/**
 * The interface Comment view.
 */
interface ArticleCommentsView : RecyclerViewContract {

    /**
     * The presenter side of the comments screen, which the view calls into. Kotlin does not let
     * overrides redeclare default values, so every implementation of onInit gets the all-null
     * defaults declared here. Callers may pass only an article id, only an activity model, or
     * nothing.
     */
    interface ViewListener: RecyclerViewContract.RecyclerPresenterContract {
        /**
         * Nullable, so readers must handle the case where no activity model has been supplied, for
         * example after onInit was called with only an article id.
         */
        val activityModel: ActivityModel?
        val from: String?
        val showFirstCommentOptionsMenu: Boolean
        /**
         * Both flags are read-only from the view side. The implementation decides when the
         * first-comment and latest-comment option menus appear, and the view reads the flags, for
         * example when updateOptionMenus is called.
         */
        val showLatestCommentOptionsMenu: Boolean

        /**
         * On fetch.
         */
        fun onFetch()

        /**
         * On fetch more comments.
         */
        fun onFetchMoreComments()

        /**
         * On fetch first comments.
         */
        fun onFetchFirstComments()

        /**
         * On modify comment.
         *
         * @param commentItem the comment item
         */
        fun onModifyComment(commentItem: CommentModel)

        /**
         *
         * @param commentModel the comment item
         */
        fun onDeleteCommentsLiked(commentModel: CommentModel)

        /**
         * On delete comment.
         *
         * @param profileItem the comment item
         */
        fun onDeleteComment(profileItem: CommentModel)

        /**
         * On like comment.
         *
         * @param commentItem the comment item
         */
        fun onLikeComment(commentItem: CommentModel)

        /**
         * On post comment.
         *
         * @param message  the message
         * @param decorators the decorators
         * @param momticon the momticon
         */
        fun onPostComment(message: CharSequence?, decorators: List<DecoratorModel>?, momticon: Boolean)

        /**
         * On init.
         *
         * @param artIcleId the article id
         */
        fun onInit(artIcleId: String? = null, activityModel: ActivityModel? = null, from: String? = null, commentId: String? = null)

        /**
         * On go to write message.
         *
         * @param profileItem the profile item
         */
        fun onGoToWriteMessage(profileItem: ProfileModel)

        /**
         * Sets layout aspect type.
         *
         * @param layoutTypeViewer the layout type viewer
         */
        fun setLayoutTypeViewer(layoutTypeViewer: Boolean)

        /**
         * Sets focus comment.
         *
         * @param focus the focus
         */
        fun setFocusComment(focus: Boolean)

        /**
         * Sets focus last comment.
         *
         * @param focus the focus
         */
        fun setFocusLastComment(focus: Boolean)

        /**
         * Sets focus emotion.
         *
         * @param focus the focus
         */
        fun setFocusEmotion(focus: Boolean)

        /**
         * Sets focus first comment.
         *
         * @param focus the focus
         */
        fun setFocusFirstComment(focus: Boolean)

        /**
         * Sets comment item id.
         *
         * @param commentItemId the comment item id
         */
        fun setCommentItemId(commentItemId: Long)

        /**
         * On new comments.
         *
         * @param count the number of new comments
         */
        fun onNewComments(count: Int)
    }

    /**
     * Show progress.
     *
     * @param show the show
     */
    fun showProgress(show: Boolean)

    /**
     * No Permission Message.
     */
    fun onNoPermission(s: String?, code: Int)

    /**
     * On general error message.
     */
    fun onGeneralError(s: String?)

    /**
     * Modify comment.
     *
     * @param commentItem the comment item
     */
    fun modifyComment(commentItem: IntRange)

    /**
     * Takes an Int id, while setCommentItemId takes a Long, so a Long comment id must be narrowed
     * before this call. It also shares an Int-only signature shape with modifyComment(commentType:
     * Int), so the two are easy to mix up at a call site. Like changeProfile's null text, any
     * default declared on this interface applies to every implementation.
     */
    fun notificationCancel(commentId: Int)

    /**
     * Activity finish.
     */
    fun activityFinish()

    /**
     * Change comment.
     *
     * @param position   the position
     * @param commentStr the comment str
     */
    fun changeComment(position: Int, commentStr: String?)

    /**
     * Modify comment.
     *
     * @param commentType the comment type
     */
    fun modifyComment(commentType: Int)

    /**
     * Change profile.
     *
     * @param position the position
     */
    fun changeProfile(position: Int, text: String? = null)

    /**
     * Scroll to position.
     *
     * @param position the position
     */
    fun scrollToPosition(position: Int)

    /**
     * Sets article owner.
     *
     * @param isArticleOwner the is article owner
     */
    fun setArticleOwner(isArticleOwner: Boolean)

    /**
     * On comment media layout update.
     *
     * @param activityModel the activity model
     */
    fun onCommentMediaLayoutUpdate(activityModel: ActivityModel?)

    /**
     * Resets the item position of the media adapter.
     */
    fun setMediaAdapterItemPositionReset()

    /**
     * Update option menus.
     */
    fun updateOptionMenus()

    /**
     * Update toolbar title.
     *
     * @param titleResId the title res id
     */
    fun updateToolbarTitle(titleResId: Int)

    /**
     * Update initial fetch.
     *
     * @param comment_count the comment count
     */
    fun updateInitialFetch(comment_count: Int)

    /**
     * Post comment log.
     */
    fun postCommentPostLog()

    /**
     * Retry post comment dialog.
     *
     * @param message    the message
     * @param decorators the decorators
     */
    fun retryPostCommentDialog(message: CharSequence, decorators: List<DecoratorModel>)

    /**
     * Focus last comment.
     */
    fun focusLastComment()

    /**
     * Focus comment.
     */
    fun focusComment()

    /**
     * On progress.
     *
     * @param bytesWritten the bytes written
     * @param totalSize    the total size
     */
    fun onProgress(bytesWritten: Long, totalSize: Long)

    /**
     * On invalid authentication.
     *
     * @param message the message
     */
    fun onInvalidAuthentication(message: String?)

    /**
     * Show delete error message.
     */
    fun showDeleteErrorMessage()

    /**
     * Show comment not found toast.
     */
    fun showCommentNotFoundToast()

    /**
     * Show user not found toast.
     */
    fun showUserNotFoundToast()

    /**
     * Show not found toast.
     */
    fun showNotFoundToast()

    /**
     * on error log.
     *
     * @param code
     */
    fun onErrorLog(code: Long)

    /**
     * show dialog helper.
     */
    fun showDialogHelper()

    /**
     * hide dialog helper.
     */
    fun hideDialogHelper()

    /**
     * 차단된 사용자 메시지 전송 차단 안내 토스트를 보여줍니다.
     */
    fun showToastBlockUserSendMessage()

    /**
     * Post comment update event bus.
     *
     * @param externalItem the external item
     */
    fun postCommentUpdateEventBus(externalItem: ActivityModel?)

    /**
     * Post not found event.
     *
     * @param feedId
     */
    fun postNotFoundEvent(feedId: String)

    /**
     * New comments.
     */
    fun arrivedNewCommentEvent()
}
