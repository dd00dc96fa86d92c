/*
 * Presents an article's comment list: user actions from the view become model requests, and model
 * results become list rows and view updates. All row changes go through a single
 * `ArticleCommentsViewModel` owned by the nested converter. Each converter method edits that
 * object in place, records where the change starts (`changePosition`) and how many rows it covers
 * (`size`), and returns it. `showContents` turns those two fields into `ContentChange`
 * notifications. One-shot focus flags and a target comment id are stored beforehand and consumed
 * after a fetch by `fetchUpdate`, which also sets up the option menus that depend on sort order
 * and on whether more comments remain.
 */
package com.kakao.story.ui.activity.comment

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ArticleModel
import com.kakao.story.data.model.ArticleType
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.DecoratorImageModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.message.MessageSendableModel
import com.kakao.story.data.model.posting.MediaPostingModel
import com.kakao.story.ui.activity.message.WriteMessageActivity
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import app.widget.adapter.ContentList
import app.feed.VideoUploader.UploadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.navigation.Navigator
import app.article.ui.SortOrder

open class ArticleCommentsPresenter<V : ArticleCommentsView, M : ArticleCommentsModel>(
    view: V,
    model: M
) : RecyclerPresenter<V, M>(view, model), ArticleCommentsView.ViewListener {
    /**
     * Only stored and returned by its setter and getter; nothing else in this class reads it.
     */
    private var isLayoutTypeViewer = false
    /**
     * Recomputed on every full fetch in `fetchUpdate`; `showFirstCommentOptionsMenu` depends on
     * it.
     */
    private var hasMoreComments = false
    /**
     * One-shot focus requests. A setter turns one on, and the branch of `fetchUpdate` that acts on
     * it turns it off again.
     */
    private var isFocusEmotion = false

    private var isFocusComment = false
    private var isFocusLastComment = false
    private var isFocusFirstComment = false

    /**
     * Zero means no target comment. When non-zero, `fetchUpdate` scrolls to the row with this
     * comment id and resets the value to 0, and this takes precedence over every focus flag.
     */
    private var commentItemId: Long = 0
    /**
     * Reads the order last written into the shared view model by a converter call. It can differ
     * from `model.commentOrder`, which is changed before a request is sent.
     */
    open val commentOrder: SortOrder
        get() = converter.vm.commentOrder

    open val converter = ArticleCommentsViewModelConverter()

    /**
     * True only in DESC order while unloaded comments remain. `hasMoreComments` already returns
     * false for ASC, so both conditions must hold.
     */
    override val showFirstCommentOptionsMenu: Boolean
        get() = this.commentOrder == SortOrder.DESC && getHasMoreComments()
    override val showLatestCommentOptionsMenu: Boolean
        get() = this.commentOrder != SortOrder.DESC

    /**
     * Unlike `commentOrder`, this reads the model's order, which is the order of the request
     * currently in flight.
     */
    private val isOrderASC: Boolean
        get() = SortOrder.ASC == model.commentOrder

    override val activityModel: ActivityModel?
        get() = model.activity
    override val from: String?
        get() = model.from

    /**
     * Every method works on the same `vm` instance and returns it, so the list the view holds is
     * this list. `changePosition` and `size` describe only the most recent edit.
     */
    open class ArticleCommentsViewModelConverter {
        open val vm = ArticleCommentsViewModel()

        /**
         * Rebuilds the list from nothing, which drops every row type, not just comments. If the
         * activity or its comments are null, the list is left empty.
         */
        private fun makeList(list: MutableList<ArticleModel>, activity: ActivityModel?) {
            list.clear()
            activity?.comments?.let { comments ->
                list.addAll(comments.map {
                    ArticleModel(
                        commentModel = it,
                        type = ArticleType.COMMENT
                    )
                })
            }
        }

        fun converterFetch(
            activity: ActivityModel?,
            order: SortOrder,
            showMore: Boolean
        ): ArticleCommentsViewModel {
            vm.apply {
                makeList(list, activity)
                // `find` returns a non-null row when a footer already exists, so `add` runs only
                // when there is none. This keeps at most one footer on a refetch.
                if (showMore) list.find { it.type == ArticleType.TYPE_FOOTER }
                    ?: list.add(ArticleModel(type = ArticleType.TYPE_FOOTER))
                commentOrder = order
            }
            return vm
        }

        /**
         * Replaces the COMMENT rows and keeps every other row type in place. Callers remove the
         * footer first, so the footer added here ends up as the only one, at the end.
         */
        fun converterFetchFirstComments(
            commentList: List<CommentModel>,
            order: SortOrder,
            showMore: Boolean
        ): ArticleCommentsViewModel {
            vm.apply {
                commentOrder = order
                list.removeAll(list.filter {
                    it.type == ArticleType.COMMENT
                })
                list.addAll(commentList.map {
                    ArticleModel(
                        commentModel = it,
                        type = ArticleType.COMMENT
                    )
                })

                if (showMore) list.add(ArticleModel(type = ArticleType.TYPE_FOOTER))
            }

            return vm
        }

        /**
         * Appends after every existing row. With 10 rows and 3 new comments, `changePosition` is
         * 10 and `size` is 3. Order and footer are left untouched.
         */
        fun converterNewComment(commentList: List<CommentModel>): ArticleCommentsViewModel {
            vm.apply {
                changePosition = list.size
                val converterList = commentList.map {
                    ArticleModel(commentModel = it, type = ArticleType.COMMENT)
                }
                size = converterList.size
                list.addAll(converterList)
            }

            return vm
        }

        /**
         * ASC appends the page at the end and re-adds the footer after it. Any other order inserts
         * the page just before the first COMMENT row, above the comments already shown. Example:
         * rows [A, B, c1, c2] plus a page of 5 gives `changePosition` 2 and `size` 5.
         */
        fun converterFetchMore(
            commentList: List<CommentModel>,
            order: SortOrder,
            showMore: Boolean
        ): ArticleCommentsViewModel {
            vm.apply {
                commentOrder = order
                when (order) {
                    SortOrder.ASC -> {
                        val converterList = commentList.map {
                            ArticleModel(commentModel = it, type = ArticleType.COMMENT)
                        }
                        changePosition = list.size
                        size = converterList.size

                        list.addAll(converterList)
                        if (showMore) list.add(ArticleModel(type = ArticleType.TYPE_FOOTER))
                    }
                    else -> {
                        val position = list.withIndex().find {
                            it.value.type == ArticleType.COMMENT
                        }?.index ?: list.size
                        changePosition = position
                        val converterList = commentList.map {
                            ArticleModel(commentModel = it, type = ArticleType.COMMENT)
                        }
                        size = converterList.size
                        // When no COMMENT row is found, the page is appended at the end.
                        list.addAll(position, converterList)
                    }
                }
            }

            return vm
        }

        /**
         * In ASC order with a non-empty list, every row from the first COMMENT row to the end is
         * replaced by the activity's full comment list. Otherwise only the activity's last comment
         * is appended, and `changePosition` -1 tells `showContents` to send a single insert.
         */
        fun converterCommentInsert(
            activity: ActivityModel?,
            isOrderASC: Boolean
        ): ArticleCommentsViewModel {

            vm.apply {
                if (isOrderASC && list.isNotEmpty()) {
                    changePosition = list.withIndex().find {
                        it.value.type == ArticleType.COMMENT
                    }?.index ?: list.size

                    // Each pass removes at the same index, so the tail shrinks from the front.
                    // Example: 8 rows with the first comment at 3 removes 5 rows and leaves 3.
                    // With no COMMENT row, `changePosition` equals the size and the loop runs zero
                    // times.
                    val max = list.size - 1
                    for (key in max downTo changePosition) {
                        list.removeAt(changePosition)
                    }
                    activity?.comments?.let { comments ->
                        list.addAll(comments.map {
                            ArticleModel(
                                commentModel = it,
                                type = ArticleType.COMMENT
                            )
                        })
                    }
                    // Counts only the rows added. Continuing the example, 6 comments make the list
                    // 9 rows long and `size` 6.
                    size = list.size - changePosition
                } else {
                    // 마지막 댓글 한개만 추가한다.
                    changePosition = -1
                    activity?.comments?.let { comments ->
                        comments.lastOrNull()?.let { last ->
                            list.add(
                                ArticleModel(
                                    commentModel = last,
                                    type = ArticleType.COMMENT
                                )
                            )
                        }
                    }
                }
                // After any insert the list counts as DESC; `showContents` sets
                // `model.commentOrder` to match.
                commentOrder = SortOrder.DESC
            }

            return vm
        }

        /**
         * Finds the first row whose comment id equals the given one and removes it. When no row
         * matches, it returns early and leaves the list and `changePosition` unchanged.
         */
        fun converterCommentDelete(commentModel: CommentModel?): ArticleCommentsViewModel {
            vm.apply {
                changePosition = list.withIndex().find {
                    it.value.commentModel?.id == commentModel?.id
                }?.index ?: return vm
                list.removeAt(changePosition)
            }
            return vm
        }
    }

    /**
     * Each handled type runs `convert` first, then reports the edit it made using `changePosition`
     * and `size`. Other types go to the base class.
     */
    override fun showContents(contentType: Int, vararg datas: Any?) {
        when (contentType) {
            // more comments fetched
            2 -> {
                val contents = convert(
                    2, *datas
                ) as ArticleCommentsViewModel
                val pos = contents.changePosition
                val range = contents.size
                val contentChange =
                    ContentChange(ContentChange.ChangeType.RANGE_INSERT, pos, range)

                // In DESC order with a loading-control row present, the row just above the
                // inserted range is also notified. Example: `pos` 2 and `range` 5 give
                // RANGE_INSERT(2,5) plus CHANGE(1,1).
                val changePosition =
                    contents.list.find { it.type == ArticleType.COMMENT_LOADING_CONTROL }
                if (changePosition != null && model.commentOrder == SortOrder.DESC) {
                    val changeLoadingControl =
                        ContentChange(ContentChange.ChangeType.CHANGE, pos - 1, 1)
                    view.showContentsNotifyList(
                        contents, listOf(contentChange, changeLoadingControl)
                    )
                } else {
                    view.showContents(contents, contentChange)
                }
            }
            // comment inserted
            5 -> {
                // Captured before `convert`, because `convert` mutates this same list. The
                // RANGE_CHANGE count needs the size from before the insert.
                val oldSize = converter.vm.list.size
                val contents = convert(5, *datas) as ArticleCommentsViewModel
                // -1 marks the single appended comment, so the insert is at the new last index.
                // Otherwise the old tail counts as changed and the new rows as inserted. Example:
                // oldSize 8, changePosition 3, size 6 gives RANGE_CHANGE(3,5) and
                // RANGE_INSERT(3,6).
                if (contents.changePosition == -1) {
                    val contentChange = ContentChange(
                        ContentChange.ChangeType.INSERT, contents.list.size - 1, 1
                    )

                    view.showContents(contents, contentChange)
                } else {
                    val changeContent = ContentChange(
                        ContentChange.ChangeType.RANGE_CHANGE,
                        contents.changePosition,
                        oldSize - contents.changePosition
                    )
                    val insertContent = ContentChange(
                        ContentChange.ChangeType.RANGE_INSERT,
                        contents.changePosition,
                        contents.size
                    )
                    view.showContentsNotifyList(contents, listOf(changeContent, insertContent))
                    // Reset so a later single-comment insert is not mistaken for a tail
                    // replacement.
                    contents.changePosition = -1
                }
                model.commentOrder = SortOrder.DESC
            }
            // comment deleted
            7 -> {
                val contents =
                    convert(7, *datas) as ArticleCommentsViewModel
                // -1 means nothing is notified. After a removal is reported the value is reset to
                // -1.
                val pos = contents.changePosition
                if (pos != -1) {
                    val contentChange = ContentChange(ContentChange.ChangeType.REMOVE, pos, 1)
                    view.showContents(contents, contentChange)
                    contents.changePosition = -1
                }
            }
            // new comments arrived
            29 -> {
                val contents = convert(
                    29, *datas
                ) as ArticleCommentsViewModel
                val pos = contents.changePosition
                val range = contents.size
                val contentChange =
                    ContentChange(ContentChange.ChangeType.RANGE_INSERT, pos, range)

                // Unlike the more-comments case, the loading-control row is notified at its own
                // index.
                val removeModel =
                    contents.list.withIndex().find { it.value.type == ArticleType.COMMENT_LOADING_CONTROL }
                if (removeModel != null) {
                    val changePosition =
                        ContentChange(ContentChange.ChangeType.CHANGE, removeModel.index, 1)
                    view.showContentsNotifyList(contents, listOf(contentChange, changePosition))
                } else {
                    view.showContents(contents, contentChange)
                }
                view.arrivedNewCommentEvent()

                // An optional second argument carries a notification id. It is cancelled only when
                // that argument is an Int.
                if (datas.size > 1) {
                    val notificationId = datas[1] as? Int
                    notificationId?.let {
                        view.notificationCancel(it)
                    }
                }
            }
            else -> super.showContents(contentType, *datas)
        }
    }

    /**
     * Maps a content type to a converter call using the model's current order and show-more state.
     * Casting the list to `List<CommentModel>` is unchecked, so a non-list argument throws
     * `ClassCastException`. Unknown types get a fresh empty view model, not the shared one.
     */
    override fun convert(contentType: Int, vararg datas: Any?): ContentList {
        when (contentType) {
            // fetched
            1 -> return convertSuccessFetched(datas[0] as? ActivityModel)
            // first comments fetched
            9 -> {
                val commentList = datas[0] as List<CommentModel>
                // Removes the old footer because the converter may append a new one after the
                // refreshed comments.
                removeFooter(converter.vm.list)
                return converter.converterFetchFirstComments(
                    commentList, model.commentOrder, model.isShowMoreProgress
                )
            }
            // comment inserted
            5 -> return converter.converterCommentInsert(
                datas[0] as? ActivityModel, isOrderASC
            )
            // comment deleted
            7 -> return converter.converterCommentDelete(datas[0] as? CommentModel)
            // more comments fetched
            2 -> {
                val commentList = datas[0] as List<CommentModel>
                removeFooter(converter.vm.list)
                return converter.converterFetchMore(commentList, model.commentOrder, model.isShowMoreProgress)
            }
            // new comments arrived
            29 -> {
                val commentList = datas[0] as List<CommentModel>
                return converter.converterNewComment(commentList)
            }
            else -> return ArticleCommentsViewModel()
        }
    }

    /**
     * Open so subclasses can change how a full fetch is turned into rows.
     */
    open fun convertSuccessFetched(activity: ActivityModel?): ArticleCommentsViewModel {
        return converter.converterFetch(activity, model.commentOrder, model.isShowMoreProgress)
    }

    /**
     * Removes only the first footer row; with no footer it does nothing.
     */
    open fun removeFooter(list: MutableList<ArticleModel>) {
        val footer = list.withIndex().find {
            it.value.type == ArticleType.TYPE_FOOTER
        } ?: return
        list.remove(footer.value)
    }

    override fun onFetch() {
        view.showWaitingDialog()
        model.fetch()
    }

    /**
     * The order is set before the request, so `convert` sees ASC when the result arrives. The
     * dialog is hidden in case 9 of `onModelUpdated` or in `onModelApiNotSucceed`.
     */
    override fun onFetchFirstComments() {
        model.commentOrder = SortOrder.ASC
        model.fetchFirstComment()
        view.showDialogHelper()
    }

    /**
     * Same pattern in DESC order; case 2 of `onModelUpdated` hides the dialog.
     */
    override fun onFetchMoreComments() {
        model.commentOrder = SortOrder.DESC
        model.fetchMore()
        view.showDialogHelper()
    }

    /**
     * `from` and `prevFrom` are set on the model before `init` runs.
     */
    override fun onInit(activityId: String?, activity: ActivityModel?, from: String?, prevFrom: String?) {
        model.from = from
        model.setPrevFrom(prevFrom)
        model.init(activityId, activity)
    }

    override fun onNewComments(notificationId: Int) {
        model.fetchNewComments(notificationId)
    }

    /**
     * Most cases call the base class first, which drives `convert` and `showContents`, and then do
     * extra view work. Cases 6, 8 and 30 skip the base class and patch the shared list or navigate
     * directly.
     */
    override fun onModelUpdated(contentType: Int, vararg datas: Any?) {
        when (contentType) {
            // fetched
            1 -> {
                super.onModelUpdated(contentType, *datas)
                val commentCount = model.activity?.commentCount ?: 0
                // When comments are limited to friends, the initial count is reported only if the
                // actor is a friend; otherwise it is always reported.
                if (model.activity?.isAllowCommentOnlyToFriends == true) {
                    if (model.activity?.actor?.relation?.isFriend == true) {
                        view.updateInitialFetch(commentCount)
                    }
                } else view.updateInitialFetch(commentCount)

                fetchUpdate()
            }
            // comment deleted
            7 -> {
                super.onModelUpdated(contentType, *datas)

                view.onCommentMediaLayoutUpdate(model.activity)
                view.postCommentUpdateEventBus(model.activity)
                commentLoadingControlUpdate()
            }
            // more comments fetched
            2 -> {
                super.onModelUpdated(contentType, *datas)
                view.hideDialogHelper()
            }
            // new comments arrived
            29 -> {
                super.onModelUpdated(contentType, *datas)
            }
            // comment inserted
            5 -> {
                super.onModelUpdated(contentType, *datas)
                view.hideDialogHelper()
                // The padding payload goes to the row just before the last. With 10 rows that is
                // index 8.
                view.focusLastComment()

                view.onCommentMediaLayoutUpdate(model.activity)
                view.postCommentUpdateEventBus(model.activity)
                view.changeComment(
                    converter.vm.list.lastIndex - 1,
                    "pay_load_comment_padding_change"
                )
                commentLoadingControlUpdate()
            }
            // comment liked
            6 -> {
                // The liked state is patched in place on the matching row, and only that row is
                // redrawn with a payload. The event-bus update is posted even when no row matches.
                val likeCommentModel = datas[0] as? CommentModel
                val position = converter.vm.list.withIndex().find {
                    it.value.commentModel?.id == likeCommentModel?.id
                }?.index ?: -1
                if (position != -1 && converter.vm.list.size > position) {
                    converter.vm.list[position].commentModel?.applyLikedChanges(likeCommentModel)
                }
                if(position != -1) {
                    view.changeComment(position, "pay_load_comment_like_change")
                }
                view.postCommentUpdateEventBus(model.activity)
            }
            // message sendable checked
            8 -> {
                // A rejectee only gets a toast. Otherwise the receiver's bomb flag is copied onto
                // the profile, defaulting to false, and the message screen opens only when a
                // profile is present.
                val messageSendableModel = datas[0] as? MessageSendableModel
                val profileModel = datas[1] as? ProfileModel
                if (messageSendableModel?.messageRejectee == true) {
                    view.showToastBlockUserSendMessage()
                } else {
                    profileModel?.messageReceivedBomb = messageSendableModel?.messageReceivedBomb ?: false
                    val navigator = Navigator(view)
                    profileModel?.let {
                        navigator.startIntent(WriteMessageActivity.getIntent(navigator.navigatorContext, it), true)
                    }
                }
            }
            // first comments fetched
            9 -> {
                super.onModelUpdated(contentType, *datas)
                view.hideDialogHelper()

                fetchFirstCommentUpdate()
            }
            // profile changed
            30 -> {
                // Returns without effect if there is no PROFILE row. Otherwise it copies the
                // current actor into that row and redraws it.
                val profile =
                    converter.vm.list.withIndex().find { it.value.type == ArticleType.PROFILE } ?: return
                profile.value.activityModel?.actor = model.activity?.actor
                view.changeProfile(profile.index)
            }
            else -> super.onModelUpdated(contentType, *datas)
        }
    }

    /**
     * Runs after a full fetch. Only the first pending request in the `when` is handled: comment
     * id, then focus comment, last comment, first comment, emotion. Any other flags that were set
     * stay set for a later call.
     */
    open fun fetchUpdate() {
        view.onCommentMediaLayoutUpdate(model.activity)
        view.updateToolbarTitle(model.activity?.commentCount ?: 0)
        // Uses the view model's order, which the converter has just updated from this fetch.
        setHasMoreComments(hasMoreComments(model.activity, converter.vm.commentOrder))
        commentLoadingControlUpdate()
        when {
            getCommentItemId() != 0L -> {
                converter.vm.list.withIndex().find {
                    it.value.commentModel?.id == getCommentItemId()
                }?.let {
                    view.scrollToPosition(it.index)
                }
                // Cleared even when no row carries that id, so a missing comment is not retried.
                setCommentItemId(0L)
            }
            isFocusComment() -> {
                view.focusComment()
                setFocusComment(false)
            }
            isFocusLastComment() -> {
                view.focusLastComment()
                setFocusLastComment(false)
            }
            isFocusFirstComment() -> {
                converter.vm.list.withIndex().find {
                    it.value.type == ArticleType.COMMENT
                }?.let {
                    view.scrollToPosition(it.index)
                }
                setFocusFirstComment(false)
            }
            isFocusEmotion() -> {
                converter.vm.list.withIndex().find {
                    it.value.type == ArticleType.FEED_BACK
                }?.let {
                    view.scrollToPosition(it.index)
                }
                setFocusEmotion(false)
            }
        }
        view.setArticleOwner(model.activity?.isMyArticle == true)
    }

    /**
     * After first comments are fetched, only the focus-first-comment request is honoured; other
     * flags stay pending.
     */
    private fun fetchFirstCommentUpdate() {
        commentLoadingControlUpdate()
        when {
            isFocusFirstComment() -> {
                val position = converter.vm.list.withIndex().find {
                    it.value.type == ArticleType.COMMENT
                }?.index
                position?.let {
                    view.scrollToPosition(position)
                }
                setFocusFirstComment(false)
            }
        }
    }

    /**
     * True only when the server has not marked the end, the count is positive, fewer comments are
     * loaded than counted, and the order is not ASC. Example: count 30 with 10 loaded is true in
     * DESC and false in ASC.
     */
    private fun hasMoreComments(activity: ActivityModel?, order: SortOrder): Boolean {
        if (activity == null) return false

        val list = activity.comments
        val listSize = list?.size ?: 0
        val needCheckRemainComment = !activity.isEndOfComments && activity.commentCount > 0

        return needCheckRemainComment && listSize < activity.commentCount && SortOrder.ASC != order
    }

    /**
     * Always hides the dialog and stops swipe refresh, and logs the error code when it is present
     * and non-zero. Only some types fall through to the base handler.
     */
    override fun onModelApiNotSucceed(contentType: Int) {
        view.hideDialogHelper()
        view.setSwipeRefreshStatus(false)
        if (model.errorModel != null && model.errorModel?.errorCode != 0) {
            view.onErrorLog(model.errorModel?.errorCode!!.toLong())
        }

        when (contentType) {
            32 -> view.showCommentNotFoundToast()
            22 ->
                view.showDeleteErrorMessage()
            23 -> {
                val message = model.errorModel?.message
                view.onInvalidAuthentication(message)
                super.onModelApiNotSucceed(contentType)
            }
            26 -> {
                val message = model.errorModel?.message
                view.onNoPermission(message, model.errorModel?.actorId ?: 0)
            }
            24 -> {
                val message = model.errorModel?.message
                view.onGeneralError(message)
                // For this type the base handler runs only when no activity has loaded yet, so a
                // failure after content exists keeps the current screen.
                if (model.activity == null) {
                    super.onModelApiNotSucceed(contentType)
                }
            }
            21 -> {
                val message = model.errorModel?.message
                view.onInvalidAuthentication(message)
            }
            20 -> {
                val errorCode: ErrorModel.Code? = model.errorModel?.code
                // A COMMENT_NOT_FOUND code shows the user-not-found toast. Any other code runs the
                // base handler, posts a not-found event for the loaded activity id, and shows a
                // toast.
                if (errorCode == ErrorModel.Code.COMMENT_NOT_FOUND) {
                    view.showUserNotFoundToast()
                } else {
                    super.onModelApiNotSucceed(contentType)
                    model.activity?.activityId?.let {
                        view.postNotFoundEvent(it)
                    }
                    view.showNotFoundToast()
                }
            }
            else -> {
                super.onModelApiNotSucceed(contentType)
            }
        }
    }

    /**
     * These three forward to the model; the list changes when the model reports back through
     * `onModelUpdated`.
     */
    override fun onDeleteComment(commentModel: CommentModel) {
        model.deleteComment(commentModel)
    }

    override fun onLikeComment(commentModel: CommentModel) {
        model.likeComment(commentModel)
    }

    override fun onDeleteCommentsLiked(commentModel: CommentModel) {
        model.deleteCommentsLiked(commentModel)
    }

    /**
     * The edit is merged into the model's comment and into the matching row of the shared list,
     * looked up separately by id. Only a match in the shared list redraws the view.
     */
    override fun onModifyComment(commentModel: CommentModel) {
        model.activity?.comments?.let { comments ->
            val position = comments.withIndex().find { it.value.id == commentModel.id }?.index
            position?.let {
                model.activity?.comments?.get(it)?.merge(commentModel, false)
            }
        }

        val position = converter.vm.list.withIndex().find {
            it.value.commentModel?.id == commentModel.id
        }?.index
        position?.let {
            converter.vm.list[it].commentModel?.merge(commentModel, false)
            view.modifyComment(it)
        }
    }

    override fun onGoToWriteMessage(profileModel: ProfileModel) {
        model.getSendMessageSendable(profileModel)
    }

    /**
     * Empty text or null decorators return silently, before any dialog is shown. With an image
     * decorator, the image is uploaded first and the comment is posted only on success. Without
     * one, the comment is posted at once.
     */
    override fun onPostComment(value: CharSequence?, decorators: List<DecoratorModel>?, isDrawing: Boolean) {
        if (value.isNullOrEmpty()) return
        if (decorators == null) return

        view.showDialogHelper()

        // Only the first image decorator is uploaded.
        val decoratorImageModel = decorators.find { it is DecoratorImageModel }
        if (decoratorImageModel != null) {
            val decorator = decoratorImageModel as DecoratorImageModel
            MediaPostingModel(
                System.currentTimeMillis(),
                decorator.mediaUri,
                null,
                decorator.mimeType
            ).run {
                if (isDrawing) {
                    setHasDrawingImage()
                }
                setProgressListener(object : UploadListener {
                    override fun beforeUpload(model: MediaPostingModel) {
                        // Upload callbacks are moved to the main dispatcher before they touch the
                        // view.
                        GlobalScope.launch(Dispatchers.Main) {
                            view.showProgress(true)
                        }
                    }

                    override fun onProgress(
                        model: MediaPostingModel, totalBytesWritten: Long,
                        totalBytesExpectedToWrite: Long, isIndeterminate: Boolean,
                    ) {
                        GlobalScope.launch(Dispatchers.Main) {
                            view.onProgress(totalBytesWritten, totalBytesExpectedToWrite)
                        }
                    }

                    override fun onSuccess(model: MediaPostingModel) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // The uploaded URI is stored on the decorator, which is part of
                            // `decorators`, so the posted list carries it.
                            decorator.setUploadUri(model.uploadedMediaUri)
                            postComment(value, decorators)
                        }
                    }

                    override fun onFail(model: MediaPostingModel) {
                        GlobalScope.launch(Dispatchers.Main) {
                            view.hideDialogHelper()
                            // On failure the same text and decorators are offered for a retry.
                            view.retryPostCommentDialog(value, decorators)
                        }
                    }

                    override fun afterUpload(model: MediaPostingModel) {
                        GlobalScope.launch(Dispatchers.Main) {
                            view.showProgress(false)
                        }
                    }

                })
                // Called after the drawing flag and the progress listener are set.
                postWithOutFuture()
            }
        } else {
            postComment(value, decorators)
        }
    }

    /**
     * Shared by the direct path and the upload-success path; it logs the post before asking the
     * model.
     */
    fun postComment(body: CharSequence, decorators: List<DecoratorModel>) {
        view.postCommentPostLog()
        model.postComment(body, decorators)
    }

    override fun onRefresh() {
        super.onRefresh()
        view.setMediaAdapterItemPositionReset()
    }

    /**
     * Only refreshes the option menus, which read `showFirstCommentOptionsMenu` and
     * `showLatestCommentOptionsMenu`.
     */
    open fun commentLoadingControlUpdate() {
        view.updateOptionMenus()
    }

    open fun isFocusComment(): Boolean {
        return isFocusComment
    }

    open fun isFocusEmotion(): Boolean {
        return isFocusEmotion
    }

    open fun isFocusFirstComment(): Boolean {
        return isFocusFirstComment
    }

    open fun isFocusLastComment(): Boolean {
        return isFocusLastComment
    }

    /**
     * The view sets these focus flags, and `fetchUpdate` or `fetchFirstCommentUpdate` clears them
     * once acted on.
     */
    override fun setFocusComment(focusComment: Boolean) {
        this.isFocusComment = focusComment
    }

    override fun setFocusLastComment(focusLastComment: Boolean) {
        this.isFocusLastComment = focusLastComment
    }
    override fun setFocusFirstComment(focusFirstComment: Boolean) {
        this.isFocusFirstComment = focusFirstComment
    }
    override fun setFocusEmotion(focusEmotion: Boolean) {
        this.isFocusEmotion = focusEmotion
    }

    open fun getCommentItemId(): Long {
        return commentItemId
    }

    override fun setCommentItemId(commentItemId: Long) {
        this.commentItemId = commentItemId
    }

    override fun setLayoutTypeViewer(isLayoutTypeViewer: Boolean) {
        this.isLayoutTypeViewer = isLayoutTypeViewer
    }

    open fun isLayoutTypeViewer(): Boolean {
        return isLayoutTypeViewer
    }

    open fun getHasMoreComments(): Boolean {
        return hasMoreComments
    }

    /**
     * Written only from `fetchUpdate`'s recomputation in this class.
     */
    open fun setHasMoreComments(hasMoreComments: Boolean) {
        this.hasMoreComments = hasMoreComments
    }

    /**
     * Uses `!=`, so the result depends on how the two list fields define equality.
     */
    fun isChangeData(contents: ArticleCommentsViewModel) = contents.cacheList != contents.list

    companion object
}
