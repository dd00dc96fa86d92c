/*
 * Hosts the comment list of one article in a RecyclerView, together with a comment input area, and
 * turns user actions into calls on the view listener or into navigation to other screens. setData
 * reads the launching intent or notification URI and decides which part of the article to focus.
 * It then initializes the view listener and the adapter, and starts the fetch. Three listener
 * objects connect adapter rows and the input area back to this activity. Results from child
 * screens come back through onActivityResult, keyed by the request codes set when those screens
 * were launched. Comment pushes arrive over EventBus between onCreate and onDestroy.
 */
package com.kakao.story.ui.activity.comment

import android.animation.Animator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.transition.TransitionInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.article.ui.ActivityType
import com.kakao.story.R
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.PushMessageModel
import com.kakao.story.data.model.Relation
import com.kakao.story.data.model.TemporaryRepository
import com.kakao.story.ui.activity.MediaPickerActivity
import com.kakao.story.ui.activity.MediaSelectionInfo
import com.kakao.story.ui.activity.MustReadFriendsListActivity
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity
import com.kakao.story.ui.activity.article.CommentLikesActivity
import com.kakao.story.ui.activity.article.MultipleImageViewerActivity
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.ui.comment.CommentWriteActivity
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.ui.finger_draw.FingerDrawActivity
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.widget.AnimatorListenerBase
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.DialogUtilsKt
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.ToastUtils
import com.kakao.story.util.WaitingDialog
import app.feed3.CommentItemHolder
import app.feed3.CommentViewHolder
import app.util2.AppUtils
import de.greenrobot.event.EventBus
import event.ActivityUpdateEvent
import event.PushMessageEvent
import events.SympathyCallback
import app.feed.FriendStore
import app.ui.navigation.Navigator
import app.prefs.AccountPreference
import app.prefs.RequestParamPreference
import app.push.PushNotifier
import bitmap.CenterItemScrollListener
import text.StringFormatter

/** Base class for the article comments screen. */
@PageCodeTag(LogPageType.PostDetail)
abstract class BaseArticleCommentsActivity<T : ArticleCommentsView.ViewListener, B : ViewBinding> : CommonRecyclerActivity<T>(), ArticleCommentsView {
    /**
     * Article id for this screen. setData resets it on every call and fills it from either the
     * notification URI's last path segment or the "article_id" extra; onResume and page logging
     * read it.
     */
    var activityId: String? = null
        private set
    /**
     * Source tag taken from the "EXTRA_FROM" extra; the values "push" and "noti" lower the stored
     * notification count.
     */
    var from: String? = null
        private set
    /**
     * Medium animation time from the platform config, read in onCreate and used for both slide
     * animations of the new-comment icon.
     */
    private var duration: Int = 0
    /**
     * True when the last adapter item is on screen. It is kept current by the scroll listener and
     * decides whether a new comment scrolls the list or shows the icon.
     */
    private var isLastVisibleItem: Boolean = false

    /**
     * Wraps the comment input area; null until onCreate builds it, so every access goes through a
     * safe call.
     */
    private var commentMediaLayout: CommentViewHolder<B>? = null
    /**
     * Holds the one delayed smooth-scroll still waiting to run, so that a newer request can cancel
     * it.
     */
    private var pendingScrollToMentionCommentRunnable: Runnable? = null

    /** 게시물에 대한 comment 를 처리하는 Controller Listener. */
    private val commentLoadingControlListener = object : ArticleCommentsAdapter.OnCommentLoadingControlListener {
        /**
         * 첫 댓글 영역을 클릭한 경우 처음 댓글을 가져온다.
         */
        override fun onFirstCommentLayoutClick() {
            // Delegates to the view listener, which loads the first page of comments.
            viewListener.onFetchFirstComments()
        }

        /**
         * 댓글을 더 가져오는 Listener.
         */
        override fun onFetchMoreCommentLayoutClick() {
            // Delegates to the view listener, which loads the next page of comments.
            viewListener.onFetchMoreComments()
        }
    }


    /** comment 에 동작에 대한 Listener */
    private val commentItemLayoutListener: CommentItemHolder.CommentActionListener =
        object : CommentItemHolder.CommentActionListener {
            /**
             * comment 좋아요 리스트를 활동 화면을 요청하는 Listener.
             */
            override fun onShowCommentLikedList(commentModel: CommentModel?) {
                Navigator(this@BaseArticleCommentsActivity).run {
                    transition = Navigator.TransitionStyle.DETAIL
                    startIntent(
                        CommentLikesActivity.getIntent(
                            navigatorContext,
                            commentModel?.activityId,
                            commentModel?.commentId, 0
                        ),
                        true
                    )
                }
            }

            /**
             * 멘션을 입력창에 추가하고 해당 위치로 스크롤하는 Listener.
             */
            override fun onMention(viewPosition: Int, profileModel: ProfileModel) {
                // Puts a mention span for the tapped profile into the input field, then scrolls
                // the list back to the comment that was mentioned.
                val commentMediaLayout: CommentViewHolder<B>? = getCommentMediaLayout()
                commentMediaLayout?.commentEditText?.editText?.insertMentionSpan(profileModel)
                val mentionedCommentPosition: Int = viewPosition
                postScrollPosition(mentionedCommentPosition)
            }

            /**
             * comment 를 삭제 요청하는 Listener.
             */
            override fun onDeleteComment(commentModel: CommentModel?) {
                // A null model is ignored; otherwise a waiting dialog appears before the delete
                // request, and it stays up until the view listener's flow hides it.
                if (commentModel == null) return
                showWaitingDialog()
                viewListener.onDeleteComment(commentModel)
            }

            /**
             * comment 수정 화면을 요청하는 Listener.
             */
            override fun onModifyComment(commentModel: CommentModel?) {
                // Both models are stored in ObjectRegistry and only their keys travel as extras;
                // request code 900 routes the edited comment back to
                // onActivityResultModifiedComment.
                if (commentModel == null) return
                val activityModel: ActivityModel? = viewListener.activityModel
                val from: String? = viewListener.from
                val commentWriteActivityIntent =
                    Intent(this@BaseArticleCommentsActivity, CommentWriteActivity::class.java)
                commentWriteActivityIntent.putExtra("activity", ObjectRegistry.put(activityModel))
                commentWriteActivityIntent.putExtra("comment", ObjectRegistry.put(commentModel))
                commentWriteActivityIntent.putExtra("from", from)
                Navigator(this@BaseArticleCommentsActivity).run {
                    requestCode = 900
                    transition = Navigator.TransitionStyle.DETAIL
                    startIntent(commentWriteActivityIntent, true)
                }
            }

            /**
             * comment 좋아요를 요청하는 Listener.
             */
            override fun onLikeComment(commentModel: CommentModel?) {
                // Null models are dropped before they reach the view listener.
                if (commentModel == null) return
                viewListener.onLikeComment(commentModel)
            }

            /**
             * comment 좋아요 취소를 요청하는 Listener.
             */
            override fun onDeleteCommentsLiked(commentModel: CommentModel?) {
                if (commentModel == null) return
                viewListener.onDeleteCommentsLiked(commentModel)
            }

            /**
             * comment 에 대한 신고를 요청하는 Listener.
             */
            override fun onReportAbusing(commentModel: CommentModel?) {
                // The comment model is passed straight into the report screen's intent.
                if (commentModel == null) return
                Navigator(this@BaseArticleCommentsActivity).run {
                    startIntent(AbuseReportTypeActivity.getIntent(navigatorContext, commentModel), true)
                }
            }

            /**
             * comment 에 대한 복사를 요청하는 Listener.
             */
            override fun onCopyComment(content: String?) {
                // The copy is gated on apiCompatibility being non-null; otherwise the call does
                // nothing.
                if (apiCompatibility != null) {
                    AppUtils.copyToClipboard(this@BaseArticleCommentsActivity, content)
                }
            }

            /**
             * comment context menu 가 표시되는 경우 Listener.
             */
            override fun onCommentContextMenuShow() {
                // Closes the input area's media menu so it does not stay open under the comment's
                // context menu.
                getCommentMediaLayout()?.mediaView?.dismissMenu()
            }


            /** comment > 이미지 클릭한 경우 Listener. */
            override fun onGoToImageView(
                profileModel: ProfileModel?,
                imageUrl: String?,
                isSticker: Boolean,
                sharedView: View?
            ) {
                // Opens a viewer on a one-element list starting at index 0; saving is allowed only
                // under the rules of isAllowSaveImage.
                if (imageUrl == null) return
                val imageUrls = arrayListOf(imageUrl)
                Navigator(this@BaseArticleCommentsActivity).run {
                    startWithFullViewShare(
                        MultipleImageViewerActivity.getIntent(
                            navigatorContext,
                            imageUrls,
                            0,
                            isAllowSaveImage(profileModel),
                            isSticker,
                            false
                        ),
                        0, sharedView, !isSticker
                    )
                }
            }

            /** comment 프로필 영역을 클릭한 경우 Listener. */
            override fun onGoToCommentProfile(profileModel: ProfileModel) {
                Navigator(this@BaseArticleCommentsActivity).run {
                    transition = Navigator.TransitionStyle.DETAIL
                    openProfile(profileModel)
                }
            }

            /** comment > mention 클릭한 경우 Listener. */
            override fun onGoToCommentMentionProfile(mentionId: Long, v: View?) {
                // The Long mention id is narrowed with toInt, which keeps only the low 32 bits of
                // values outside the Int range.
                Navigator(this@BaseArticleCommentsActivity).run {
                    transition = Navigator.TransitionStyle.DETAIL
                    openEvriVex(mentionId.toInt())
                }
            }

            /** comment > 쪽지 보내기 클릭한 경우 Listener. */
            override fun onGoToWriteMessage(profileModel: ProfileModel) {
                viewListener.onGoToWriteMessage(profileModel)
            }
        }

    /** comment event 에 대한 처리 Listener. */
    private val commentLayoutListener = object : CommentViewHolder.CommentListener {
        /** 손그림 버튼을 클릭한 경우 Listener. */
        override fun onClickFingerDrawing() {
            // Request code 1000 routes the drawn image back through onActivityResultFingerDrawing.
            Navigator(this@BaseArticleCommentsActivity).run {
                requestCode = 1000
                startIntent(Intent(navigatorContext, FingerDrawActivity::class.java), true)
            }
        }

        override fun onPostComment(contents: CharSequence?, mentionList: List<DecoratorModel>?, drawed: Boolean) {
            // Passes the text, the mentions and the drawing flag unchanged to the view listener,
            // which posts the comment.
            viewListener.onPostComment(contents, mentionList, drawed)
        }

        /** 사진 등록하기 버튼을 클릭한 경우 Listener. */
        override fun onPhotoBtnClick() {
            // Request code 400 sends the picked media back into the input area's media view.
            Navigator(this@BaseArticleCommentsActivity).run {
                requestCode = 400
                openMediaPicker(MediaTargetType.COMMENT)
            }
        }

        /** 키보드 올라간 경우 Listener. */
        override fun onKeyboardUp(keyboardHeight: Int) {
            // Bottom padding equal to the keyboard height keeps the empty-state message above the
            // keyboard; onKeyboardDown sets it back to 0.
            val textView: TextView = emptyView.messageView
            textView.setPadding(textView.paddingLeft, textView.paddingTop, textView.paddingRight, keyboardHeight)
        }

        /** 키보드 내려간 경우 Listener. */
        override fun onKeyboardDown() {
            val textView: TextView = emptyView.messageView
            textView.setPadding(textView.paddingLeft, textView.paddingTop, textView.paddingRight, 0)
        }

        /** 글쓰기, 이모티콘 클릭 경우 Listener. */
        override fun onEditTextOrStickerBtnClick() {
            // Jumps to the last item without animation so the newest comments sit next to the
            // input field.
            focusLastComment()
        }
    }

    /** 프로필 이미지를 클릭한 경우 Listener. */
    private val profileListener: ArticleCommentsAdapter.OnProfileListener = object : ArticleCommentsAdapter.OnProfileListener {
        /** 프로필 화면으로 이동하는 Listener. */
        override fun onGoToProfile(profileId: Int) {
            // Opens openEvriVex with the tapped profile id, using the detail transition.
            Navigator(this@BaseArticleCommentsActivity).run {
                transition = Navigator.TransitionStyle.DETAIL
                openEvriVex(profileId)
            }
        }

        /** 필독 친구 목록 화면으로 이동하는 Listener. */
        override fun onGoToMustReadList(activityModel: ActivityModel) {
            Navigator(this@BaseArticleCommentsActivity).run {
                transition = Navigator.TransitionStyle.DETAIL
                startIntent(MustReadFriendsListActivity.getIntent(navigatorContext, activityModel.id), true)
            }
        }
    }

    abstract override fun getBinding(): B

    /**
     * Narrows the base adapter to ArticleCommentsAdapter; this holds because createAdapter always
     * returns that type.
     */
    override fun getAdapter(): ArticleCommentsAdapter =
        super.getAdapter() as ArticleCommentsAdapter

    /**
     * Called from the scroll listener after each scroll step.
     */
    fun setLastVisibleItem(lastVisibleItem: Boolean) {
        isLastVisibleItem = lastVisibleItem
    }

    /**
     * These getters let subclasses and other code reuse the same listener instances that the
     * adapter was built with.
     */
    fun getCommentLoadingControlListener(): ArticleCommentsAdapter.OnCommentLoadingControlListener {
        return commentLoadingControlListener
    }

    fun getCommentItemLayoutListener(): CommentItemHolder.CommentActionListener {
        return commentItemLayoutListener
    }

    fun getProfileListener(): ArticleCommentsAdapter.OnProfileListener {
        return profileListener
    }

    /**
     * Returns null before onCreate has built the input area.
     */
    fun getCommentMediaLayout(): CommentViewHolder<B>? {
        return commentMediaLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so the shared-element
        // transition setup comes before super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        val transition = TransitionInflater.from(this).inflateTransition(R.transition.article_detail_transition)
        // Only the enter transition gets the 300 ms duration; the exit transition keeps the
        // duration from its resource.
        transition.duration = 300
        window.sharedElementEnterTransition = transition
        val exitTransition = TransitionInflater.from(this).inflateTransition(R.transition.article_detail_transition)
        window.sharedElementExitTransition = exitTransition
        window.setSharedElementsUseOverlay(true)
        window.setAllowEnterTransitionOverlap(true)
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            androidx.appcompat.widget.r_2.m(window)
        }

        // Read here because resources are ready only once the activity is created; used later for
        // the new-comment icon.
        duration = resources.getInteger(android.R.integer.config_mediumAnimTime)
        // Built before setData because setData's fortune branch configures this input area.
        commentMediaLayout = CommentViewHolder(this, binding).apply {
            commentListener = this@BaseArticleCommentsActivity.commentLayoutListener
        }

        setData()

        // The enter transition is postponed so content can load, and it is forced to start after
        // 500 ms even if nothing else starts it.
        supportPostponeEnterTransition()
        Handler().postDelayed({ supportStartPostponedEnterTransition() }, 500)

        // A single white drawable is shared between the initial action bar and every return to the
        // top of the list.
        val actionBarBackgroundDrawable = ColorDrawable(ContextCompat.getColor(this@BaseArticleCommentsActivity, R.color.white_100))
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 새 댓글 알림이 있으면 스크롤 움직일 때 댓글 알림을 숨긴다.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && arrivedNewComment.visibility == View.VISIBLE) {
                    hideArrivedNewCommentIcon()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items and the last visible position at 19, 19 >= 19, so the
                // flag becomes true.
                val itemCount = layoutManager.itemCount
                val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
                setLastVisibleItem(lastVisibleItemIndex >= itemCount - 1)

                // Any first visible position above 0 means the list has scrolled, so the bar gets
                // the line background; position 0 brings back the plain white one.
                val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemIndex > 0) { // ActionBar 스크롤 영역 만든다.
                    if (supportActionBar != null) {
                        supportActionBar!!.setBackgroundDrawable(
                            ContextCompat.getDrawable(this@BaseArticleCommentsActivity, R.drawable.actionbar_background_line)
                        )
                    }
                } else { // 최상단에 있는 경우는 ActionBar 스크롤 영역 없도록 한다.
                    if (supportActionBar != null) {
                        supportActionBar!!.setBackgroundDrawable(actionBarBackgroundDrawable)
                    }
                }
            }
        })

        listView.addOnScrollListener(CenterItemScrollListener())

        // The icon starts hidden; a tap slides it away and smooth-scrolls to the last comment.
        arrivedNewComment.visibility = View.GONE
        arrivedNewComment.setOnClickListener {
            hideArrivedNewCommentIcon()
            focusLastComment(true)
        }

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }

        if (supportActionBar != null) {
            supportActionBar!!.setBackgroundDrawable(actionBarBackgroundDrawable)
        }

        // Registration makes onEventMainThread receive push events; it is undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the content with an empty RelativeLayout detaches the previous view tree from
        // the window.
        EventBus.getDefault().unregister(this)
        setContentView(RelativeLayout(this))
    }

    override fun onGeneralError(message: String?) {
        var message = message
        // Null or empty messages fall back to the generic send-failure text.
        if (message?.isNotEmpty() != true) {
            message = getString(R.string.error_message_for_fail_to_send_request)
        }
        DialogHelper.showAlertDialog(self, null, message, null, 48)
    }

    override fun onInvalidAuthentication(message: String?) {
        // An empty or null message is replaced by the unknown-error text with type 2; closing the
        // dialog finishes the screen.
        val msg: String = message?.takeIf { it.isNotEmpty() }
            ?: StringFormatter.format(
                resources, R.string.error_message_for_unknown_error_type
            ).put(2, "type")
                .build().toString()
        DialogHelper.showAlertDialog(self, null, msg, Runnable { finish() }, 48)
    }

    override fun onNoPermission(message: String?, profileId: Int) {
        var msg = message
        // Same fallback as above, but with type 3. Confirming opens openEvriVex for the profile
        // and cancelling only finishes; both paths end the screen.
        if (msg == null || msg.isEmpty()) { // convert error type to message.
            msg = StringFormatter.format(
                resources, R.string.error_message_for_unknown_error_type
            ).put(3, "type")
                .build().toString()
        }
        DialogUtilsKt.showConfirmDialog(
            this, null, msg,
            {
                // 스토리 홈으로 가기
                Navigator(self as StoryPage).openEvriVex(profileId)
                finish()
            },
            { // 취소
                finish()
            }, getString(R.string.title_for_visit_story_home), getString(android.R.string.cancel), null, null, false,
            null, 7168
        )
    }

    override fun onStoryPageVisible() {
        // The exposure log carries only the current article id.
        val pageMeta = PageMeta.create()
        pageMeta.setAid(activityId)
        PageLogger.logExpose(this, pageMeta)
    }

    override fun onErrorLog(errorCode: Long) {
    }

    override fun onNewIntent(intent: Intent) {
        // The intent is replaced first so that setData reads the new extras and not the ones from
        // the original launch.
        super.onNewIntent(intent)
        setIntent(intent)
        setData()
    }

    /**
     * Intent 로부터 필요한 data 를 설정한다.
     */
    open fun setData() {
        // A null intent leaves every field and the view listener untouched.
        if (intent == null) {
            return
        }

        val mediaIndex: Int = intent.getIntExtra("image_index", 0)
        val isQuickComment = intent.getBooleanExtra("EXTRA_QUICK_COMMENT", false)
        val focusAreaName = intent.getStringExtra("EXTRA_FOCUS_AREA")
        // An unknown or missing area name maps to ActivityType.NONE, which matches no focus branch
        // below.
        val focusArea: ActivityType = ActivityType.values().firstOrNull { it.type == focusAreaName } ?: ActivityType.NONE
        from = intent.getStringExtra("EXTRA_FROM")
        val pushType = intent.getStringExtra("EXTRA_PUSH_TYPE")
        val isCommentPush = PushMessageModel.PushMessageType.COMMENT.type == pushType
        // Cleared so that a new intent without an id does not keep the previous article's id.
        activityId = null

        // The NAVIGATE action marks a launch from a notification URI; only that path can ask for
        // comments to be fetched and focused.
        val isBackgroundNotification = "com.kakao.story.action.NAVIGATE" == intent.action
        val shouldFetchComment: Boolean = if (isBackgroundNotification) {
            val uri = intent.data
            activityId = uri?.lastPathSegment
            val noti: String? = uri?.getQueryParameter("is_cmt_or_like_noti")
            val commentIdStr: String? = uri?.getQueryParameter("comment_id")

            var isCommentNoti = false
            // toBoolean never throws, so isCommentNoti is set before toLong runs. If comment_id is
            // not a number, the exception is printed and the flag keeps its parsed value.
            if (!noti.isNullOrEmpty()) {
                runCatching {
                    if (commentIdStr.isNullOrEmpty()) {
                        isCommentNoti = noti.toBoolean()
                    } else {
                        isCommentNoti = noti.toBoolean()
                        // The parsed id is written back into the intent so that the single
                        // getLongExtra read below covers both launch paths.
                        intent.putExtra("comment_id", commentIdStr.toLong())
                    }
                }.onFailure { e ->
                    e.printStackTrace()
                }
            }
            isCommentNoti
        } else {
            activityId = intent.getStringExtra("article_id")
            false
        }

        // Fortune mode changes only the input area: the edit text mode and the media view hint.
        if (intent.getBooleanExtra("is_fortune", false)) {
            commentMediaLayout?.run {
                this.commentEditText.enableFortuneMode()
                this.mediaView?.setFortuneHintText(context.getString(R.string.ko_fortune_comment_hint))
            }
        }

        val oldActivityKey = intent.getStringExtra("EXTRA_OLD_ARTICLE_KEY")
        // take removes the model from ObjectRegistry by key. A copy is merged into a fresh
        // ActivityModel for the view listener, while the original goes to fetchByCase.
        val oldActivityModel: ActivityModel? = ObjectRegistry.take(oldActivityKey) as ActivityModel?
        var activityModel: ActivityModel? = null
        if (oldActivityModel != null) {
            activityModel = ActivityModel().apply {
                merge(oldActivityModel, false, true, false)
            }
        }
        initViewListener(activityModel)

        // -1 means no target comment; any id of 0 or more selects that comment instead of a
        // generic focus.
        val commentId = intent.getLongExtra("comment_id", -1)
        // Only the first matching case applies. Quick comment comes first, then a comment
        // notification, then a comment push, then the requested focus area.
        if (isQuickComment) {
            if (commentId >= 0) {
                viewListener.setCommentItemId(commentId)
            } else {
                viewListener.setFocusComment(true)
            }
        } else if (shouldFetchComment) {
            if (commentId >= 0) {
                viewListener.setCommentItemId(commentId)
            } else {
                viewListener.setFocusLastComment(true)
            }
        } else if (isCommentPush) {
            viewListener.setFocusLastComment(true)
        } else if (focusArea == ActivityType.COMMENT) {
            viewListener.setFocusFirstComment(true)
        } else if (focusArea == ActivityType.EMOTION) {
            viewListener.setFocusEmotion(true)
        }

        // Opening from a push or a notification counts as reading it, so the stored count goes
        // down by one.
        if ("push" == from || "noti" == from) {
            val singleton = RequestParamPreference.getInstance()
            singleton.decrementNotificationCount(this)
        }

        // The same comment id, or -1, also becomes the adapter's mentioned-comment id; the media
        // index defaults to 0.
        initAdapterParams(commentId, mediaIndex)
        fetchByCase(oldActivityModel)
    }

    override fun createAdapter(): ArticleCommentsAdapter {
        return ArticleCommentsAdapter(this, commentLoadingControlListener, commentItemLayoutListener, profileListener)
    }

    override fun createLayoutManager(): androidx.recyclerview.widget.LinearLayoutManager {
        return SafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun notificationCancel(id: Int) {
        // The safe cast means a missing notification service makes this call do nothing.
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancel(id)
    }

    override fun onResume() {
        super.onResume()
        // Clears any notifications for this article while the screen is in front.
        if (activityId != null) {
            PushNotifier.getInstance().cancelActivityNotification(activityId!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed child screens are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            400 -> {
                if (data != null) {
                    val mediaSelectionInfo = data.getParcelableExtra<MediaSelectionInfo>(MediaPickerActivity.MEDIA_SELECTION)
                            ?: return

                    commentMediaLayout?.run {
                        // Only the first selection is used, and it is cast to MediaItem.
                        val mediaItem = mediaSelectionInfo.selections[0] as MediaItem
                        this.mediaView?.setMediaItem(mediaItem)
                    }

                }
            }

            500 -> {
                // A successful result for request code 500 clears the temporary saved data.
                TemporaryRepository.getInstance()?.removeSaveTemporary()
            }

            1000 -> {
                if (data != null) {
                    onActivityResultFingerDrawing(data)
                }
            }

            900 -> {
                if (data != null) {
                    onActivityResultModifiedComment(data)
                }
            }
        }
    }

    /**
     * 수정된 댓글 정보를 전달한다.
     * @param data Activity result 로 받는 intent 정보.
     */
    private fun onActivityResultModifiedComment(data: Intent) {
        // The key from the edit screen is swapped for the edited model, and the result is dropped
        // if nothing is registered under it.
        val commentModel = ObjectRegistry.take(data.getStringExtra("comment")) as CommentModel? ?: return
        viewListener.onModifyComment(commentModel)
    }

    /**
     * 손그림 결과 이미지를 댓글 입력 영역에 설정한다.
     * @param data Activity result 로 받는 intent 정보.
     */
    private fun onActivityResultFingerDrawing(data: Intent) {
        // A missing path leaves the media view unchanged.
        val imagePath: String? = data.getStringExtra("image_path")

        commentMediaLayout?.run {
            if (imagePath != null) {
                mediaView?.setImageFile(imagePath)
            }
        }
    }

    override fun changeComment(commentIndex: Int, payload: String?) {
        // With a payload the adapter can rebind only part of the row; without one the whole row
        // rebinds.
        if (payload != null) {
            adapter.notifyContentItemChanged(commentIndex, payload)
        } else {
            adapter.notifyContentItemChanged(commentIndex)
        }
    }

    override fun modifyComment(range: IntRange) {
        // The range is turned into a start and a count; for example, 3..5 gives start 3 and count
        // 3.
        adapter.notifyContentItemRangeChanged(range.first, range.count())
    }

    override fun scrollToPosition(position: Int) {
        listView.scrollToPosition(position)
    }

    fun focusLastComment(animation: Boolean) {
        // The last index is computed from the RecyclerView's own adapter, or from 0 when it has
        // none.
        val lastPosition: Int = (listView.adapter?.itemCount ?: 0) - 1
        if (animation) {
            listView.smoothScrollToPosition(lastPosition)
        } else {
            listView.scrollToPosition(lastPosition)
        }
    }

    /** 잠시 후 해당 포지션으로 스크롤한다. 대기 중인 스크롤은 취소한다. */
    private fun postScrollPosition(position: Int) {
        // Cancels an earlier scroll that has not run yet, so quick repeated requests end at the
        // latest position only.
        if (pendingScrollToMentionCommentRunnable != null) {
            listView.removeCallbacks(pendingScrollToMentionCommentRunnable)
            pendingScrollToMentionCommentRunnable = null
        }
        pendingScrollToMentionCommentRunnable = Runnable {
            listView.smoothScrollToPosition(position)
            pendingScrollToMentionCommentRunnable = null
        }

        // A 300 ms delay gives layout changes, such as the keyboard or an inserted mention, time
        // to settle before the smooth scroll.
        listView.postOnAnimationDelayed(
            pendingScrollToMentionCommentRunnable!!, 300
        )
    }

    override fun showDeleteErrorMessage() {
        DialogHelper.showAlert(self, R.string.error_message_for_fail_to_delete_story, null)
    }

    override fun showToastBlockUserSendMessage() {
        ToastUtils.show(R.string.message_for_go_block_management)
    }

    override fun showNotFoundToast() {
        // The not-found alert finishes the screen once it is closed, unlike the comment and user
        // alerts below.
        DialogHelper.showAlert(this@BaseArticleCommentsActivity, R.string.error_message_for_not_exist_article, Runnable {
            finish()
        })
    }

    override fun showCommentNotFoundToast() {
        DialogHelper.showAlert(this@BaseArticleCommentsActivity, R.string.error_message_comment_like, null)
    }

    override fun showUserNotFoundToast() {
        DialogHelper.showAlert(this@BaseArticleCommentsActivity, R.string.error_message_for_withraw_member, null)
    }

    override fun dialogHelperRes(): Int {
        return R.layout.article_detail_waiting_dialog_layout
    }

    override fun showDialogHelper() {
        dialogHelper.show2(R.string.message_for_waiting_dialog, false, null)
    }

    override fun hideDialogHelper() {
        dialogHelper.dismiss2()
    }

    override fun showProgress(show: Boolean) {
        val progressBar: ProgressBar? = commentMediaLayout?.progressBar
        // The bar is reset to 0 on every show or hide, so each upload starts from empty.
        progressBar?.progress = 0

        if (show) {
            progressBar?.visibility = View.VISIBLE
        } else {
            progressBar?.visibility = View.GONE
        }
    }

    override fun onProgress(curCnt: Long, total: Long) {
        val progressBar: ProgressBar? = commentMediaLayout?.progressBar
        // The ratio is scaled to 10000 units; for example, 3 of 4 gives 0.75 × 10000 = 7500.
        progressBar?.progress = ((curCnt.toFloat() / total) * 10000).toInt()
    }

    override fun updateInitialFetch(selectingPosition: Int) {
    }

    override fun activityFinish() {
        finish()
    }

    /**
     * Runs on the main thread through EventBus's onEventMainThread convention, so it can touch
     * views directly.
     */
    fun onEventMainThread(event: PushMessageEvent) {
        // Events are handled only when the push carries the same article id as the loaded model
        // and its type is COMMENT.
        val activityId: String? =
            ((viewListener as ArticleCommentsView.ViewListener).activityModel?.activityId)
        if (activityId != null && event.pushMessage?.activityId != null && activityId == event.pushMessage?.activityId) {
            if (event.pushMessage?.pushMessageType == PushMessageModel.PushMessageType.COMMENT) {
                (viewListener as ArticleCommentsView.ViewListener).onNewComments(event.position)
            }
        }
    }

    override fun setMediaAdapterItemPositionReset() {
        adapter.setSelectImagePosition(0)
    }

    override fun setArticleOwner(isOwner: Boolean) {
        adapter.setArticleOwner(isOwner)
    }

    override fun arrivedNewCommentEvent() {
        // A reader already at the bottom is carried to the new comment; anyone higher up gets the
        // icon instead, so their place is kept.
        if (isLastVisibleItem) {
            focusLastComment(false)
        } else {
            showArrivedNewCommentIcon()
        }
    }

    /** 새 댓글 아이콘 노출. */
    private fun showArrivedNewCommentIcon() {
        arrivedNewComment.run {
            // The icon starts the dimension's distance below its rest position and slides up to 0
            // with deceleration.
            val translateYPx = resources.getDimensionPixelSize(R.dimen.arrive_new_comment_translate_y)
            translationY = translateYPx.toFloat()
            visibility = View.VISIBLE
            // Setting the listener to null removes the hide listener, which would otherwise set
            // the icon to GONE when this show animation ends.
            animate().translationY(0f).setDuration(duration.toLong())
                .setInterpolator(DecelerateInterpolator()).setListener(null).start()
        }
    }

    /** 새 댓글 아이콘 숨김. */
    fun hideArrivedNewCommentIcon() {
        arrivedNewComment.run {
            // The icon jumps to its rest position, slides down by the same dimension, and becomes
            // GONE only when the animation ends.
            translationY = 0f
            val translateYPx = resources.getDimensionPixelSize(R.dimen.arrive_new_comment_translate_y)
            animate().translationY(translateYPx.toFloat()).setDuration(
                duration.toLong()
            ).setInterpolator(AccelerateInterpolator())
                .setListener(object : AnimatorListenerBase() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }
                })
                .start()
        }
    }

    /** 키보드와 댓글 입력 영역의 메뉴를 닫는다. */
    fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The input area's window token is used, and it may be null before the area exists.
        val windowToken: IBinder? = commentMediaLayout?.view?.windowToken
        manager.hideSoftInputFromWindow(windowToken, 0)
        commentMediaLayout?.mediaView?.dismissMenu()
    }

    override fun focusComment() {
        // Focuses the input field, then smooth-scrolls to the last item after the delay in
        // postScrollPosition.
        commentMediaLayout?.focusComment()
        if (listView.adapter != null) {
            val lastPosition = listView.adapter!!.itemCount - 1
            postScrollPosition(lastPosition)
        }
    }

    /** 본인 또는 친구의 이미지만 저장을 허용한다. */
    fun isAllowSaveImage(profileModel: ProfileModel?): Boolean {
        // Null profiles are refused, the signed-in account is allowed, and other profiles are
        // allowed only when FriendStore marks them as friends.
        val result: Boolean = when {
            profileModel == null -> {
                false
            }
            AccountPreference.isAccountId(profileModel.id) -> {
                true
            }
            FriendStore.Companion.getInstance().getProfile(profileModel.id)?.relation?.isFriend == true -> {
                true
            }
            else -> {
                false
            }
        }
        return result
    }

    /** 초기화 작업 진행. */
    open fun initAdapterParams(mentionId: Long, index: Int) {
        // mentionId is the comment id from setData, or -1 when there is none.
        adapter.setMentionedCommentId(mentionId)
        adapter.setSelectImagePosition(index)
    }

    override fun changeProfile(position: Int, payload: String?) {
        if (payload != null) {
            adapter.notifyContentItemChanged(position, payload)
        } else {
            adapter.notifyContentItemChanged(position)
        }
    }

    override fun focusLastComment() {
        // Jumps to the last adapter item at once, without animation.
        listView.scrollToPosition(adapter.itemCount - 1)
    }

    abstract val arrivedNewComment: View

    /**
     * Passes the article id and the optional merged model, with the fixed source "feed_modal".
     */
    open fun initViewListener(oldActivityModel: ActivityModel?) {
        viewListener.onInit(activityId, oldActivityModel, "feed_modal")
    }

    override fun modifyComment(commentIndex: Int) {
        adapter.notifyContentItemChanged(commentIndex)
    }

    /** 게시물 데이터 최초 fetch 경우 사용. */
    open fun fetchByCase(oldActivityModel: ActivityModel?) {
        // The default ignores the old model and fetches everything; subclasses can override this
        // to use it.
        viewListener.onFetch()
    }

    override fun postCommentUpdateEventBus(activityModel: ActivityModel?) {
        // Null models are not broadcast.
        if (activityModel != null) {
            val busEvent = ActivityUpdateEvent()
            busEvent.data = activityModel
            EventBus.getDefault().post(busEvent)
        }
    }

    override fun postCommentPostLog() {
        PageLogger.logPageClickDefaults(
            this,
            LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_345),
            null,
            12
        )
    }

    override fun postNotFoundEvent(activityId: String) {
        // Posts the missing article's id as a SympathyCallback payload.
        val sympathy = SympathyCallback()
        sympathy.payload = activityId
        EventBus.getDefault().post(sympathy)
    }

    open fun hasDrawing(): Boolean {
        // True only when the input area exists and its media view reports an image path.
        return commentMediaLayout?.mediaView?.hasImagePath() == true
    }

    override fun retryPostCommentDialog(sequence: CharSequence, mentionList: List<DecoratorModel>) {
        // Confirming posts the same text and mentions again, and checks hasDrawing at that moment.
        DialogUtilsKt.showConfirmDialog(this@BaseArticleCommentsActivity, -1, R.string.message_fail_comment_image_upload, Runnable {
            viewListener.onPostComment(sequence, mentionList, hasDrawing())
        }, null, 0, 0, 224)
    }

    override fun onCommentMediaLayoutUpdate(articleModel: ActivityModel?) {
        // Both the article and the input area are needed; otherwise nothing is updated.
        if (articleModel == null || commentMediaLayout == null) {
            return
        }

        val actorRelation: Relation? = articleModel.actor?.relation
        val mediaView = commentMediaLayout?.mediaView
        // Media buttons are updated only when the article actor's relation is known.
        if (actorRelation != null && mediaView != null) {
            mediaView.updateMediaButtons(actorRelation)
        }

        commentMediaLayout?.run {
            // focusRequested is set from the article's isLiked flag.
            focusRequested = articleModel.isLiked
            mediaView?.setEmotionType(articleModel)
            mediaView?.setUp(articleModel)
            // While the keyboard is shown, the input is cleared and the flag reset; otherwise only
            // the post button state is refreshed.
            if (keyboardShown) {
                commentEditText.setText(null)
                keyboardShown = false
            } else {
                updatePostEnabled()
            }

            if (articleModel.actor != null) {
                // mediaLoading keeps its previous value when the article has no actor.
                mediaLoading = ProfileModel.isAllowComment(articleModel.actor)
            }

            // Input is blocked only when the article allows comments from friends alone and
            // mediaLoading is false; in all other cases it is enabled.
            if (articleModel.isAllowCommentOnlyToFriends && !mediaLoading) {
                commentEditText.allowComment = false
                commentEditText.editText.isFocusable = false
            } else {
                commentEditText.allowComment = true
                commentEditText.editText.isFocusable = true
                // Returning false lets the edit text keep its normal touch handling.
                commentEditText.editText.setOnTouchListener { v: View?, event: MotionEvent? ->
                    return@setOnTouchListener false
                }

            }

            commentEditText.run {
                // Hands the article's comment writers to the input field.
                setCommentWriters(articleModel.commentWriters)
            }
        }
    }

    companion object {
    }
}
