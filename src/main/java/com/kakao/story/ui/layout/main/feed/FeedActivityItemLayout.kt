/*
 * Binds one ActivityModel into a feed card. The constructor and init look up the card's optional
 * child views once. setModel then fills in the title, content, application row, tags, menu, like
 * and up buttons, follow buttons, call-to-action button and merge title, and sets their visibility
 * and padding. Once the card has been switched to the hide-feedback panel, later setModel calls
 * stop rebinding. After registerEventBus, greenrobot EventBus events are matched to the bound
 * model by id, patch it in place and rebind the affected parts. Taps on the text or the card post
 * a ShowDetailTask; destroy and recycle disable any pending one.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.feed.activity.ActivityLongClickListener
import app.feed.activity.CommentMentionListener
import app.feed.activity.GlideImageListener
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.LinkClickHandler
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.article_detail.permission.PermissionSettingViewModel
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageMeta as LogMeta
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout
import com.kakao.story.ui.widget.ActivityItemViewHolder
import com.kakao.story.ui.widget.AnimatedEmotionView
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.ColoredHashtagSpan
import com.kakao.story.ui.widget.CommentMentionSpan
import com.kakao.story.ui.widget.EmotionPopup
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.ui.widget.FollowTextButton
import com.kakao.story.ui.widget.FriendButtonPresenter
import com.kakao.story.ui.widget.FriendshipTextButton
import com.kakao.story.ui.widget.HashtagSpan
import com.kakao.story.ui.widget.ImageReadyCallback
import com.kakao.story.ui.widget.LikeButtonImageView
import com.kakao.story.ui.widget.MoreTextView
import com.kakao.story.ui.widget.ProfileFollowable
import com.kakao.story.ui.widget.ProfileView
import com.kakao.story.ui.widget.ReferrerType
import com.kakao.story.ui.widget.SpanRespectingTextView
import com.kakao.story.util.ActivityModelUtils
import app.ui.click.ClickDispatcher3
import app.ui.dispatch.ClickDispatcher
import com.kakao.story.util.ShareUtils
import com.kakao.story.util.ViewUtils
import de.greenrobot.event.EventBus
import app.ui.binding.FeedActivityItemBinding
import binding.HideFeedFeedbackItemBinding
import emoticon.tab.TabClickListener
import app.settings.LaunchConfirmDialog
import app.ui.navigation.Navigator
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import event.ActionRequestEvent
import event.ActivityDeleteEvent
import event.FeedTargetEvent
import event.FeedUpdateEvent
import event.PermissionChangeEvent
import event.PushMuteEvent
import event.RelationEvent
import event.SharePostedEvent
import event.StringBoolEvent
import bus.BusEvent
import app.feed.ui.TouchableLinkMovementMethod
import app.common.ActivityPriority
import app.feed3.CommentItemViewHolder

/**
 * Implements many listener interfaces so the layout itself can be handed to spans, buttons, the
 * reactions title layout and the feedback item layouts as their callback.
 */
open class FeedActivityItemLayout(context: Context, binding: ViewBinding) :
    BaseFeedItemLayout<ActivityModel, ViewBinding>(context, binding),
    PopupMenu.OnMenuItemClickListener,
    ImageReadyCallback,
    CommentMentionSpan.OnMentionClickListener,
    HashtagSpan.HashtagClickListener,
    CommentItemViewHolder.CommentItemListener,
    FeedImageLayout.ImageCallback,
    ColoredHashtagSpan.ColoredHashtagClickListener,
    ProfileView.RequestCallback<ProfileView.ProfileData>,
    ProfileFollowable.FollowCallback<ProfileFollowable.ProfileInfo> {

    /**
     * Inflates FeedActivityItemBinding; the primary constructor lets a subclass supply a different
     * binding.
     */
    constructor(context: Context) : this(context, createBinding(context))

    /**
     * activityView and menuView are used without null checks in init, setModel,
     * setContentVisibility and markInitialized, so every binding's layout must contain rl_activity
     * and iv_menu.
     */
    val activityLayoutLazy = lazy { view.findViewById<View>(R.id.rl_activity) }
    val menuViewLazy = lazy { view.findViewById<View>(R.id.iv_menu) }
    val activityView: View get() = activityLayoutLazy.value
    val menuView: View get() = menuViewLazy.value

    /**
     * 10dp in pixels, applied as the content view's bottom padding at the end of setModel when the
     * text is the card's last row.
     */
    val bottomPaddingPx = ViewUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 10f)
    /**
     * The nullable vals are assigned once in init; each stays null when the inflated layout lacks
     * that id, and every use below checks for that.
     */
    val feedbackLayout: LinearLayout?
    val reactionsTitleLayout: FeedReactionsTitleLayout?
    var likeButton: LikeButtonImageView? = null
    var likeButtonContainer: View? = null
    var commentButton: View? = null
    var upButton: View? = null
    val feedbackInfoLayout: ActivityFeedbackInfoLayout?
    val feedTooltip: ActivityItemViewHolder
    val contentLayout: ViewGroup?
    val titleView: TextView?
    val contentView: MoreTextView?
    val tagsLayout: ArticleTagsLayout?
    val textsGuideline: Guideline?
    var primaryObjectStub: ViewStub?
    val emotionView: AnimatedEmotionView?
    val textEmotionView: AnimatedEmotionView?
    val hideFeedbackItemsLayout: LinearLayout?
    val hideFeedbackTitleView: TextView?
    val hideFeedbackLayout: LinearLayout?
    val followButtonsLayout: LinearLayout?
    val friendRequestButton: FriendshipTextButton?
    val followButton: FollowTextButton?
    val titleAndContentLayout: ConstraintLayout?
    val mergeTitleLayout: RelativeLayout?
    val mergeTitleView: SpanRespectingTextView?

    var popupHolder: EmotionPopup? = null
    /**
     * Rebuilt on every setModel with that call's activity, so the menu always acts on the current
     * model.
     */
    var menuClickListener: View.OnClickListener? = null

    var listener: BaseFeedItemLayout.ActivityActionListener? = null
    /**
     * When true, content is limited to one line and text whose first decorator is a sticon is
     * shown as the raw content.
     */
    var compact = false
    /**
     * Set only by markInitialized and returned by isInitialized; it hides the channel action
     * button and is passed to the reactions title layout.
     */
    var profileHomeMode = false
    /**
     * Holds the most recently posted detail task; setting enabled to false on it stops a pending
     * open.
     */
    var showDetailTask: ShowDetailTask? = null
    /**
     * Stays null until the first bind that has a complete application entry inflates the
     * vs_application stub.
     */
    var applicationLayout: ViewGroup? = null
    var applicationNameView: TextView? = null
    var applicationIconView: ImageView? = null

    /**
     * Ordering matters: the feedbackInfoLayout lookup fills commentButton, which the next
     * statement reads to attach its listener.
     */
    init {
        feedbackLayout = view.findViewById(R.id.ll_feedback)

        // Registers this layout as the latest-comment listener, so onCommentClick and the comment
        // profile callbacks come from the reactions title.
        reactionsTitleLayout = view.findViewById<FeedReactionsTitleLayout>(R.id.reactions_title_layout)?.apply {
            setLatestCommentLayoutListener(this@FeedActivityItemLayout)
        }

        feedbackInfoLayout = view.findViewById<ActivityFeedbackInfoLayout>(R.id.rl_feedback_info)?.apply {
            likeButton = findViewById(R.id.iv_like)
            likeButtonContainer = findViewById(R.id.ll_feed_like_button)
            commentButton = findViewById(R.id.ll_feed_comment_button)
            upButton = findViewById(R.id.iv_up)
        }

        // A comment tap opens the detail through showActivityDetail with its own log code.
        commentButton?.setOnClickListener {
            showActivityDetail()
        }

        view.findViewById<ViewStub>(R.id.vs_feed_tooltip)
        feedTooltip = ActivityItemViewHolder(view)

        tagsLayout = view.findViewById<ArticleTagsLayout>(R.id.ll_tags)?.apply {
            setSharedAndApply(false)
        }

        contentLayout = view.findViewById(R.id.ll_content)
        (contentLayout as? CardView)?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.feed_card_background))

        titleView = activityView.findViewById(R.id.tv_activity_title)
        // Title and content are looked up under activityView rather than the root view.
        contentView = activityView.findViewById<MoreTextView>(R.id.tv_content)?.apply {
            setMovementMethod(TouchableLinkMovementMethod(true))
            // Clicking a URL disables any pending ShowDetailTask, so the link tap is not followed
            // by the detail screen.
            setOnClickedUrlListener(LinkClickHandler(context) {
                showDetailTask?.enabled = false
            }.apply {
                logListener = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_206)
            })
        }

        textsGuideline = view.findViewById(R.id.gl_texts)
        primaryObjectStub = view.findViewById(R.id.ll_object_primary)
        emotionView = view.findViewById(R.id.view_animated_emotion)
        textEmotionView = view.findViewById(R.id.view_animated_emotion_for_text)
        hideFeedbackItemsLayout = view.findViewById(R.id.ll_feed_hide_feedback_items)
        hideFeedbackTitleView = view.findViewById<TextView>(R.id.tv_feed_hide_feedback_title)
        // An empty click listener makes the hide panel clickable, so it consumes taps on itself.
        hideFeedbackLayout = view.findViewById<LinearLayout>(R.id.ll_feed_hide_feedback)?.apply {
            setOnClickListener { }
        }
        followButtonsLayout = view.findViewById(R.id.ll_follow_buttons)
        friendRequestButton = view.findViewById(R.id.tv_btn_friend_request)
        followButton = view.findViewById(R.id.tv_btn_follow)

        titleAndContentLayout = view.findViewById(R.id.cl_title_and_content_text)
        mergeTitleLayout = view.findViewById(R.id.merge_title_layout)
        mergeTitleView = view.findViewById(R.id.merge_title)
    }

    /**
     * greenrobot EventBus throws when the same subscriber registers twice, so registration is
     * guarded.
     */
    override fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun unRegisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null model id is sent as an empty string.
     */
    override fun onHashtagClick(clickedView: View, hashTag: String) {
        getActionListener()?.onGoToHashTagCollection(model.id.orEmpty(), hashTag)
    }

    /**
     * No-op here; the FeedUpdateEvent handler calls it after merging an update into the shared
     * original, so subclasses that show the original can refresh it.
     */
    open fun bindOriginal(originalModel: ActivityModel) {
    }

    /**
     * Does nothing without a reactions title layout. The follow row is considered only when
     * bindActivity leaves reactionOrUp true. The first call stores a clone of the actor's relation
     * as originalRelation, and later calls decide from that snapshot. So after the user follows
     * from this card, the buttons stay visible with the new state instead of disappearing.
     */
    fun bindActorActions(model: ActivityModel) {
        val drl = reactionsTitleLayout ?: return
        drl.bindActivity(model, isInitialized(), this)
        if (drl.reactionOrUp) {
            val actor = model.actor
            val relation = actor.relation
            val isStoryTeller = actor.classes?.contains("story_teller") == true
            val isFriendRequest = ProfileModel.isAllowFriendRequestToMe(relation, actor.friendAcceptLevel)
            // The relation must be non-null whenever reactionOrUp is true; this throws otherwise.
            relation!!
            val originalRelation = actor.originalRelation
            if (originalRelation == null) {
                try {
                    actor.originalRelation = relation.clone()
                    if (!relation.isNone) {
                        followButtonsLayout?.visibility = View.GONE
                        return
                    }
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
            } else if (!originalRelation.isNone) {
                followButtonsLayout?.visibility = View.GONE
                return
            }
            followButtonsLayout?.visibility = View.VISIBLE
            val isOfficial = actor.isOfficialType
            // The friend request button is used only for actors that are neither official nor
            // story_teller and accept friend requests from the viewer; all others get the follow
            // button.
            if (!isOfficial && !isStoryTeller && isFriendRequest) {
                friendRequestButton?.visibility = View.VISIBLE
                followButton?.visibility = View.GONE
                friendRequestButton?.setIid(model.iid)
                friendRequestButton?.bind(actor, ReferrerType.FEED, this)
            } else {
                friendRequestButton?.visibility = View.GONE
                followButton?.visibility = View.VISIBLE
                followButton?.follow(actor, this, model.iid, null, null, null)
            }
        } else {
            followButtonsLayout?.visibility = View.GONE
        }
    }

    /**
     * This class's own ActionRequestEvent handler further down is empty.
     */
    override fun onActionRequested() {
        EventBus.getDefault().post(ActionRequestEvent())
    }

    /**
     * Opens the detail at position -1, focused on the given comment id.
     */
    override fun onCommentClick(commentId: Long) {
        val pressEventCode = LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_242)
        getActionListener()?.onShowDetail(model, -1, true, pressEventCode, commentId)
    }

    /**
     * The reactions title layout's observer is added and removed in step with the base class
     * observer.
     */
    override fun addObserver() {
        super.addObserver()
        reactionsTitleLayout?.addObserver2()
    }

    override fun removeObserver() {
        super.removeObserver()
        reactionsTitleLayout?.removeObserver2()
    }

    /**
     * The profile is expected to be a ProfileModel; the cast throws ClassCastException otherwise.
     */
    override fun afterAcceptRequest(profile: ProfileView.ProfileData) {
        (profile as ProfileModel)
    }

    override fun afterCancelRequest(profile: ProfileView.ProfileData, status: FriendButtonPresenter.RequestResult) {
        (profile as ProfileModel)
    }

    /**
     * After a follow, the event listener is asked to refresh.
     */
    override fun afterFollowRequest(profile: ProfileFollowable.ProfileInfo, position: Int, followYn: Boolean, status: FollowPresenterImpl.FollowResult) {
        (profile as ProfileModel)
        eventListener?.justUpdate()
    }

    /**
     * Passes the sent friend request's profile on to the event listener.
     */
    override fun afterSendRequest(profile: ProfileView.ProfileData, status: FriendButtonPresenter.RequestResult) {
        val profileModel = profile as ProfileModel
        eventListener?.onSendFriendRequest(profileModel)
    }

    override fun afterUnfollowRequest(profile: ProfileFollowable.ProfileInfo, position: Int, status: FollowPresenterImpl.FollowResult) {
        (profile as ProfileModel)
    }

    /**
     * Reports every popup menu item as handled without acting on it.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return true
    }

    /**
     * Redraws the content, for example after decorated text images finish loading.
     */
    override fun onFinished() {
        contentView?.invalidate()
    }

    override fun hasObserver(): Boolean {
        return true
    }

    /**
     * Returns profileHomeMode, the flag set by markInitialized.
     */
    override fun isInitialized(): Boolean {
        return profileHomeMode
    }

    /**
     * hasBeenShown is set by showHideFeedbacks; only for a card showing the hide panel does
     * pausing post an ActivityDeleteEvent carrying the model.
     */
    override fun onPauseLayout() {
        if (hasBeenShown) {
            val event: BusEvent = ActivityDeleteEvent()
            event.data = model
            EventBus.getDefault().post(event)
        }
    }

    /**
     * One listener is fanned out to the tags layout and the tooltip; other actions read it through
     * getActionListener, which subclasses may override.
     */
    override fun setActionListener(listener: BaseFeedItemLayout.ActivityActionListener?) {
        this.listener = listener
        tagsLayout?.setArticleTagsLayoutListener(listener)
        feedTooltip.feedCallback = listener
    }

    open fun getActionListener(): BaseFeedItemLayout.ActivityActionListener? {
        return listener
    }

    /**
     * Disabling the pending task keeps a queued tap from opening the detail after the activity is
     * gone.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        unRegisterEventBus()
        showDetailTask?.enabled = false
    }

    /**
     * A pending task calls showActivityDetail on this layout's current model, so it is disabled
     * before the view is rebound to another item.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        showDetailTask?.enabled = false
    }

    /**
     * Only mentions inside tv_reaction_text are click-logged; the context must implement the page
     * logging interface, or the cast throws.
     */
    override fun onGoToCommentMentionProfile(id: Long, view: View) {
        getActionListener()?.onGoToProfileHome(id, model.feedId, true)
        if (view.id == R.id.tv_reaction_text) {
            val page = context as StoryPage
            val pressEventCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_262)
            val meta = LogMeta.create()
            meta.setIid(model.iid)
            PageLogger.logPageClickWithMeta(page, pressEventCode, meta)
        }
    }

    /**
     * Logs the click as COMMENT_AREA with the activity iid before opening the commenter's profile
     * home.
     */
    override fun onGoToCommentProfile(profile: ProfileModel) {
        val page = storyPage
        val pressEventCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214)
        val meta = LogMeta.create()
        meta.setIid(model.iid)
        PageLogger.logPageClickWithType(page, pressEventCode, meta, ViewableData.Type.COMMENT_AREA)
        getActionListener()?.onGoToProfileHome(profile.id.toLong(), model.feedId, false)
    }

    /**
     * Colored hashtags carry a URL, which opens in the browser.
     */
    override fun onHashtagSelected(clickedView: View, url: String) {
        Navigator(storyPage).openBrowser(url)
    }

    override fun onImageReady() {
        contentView?.invalidate()
    }

    /**
     * Dismisses any open emotion popup even when binding stops early. Once hasBeenShown is true
     * (hide panel shown), the view is left as is; otherwise observers are added and every section
     * is rebound.
     */
    override fun setModel(activity: ActivityModel) {
        super.setModel(activity)

        releasePopupHolder()

        if (hasBeenShown) {
            return
        } else {
            addObserver()
        }

        activityView.visibility = View.VISIBLE

        // tmpHasFirstRowItem becomes true when text or tags exist and decides whether the
        // title-and-content block shows; hasText feeds the padding rule at the end.
        var tmpHasFirstRowItem = false
        var hasText = false

        // Resets state a recycled card may carry from a hide-feedback display.
        hideFeedbackLayout?.visibility = View.GONE
        setContentVisibility(true)

        feedTooltip.bind(activity)

        // activityTitle must be non-null; an empty title hides the title view.
        val title = activity.activityTitle!!
        if (title.isNotEmpty()) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        } else {
            titleView?.visibility = View.GONE
        }

        contentView?.linkInfo = activity

        if (activity.content.isNullOrEmpty()) {
            contentView?.visibility = View.GONE
        } else {
            contentView?.visibility = View.VISIBLE
            // Decorated text is built with this layout as its mention, hashtag and image-ready
            // callback.
            var text = DecoratorModel.getDecoratedTextForTextView(context, activity, this, DecoratorModel.ViewTypeForDeco.FEED_VIEW,
                                                                  contentView, this, this, this, null)
            if (compact) {
                if (!activity.decorators.isNullOrEmpty() && activity.decorators[0].type == DecoratorModel.Type.STICON) {
                    text = activity.content
                }
            }
            // Compact cards show one line; otherwise the line limit comes from ActivityPriority
            // for this activity.
            contentView?.setMaxLines(if (compact) 1 else ActivityPriority.defaultPriority.priorityOf(activity))
            contentView?.text = text
            tmpHasFirstRowItem = true
            hasText = true
        }

        // Music layouts skip the application row entirely. Other layouts show it only when name,
        // installUrl and actionUrl are all non-empty.
        if (!isMusicActivity) {
            val applicationModel = activity.application
            if (applicationModel != null && !TextUtils.isEmpty(applicationModel.name) && !TextUtils.isEmpty(applicationModel.installUrl)
                && !TextUtils.isEmpty(applicationModel.actionUrl)) {
                if (applicationLayout == null) {
                    // A ViewStub can be inflated only once, so the inflated views are cached and
                    // reused on later binds.
                    view.findViewById<ViewStub>(R.id.vs_application).inflate().run {
                        applicationLayout = findViewById<View>(R.id.ll_application) as ViewGroup
                        applicationNameView = findViewById<View>(R.id.tv_application_name) as TextView
                        applicationIconView = findViewById<View>(R.id.iv_application_icon) as ImageView
                    }
                }

                applicationLayout?.run {
                    visibility = View.VISIBLE
                    // Only the left padding is forced to 0; the other sides keep their values.
                    setPadding(0, paddingTop, paddingRight, paddingBottom)
                    applicationNameView?.text = applicationModel.name
                    val layoutContext = context
                    applicationIconView?.let {
                        ImageLoader.INSTANCE.loadImage(layoutContext, applicationModel.icon, it, ImageOptions.argbDataOptions)
                    }
                    contentDescription = applicationModel.name + " " + applicationModel.description
                    setOnClickListener {
                        getActionListener()?.onOpenApplication(applicationModel)
                    }
                }
            } else {
                applicationLayout?.visibility = View.GONE
            }
        }

        tagsLayout?.isClickable = true
        // A missing tags layout counts as no tags bound.
        val isTagBinded = tagsLayout?.bind(activity) ?: false

        if (isTagBinded) {
            tmpHasFirstRowItem = true
        }

        if (tmpHasFirstRowItem) {
            titleAndContentLayout?.visibility = View.VISIBLE
        } else {
            titleAndContentLayout?.visibility = View.GONE
        }

        // The detail opens from a posted task rather than at once, which leaves time for the link
        // handler set in init to disable it. Any earlier pending task is disabled first, so a
        // double tap opens the detail only once.
        contentView?.setOnClickListener {
            showDetailTask?.enabled = false
            showDetailTask = ShowDetailTask().also { task -> view.post(task) }
        }
        activityView.setOnClickListener {
            showDetailTask?.enabled = false
            showDetailTask = ShowDetailTask().also { task -> view.post(task) }
        }

        menuClickListener = ClickDispatcher3(this, 9, activity)
        // Menu taps are ignored for activities whose verb is UNKNOWN.
        if (activity.verb != null && activity.verb === ActivityModel.Verb.UNKNOWN) {
            menuView.setOnClickListener(null)
        } else {
            menuView.setOnClickListener(menuClickListener)
        }

        bindLikeAndSympathy(activity)
        bindActorActions(activity)

        // Looked up without a null check, so the layout must contain this button. It shows only
        // outside profile home mode, with a call2Action, non-empty subtitle decorators and a
        // redirect to APP or MARKET.
        val channelActionButton = view.findViewById<Button>(R.id.btn_for_kakao_game_channel_action)
        if (isInitialized()) {
            channelActionButton.visibility = View.GONE
        } else {
            val call2Action = activity.call2Action
            if (call2Action != null) {
                if (activity.subTitleDecorators.isNullOrEmpty()) {
                    channelActionButton.visibility = View.GONE
                } else {
                    val dest = call2Action.getRedirectDest(context)
                    if (dest === LaunchConfirmDialog.LaunchAction.APP || dest === LaunchConfirmDialog.LaunchAction.MARKET) {
                        channelActionButton.visibility = View.VISIBLE
                        channelActionButton.text = activity.call2Action.getSuitableActionButtonText(channelActionButton.context)
                        channelActionButton.setOnClickListener {
                            eventListener?.onClickCall2ActionButton(activity.call2Action)
                        }
                    } else {
                        channelActionButton.visibility = View.GONE
                    }
                }
            } else {
                channelActionButton.visibility = View.GONE
            }
        }

        // Blinded posts hide the menu unless the actor is the viewer; a null actor leaves it
        // visible.
        if (menuView.visibility == View.VISIBLE && activity.isBlinded && activity.actor?.isSelf == false) {
            menuView.visibility = View.GONE
        }

        // Bundled feeds replace the feedback row with a share count, which is hidden again for
        // deleted or blinded activities.
        feedbackInfoLayout?.visibility = if (activity.isBlinded) View.GONE else View.VISIBLE
        val sharesCountTextView = view.findViewById<TextView>(R.id.tv_source_share_count)
        if (activity.isBundledFeed) {
            feedbackLayout?.visibility = View.GONE
            sharesCountTextView?.run {
                text = activity.shareCount.toString()
                visibility = if (activity.isActivityDeleted || activity.isBlinded) View.GONE else View.VISIBLE
            }
        } else {
            feedbackLayout?.visibility = View.VISIBLE
            sharesCountTextView?.visibility = View.GONE
        }

        val mergeDecorators = activity.mergeActivityDecorators
        if (!mergeDecorators.isNullOrEmpty()) {
            mergeTitleLayout?.visibility = View.VISIBLE
            mergeTitleView?.text = DecoratorModel.getTitleDecoratedTextForTextView(context, activity.mergeActivityDecorators, mergeTitleView,
                                                                                   CommentMentionListener(activity, this))
        } else {
            mergeTitleLayout?.visibility = View.GONE
        }

        if (contentView != null) {
            // Extra bottom padding only when the text is the last visible row of the card
            if (hasText && !isTagBinded && feedbackInfoLayout?.visibility == View.GONE) {
                contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bottomPaddingPx)
            } else {
                contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, 0)
            }
        }
    }

    /**
     * Needs feedbackLayout. Without an actor, like clicks and long-clicks are cleared; the up
     * button's selected state mirrors isSympathized from the share info.
     */
    fun bindLikeAndSympathy(activity: ActivityModel) {
        if (feedbackLayout == null) {
            return
        }
        if (feedbackInfoLayout != null && activity.actor != null) {
            feedbackInfoLayout.bindModel(activity)
        }
        likeButton?.setImageResourceByLikedType(activity)

        if (activity.actor == null) {
            likeButtonContainer?.setOnLongClickListener(null)
            likeButtonContainer?.setOnClickListener(null)
        } else {
            likeButtonContainer?.setOnClickListener(ClickDispatcher(activity, 13, this))
            likeButtonContainer?.setOnLongClickListener(ActivityLongClickListener(activity, this))
        }
        upButton?.isSelected = ActivityModelUtils.getShareInfo(activity).isSympathized
        upButton?.setOnClickListener {
            getActionListener()?.onViralUp(activity)
        }
    }

    /**
     * Setting VISIBLE on a ViewStub inflates it, and an inflated stub has no parent. So the parent
     * check limits this to a stub with a layout resource that is still uninflated.
     */
    fun setContentVisibility(isVisible: Boolean) {
        menuView.visibility = if (isVisible) View.VISIBLE else View.GONE
        feedTooltip.container?.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (primaryObjectStub?.parent != null && primaryObjectStub != null && primaryObjectStub!!.layoutResource > 0) {
            primaryObjectStub?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        if (contentLayout != null) {
            contentLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        if (feedbackLayout != null) {
            feedbackLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Operator precedence groups this as null || (not TEXT && not SHARED_TEXT_ACTIVITY). Example:
     * a photo post with a text view present still falls back to emotionView.
     */
    fun playEmotionAnimation(type: LikeModel.Type) {
        var target = textEmotionView
        if (target == null || model.mediaType != ActivityModel.MediaType.TEXT
            && FeedItemLayoutMapper.resolveItemLayout(model) != FeedItemLayoutMapper.FeedItemLayoutType.SHARED_TEXT_ACTIVITY) {
            target = emotionView
        }
        target?.setEmotion(type)
    }

    /**
     * Opens the detail at position -1 with no comment target and ArticleCornerType.NONE.
     */
    open fun showActivityDetail() {
        val pressEventCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_71)
        getActionListener()?.onShowDetail(model, -1, pressEventCode, null, null, ArticleCornerType.NONE)
    }

    /**
     * When there are feedback models, the content is swapped for the hide panel and hasBeenShown
     * is set, freezing setModel and arming onPauseLayout. With none, the panel is hidden and the
     * hide goes straight to the action listener.
     */
    fun showHideFeedbacks(activity: ActivityModel, action: String) {
        val feedbackModels = activity.getFeedbackModels(action)
        if (!feedbackModels.isNullOrEmpty()) {
            setContentVisibility(false)
            hasBeenShown = true
            val isReactionFeed = activity.isReactionFeed
            // The reaction-feed title is used only when the server also supplied hide feedbacks.
            if (isReactionFeed && activity.hasHideFeedbacksFromServer()) {
                hideFeedbackTitleView?.setText(R.string.hide_complete_from_feed_reaction_feed)
            } else {
                hideFeedbackTitleView?.setText(R.string.hide_complete_from_feed)
            }
            hideFeedbackLayout?.visibility = View.VISIBLE
            // Items from a previous call are cleared before the new list is built.
            hideFeedbackItemsLayout?.removeAllViews()
            for (feedbackModel in feedbackModels) {
                val itemEventListener = eventListener
                // Each item is a FeedImageLayout with this layout as its image callback and the
                // card's event listener.
                val feedbackLayout = FeedImageLayout(context, HideFeedFeedbackItemBinding.inflate(LayoutInflater.from(context)))
                feedbackLayout.listener = itemEventListener
                feedbackLayout.callback = this
                val iconView = feedbackLayout.binding.ivIcon
                feedbackLayout.imageView = iconView
                val itemTextView = feedbackLayout.binding.tvFeedHideFeedbackItem
                feedbackLayout.view.tag = feedbackModel.type
                var text = feedbackModel.text
                // Text falls back to stringResId when empty. An item that still has no text is
                // added with neither text nor a click listener.
                if (TextUtils.isEmpty(text)) {
                    val stringResId = feedbackModel.stringResId
                    if (stringResId > 0) {
                        text = feedbackLayout.context.resources.getString(stringResId)
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    itemTextView.text = text
                    iconView.visibility = View.VISIBLE
                    val iconUrl = feedbackModel.iconUrl
                    // The icon comes from its URL, else from iconRes, and is hidden when neither
                    // exists.
                    if (TextUtils.isEmpty(iconUrl)) {
                        val iconRes = feedbackModel.iconRes
                        if (iconRes > 0) {
                            iconView.setImageResource(iconRes)
                        } else {
                            iconView.visibility = View.GONE
                        }
                    } else {
                        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, feedbackLayout.context, iconUrl, iconView, ImageOptions.argbDataOptions, GlideImageListener(feedbackLayout), 96)
                    }
                    // Tapping an item sends its type (the view tag) as feedback through the item's
                    // listener, after the callback's action request.
                    feedbackLayout.view.setOnClickListener(TabClickListener(4, feedbackLayout, activity, feedbackModel))
                }
                hideFeedbackItemsLayout?.addView(feedbackLayout.view)
            }
        } else {
            hideFeedbackLayout?.visibility = View.GONE
            getActionListener()?.onHide(activity, action)
        }
    }

    /**
     * Dismisses the popup window only if it is showing, then drops the holder either way.
     */
    private fun releasePopupHolder() {
        if (popupHolder != null) {
            val popup = popupHolder!!.popupWindow
            if (popup != null && popup.isShowing) {
                popup.dismiss()
            }
            popupHolder = null
        }
    }

    /**
     * Switches to profile home mode: isInitialized now returns true, the tooltip is marked in-feed
     * and the menu gets the profile home top margin.
     */
    override fun markInitialized() {
        profileHomeMode = true
        feedTooltip.inFeed = true
        val params = menuView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = context.resources.getDimensionPixelSize(R.dimen.profile_home_date_top_magin)
        menuView.layoutParams = params
    }

    /** Opens the activity detail when run, unless it was disabled before that. */
    inner class ShowDetailTask : Runnable {
        /**
         * Checked on run; cleared by link clicks, new taps, recycle and destroy.
         */
        var enabled = true

        override fun run() {
            if (!enabled) {
                return
            }

            showActivityDetail()
            // Disabled after running, so each task opens the detail at most once.
            enabled = false
        }
    }

    /**
     * Carries one of two scroll adjustment kinds plus a Bundle for extra values.
     */
    class ScrollAdjustEvent(val type: ScrollAdjustType) : BusEvent() {
        enum class ScrollAdjustType {
            ADJUST_SCROLL,
            ADJUST_SCROLL_POPUP_MENU
        }

        val bundle = Bundle()
    }

    /**
     * GIF-related target events are handled by the tooltip holder.
     */
    open fun onEventMainThread(event: FeedTargetEvent) {
        feedTooltip.handleGifEvent(event)
    }

    /**
     * Reacts only to a new share whose object refers to this activity. The share count is taken
     * from that object when it is an ActivityModel, otherwise 0, and feedback info is rebound when
     * an actor exists.
     */
    fun onEventMainThread(event: SharePostedEvent) {
        val shared = event.data as ActivityModel?
        val current = model
        if (shared != null) {
            val refObj = shared.`object`
            if (refObj != null && refObj is ActivityRefModel && refObj.activityId == current.activityId) {
                val original = shared.`object` as? ActivityModel
                model.setShareCount(original?.shareCount ?: 0)
                val updated = model
                if (feedbackInfoLayout != null && updated.actor != null) {
                    feedbackInfoLayout.bindModel(updated)
                }
            }
        }
    }

    /**
     * An update for this activity merges into the model and rebinds the follow buttons. An update
     * whose id matches the shared original merges into that original and calls bindOriginal.
     */
    fun onEventMainThread(event: FeedUpdateEvent) {
        val activity = event.data as ActivityModel? ?: return
        if (model.activityId == activity.activityId) {
            model.merge(activity, true)
            bindActorActions(model)
        } else if ((model.`object` as? ActivityModel)?.id == activity.id) {
            (model.`object` as ActivityModel).merge(activity, true)
            bindOriginal(model.`object` as ActivityModel)
        }
    }

    /**
     * Only the push mute flag is copied; nothing is rebound.
     */
    fun onEventMainThread(event: PushMuteEvent) {
        val activity = event.data as ActivityModel? ?: return
        if (activity.activityId == model.activityId) {
            model.isPushMute = activity.isPushMute
        }
    }

    /**
     * event.text is compared with this activity id, and enabled becomes the bookmark flag.
     */
    fun onEventMainThread(event: StringBoolEvent) {
        if (model.activityId == event.text) {
            model.isBookmarked = event.enabled
        }
    }

    /**
     * event.count is compared with the actor id; a non-null relation replaces the actor's and the
     * follow buttons are rebound.
     */
    fun onEventMainThread(event: RelationEvent) {
        val actor = model.actor
        if (actor != null && actor.id == event.count && event.relation != null) {
            model.actor.relation = event.relation
            bindActorActions(model)
        }
    }

    fun onEventMainThread(event: ActionRequestEvent) {}

    /**
     * Applies permission changes for this activity only. Allowed profile ids are replaced only
     * when the event has a list, and the tooltip is rebound to show the new state.
     */
    fun onEventMainThread(event: PermissionChangeEvent) {
        val changedData = event.data as PermissionSettingViewModel? ?: return
        if (model.activityId != changedData.text) {
            return
        }
        changedData.selectedUserIds?.also {
            model.allowedProfileIds = it
        }
        model.commentAllWritable = changedData.isOptionEnabled
        model.permission = changedData.permission
        model.isMustRead = changedData.isMustRead
        model.setSharable(changedData.isShareAllowed)
        feedTooltip.bind(model)
    }

    /**
     * True for FeedMusicActivityItemLayout instances, which skip the application row in setModel.
     */
    open val isMusicActivity: Boolean get() = this is FeedMusicActivityItemLayout

    companion object {
        /**
         * Used by the one-argument constructor to inflate the default feed activity binding.
         */
        private fun createBinding(context: Context): ViewBinding {
            return FeedActivityItemBinding.inflate(LayoutInflater.from(context))
        }
    }
}
