/*
 * Presents one story post with its comments. It turns the post's ActivityModel into an ordered
 * list of ArticleModel rows, keeps that list in the converter's view model, and tells the view
 * which rows to insert, change or remove. User actions such as liking, bookmarking, muting,
 * deleting or commenting start API calls, and their results come back through onModelUpdated,
 * keyed by transCode. Most handlers then patch single rows (profile, feedback, comment loading
 * control, footer), found by type in converter.targetList.list, rather than rebuilding the whole
 * list. The transCode 28 path compares a rebuilt list with a snapshot in cacheList so that only
 * the changed rows are sent to the view.
 */
package com.kakao.story.ui.article_detail

import app.api3.ActivityService
import app.api3.BookmarkService
import app.api3.LikeService
import app.api3.FeedService
import app.api3.SympathyService
import app.api3.FriendService
import app.api2.ApiCallback
import com.kakao.story.data.model.DeleteFeedResponseModel
import com.kakao.story.ui.layout.DialogHelper
import articledetail.AddBookmarkListener
import app.article.ui.ArticleCommentsViewModel2
import app.article.ui.ArticleCommentsViewModelImpl
import articledetail.DeleteActivityListener
import articledetail.LikeListener
import articledetail.MutePushListener
import articledetail.ReloadActivityListener
import articledetail.RemoveBookmarkListener
import app.article.ui.SortOrder
import articledetail.SympathizeListener
import articledetail.UnmutePushListener
import articledetail.UnsympathizeListener
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.ArticleModel
import com.kakao.story.data.model.ArticleType
import com.kakao.story.data.model.DecoratorImageModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.Relation
import com.kakao.story.data.model.ScrapModel
import com.kakao.story.data.model.posting.MediaPostingModel
import com.kakao.story.ui.activity.comment.ArticleCommentsPresenter
import com.kakao.story.ui.activity.comment.ArticleCommentsViewModel
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.LogCodeResolver.PageCode
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.StoryLogger
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.widget.FollowButton
import com.kakao.story.ui.widget.ProfileFollowable
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.util.ActivityModelUtils
import com.kakao.story.util.IntentUtils
import app.widget.adapter.ContentList
import event.ActivityMergeEvent
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.api2.StoryApi
import app.feed.VideoUploader

/**
 * Adds the post detail layout to the shared comments presenter. It is also the view's listener, so
 * the view calls into the methods below for clicks and lifecycle events.
 */
class ArticleDetailPresenter(view: ArticleDetailView, model: ArticleCommentsViewModel2) :
    ArticleCommentsPresenter<ArticleDetailView, ArticleCommentsViewModel2>(view, model),
    ArticleDetailView.ArticleDetailViewListener {
    /**
     * Owns targetList, the one mutable row list that every method here reads and patches. Row
     * indices passed to the view are positions in this list.
     */
    override val converter = ArticleModelConverter()
    /**
     * Set after a comment is added, so that the next transCode 1 update is passed on as transCode
     * 28 and compared with the rows already shown. It is cleared as soon as that update runs.
     */
    private var needsRefresh = false

    /**
     * Only transCode 28 is handled here. The footer row is removed first, the current rows are
     * copied into cacheList, and then the list is refilled from scratch. changePosition keeps the
     * old row count and size holds the growth: 5 rows before and 8 after give changePosition 5 and
     * size 3. A list that shrinks gives a negative size.
     */
    override fun convert(transCode: Int, vararg data: Any?): ContentList {
        return if (transCode == 28) {
            val activity = data[0] as? ActivityModel
            removeFooter(converter.targetList.list)
            val hasComments = hasComments(activity)
            val hasLikesOrShares = hasLikesOrShares(activity)
            val targetList = converter.targetList
            // The copy is needed because fillData clears and refills this same list object.
            // Without the copy, showContents would lose the old row count.
            targetList.cacheList = targetList.list.toMutableList()
            targetList.changePosition = targetList.list.size
            val oldSize = targetList.list.size
            ArticleModelConverter.fillData(targetList.list, activity, hasComments, hasLikesOrShares)
            targetList.size = targetList.list.size - oldSize
            targetList
        } else
            super.convert(transCode, *data)
    }

    /**
     * In the viewer layout only the profile, article, media, scrap and shared rows are built, with
     * no feedback, comment or ad rows. Otherwise fillData builds the full list, and one footer row
     * is appended while more comments can load.
     */
    override fun convertSuccessFetched(activity: ActivityModel?): ArticleCommentsViewModel {
        val targetList = converter.targetList
        if (isLayoutTypeViewer()) {
            targetList.list.clear()
            targetList.list.add(ArticleModel(activity, type = ArticleType.PROFILE))
            targetList.list.add(ArticleModel(activity, type = ArticleType.ARTICLE))
            // Each media item gets its own row with its position and the total count. Three photos
            // give rows at positions 0, 1 and 2, each with count 3.
            activity?.media?.let { mediaList ->
                mediaList.forEachIndexed { seq, media ->
                    targetList.list.add(ArticleModel(activity, mediaList = listOf(media!!), type = ArticleType.MEDIA_SINGLE, mediaPosition = seq, mediaCount = mediaList.size))
                }
            }
            activity?.scrap?.let { scrap ->
                targetList.list.add(ArticleModel(activity, type = with(ArticleModelConverter) { scrap.getValidArticleType(false) }))
            }
            ArticleModelConverter.addSharedArticle(targetList.list, activity)
        } else {
            val hasComments = hasComments(activity)
            val hasLikesOrShares = hasLikesOrShares(activity)
            val commentOrder = model.commentOrder
            val showMoreProgress = model.isShowMoreProgress
            ArticleModelConverter.fillData(targetList.list, activity, hasComments, hasLikesOrShares)
            // The none check stops a second footer row from being added when one is already in the
            // list.
            if (showMoreProgress && targetList.list.none { it.type == ArticleType.TYPE_FOOTER }) {
                targetList.list.add(ArticleModel(type = ArticleType.TYPE_FOOTER))
            }
            targetList.commentOrder = commentOrder
        }
        return targetList
    }

    /**
     * For transCode 28 the rebuilt list is compared with the snapshot. A data change or a blinded
     * post redraws everything. A list that grew gets the new range inserted and the feedback row
     * refreshed. An unchanged row count refreshes only the feedback and profile rows. Other codes
     * go to the superclass.
     */
    override fun showContents(transCode: Int, vararg data: Any?) {
        if (transCode == 28) {
            val contentList = convert(transCode, *data) as ArticleCommentsViewModel
            val oldSize = contentList.cacheList.size
            val changeData = isChangeData(contentList)
            // isChangeData is inherited. When it reports a change, an ActivityMergeEvent carrying
            // activityModel is posted on the default EventBus before the redraw.
            if (changeData) {
                val event = ActivityMergeEvent()
                event.data = activityModel
                EventBus.getDefault().post(event)
            }
            if (changeData || (model.activity?.isBlinded == true)) {
                view.showContents(contentList, null)
            } else {
                // Worked case: cacheList held 5 rows and the list now has 8, so size is 3 and the
                // range insert starts at 5 and covers 3 rows. If a feedback row exists, its change
                // is sent in the same notify list.
                if (oldSize > 0 && contentList.size > 0) {
                    val changeList = ArrayList<ContentChange>()

                    val newSize = contentList.size
                    contentList.list.indexOfFirst { it.type == ArticleType.FEED_BACK }.takeIf { it >= 0 }?.let {
                        changeList.add(ContentChange(ContentChange.ChangeType.CHANGE, it, 1))
                    }
                    val rangeAdded = ContentChange(ContentChange.ChangeType.RANGE_INSERT, oldSize, newSize)

                    if (changeList.isNotEmpty()) {
                        changeList.add(rangeAdded)
                        view.showContentsNotifyList(contentList, changeList)
                    } else
                        view.showContents(contentList, rangeAdded)

                    contentList.list.indexOfFirst { it.type == ArticleType.PROFILE }.takeIf { it >= 0 }?.let {
                        view.changeProfile(it, "pay_load_follow_change")
                    }
                } else
                    if (contentList.size == 0) {
                        // A size of 0 means the refill produced as many rows as before, so only
                        // the feedback and profile rows are asked to rebind. A negative size or an
                        // empty snapshot falls through to the full redraw below.
                        contentList.list.indexOfFirst { it.type == ArticleType.FEED_BACK }.takeIf { it >= 0 }?.let {
                            view.showContents(contentList, ContentChange(ContentChange.ChangeType.CHANGE, it, 1))
                        }

                        contentList.list.indexOfFirst { it.type == ArticleType.PROFILE }.takeIf { it >= 0 }?.let {
                            view.changeProfile(it, "pay_load_follow_change")
                        }
                    } else
                        view.showContents(contentList, null)
            }
            // The snapshot is dropped after every transCode 28 redraw, so the next comparison
            // starts from a fresh copy.
            contentList.cacheList.clear()
        } else
            super.showContents(transCode, *data)
    }

    /**
     * After the superclass refresh, a blinded post is editable only when its actor isSelf. The
     * pending scroll is posted last, after the header info is shown.
     */
    override fun fetchUpdate() {
        super.fetchUpdate()
        if (model.activity?.isBlinded == true)
            view.setEditable(model.activity?.actor?.isSelf == true && model.activity != null)
        model.activity?.let {
            view.showActivityInfo(it)
        }
        view.postPendingScroll()
    }

    /**
     * Each transCode maps to one kind of model change. Codes not listed here are left to the
     * superclass.
     */
    override fun onModelUpdated(transCode: Int, vararg data: Any?) {
        when (transCode) {
            1 -> {
                // transCode 1 is passed on as 28 once after a comment was added, so the rows are
                // compared rather than redrawn. needsRefresh is cleared before fetchUpdate, so the
                // next load takes the normal path.
                if (needsRefresh) {
                    super.onModelUpdated(28, *data)
                    needsRefresh = false
                    fetchUpdate()
                } else {
                    super.onModelUpdated(transCode, *data)
                    fetchUpdate()
                }
                model.activity?.let { view.sendViewContentLog(it) }
            }

            3, 4 -> {
                // apply returns the activity itself. The view therefore receives the same model
                // after onBookmarkToggled has run with success false, which only redraws the
                // feedback row and the comment media layout. A null activity is posted as null.
                view.postArticleSync(model.activity?.apply { onBookmarkToggled(this, false) })
            }

            13 -> {
                var generatorDataName: PageMeta? = null
                // Log meta is built only for posts whose generatorType is soso_event. chemistry
                // gets type chemistry; anything else gets type fortune, with media text or image
                // for the two fortune names. All other posts are logged with null meta.
                if ("soso_event" == model.activity?.generatorType) {
                    generatorDataName = if ("chemistry" == model.activity?.generatorDataName) {
                        PageMeta.putMeta("type", "chemistry")
                    } else {
                        PageMeta.putMeta("type", "fortune").apply {
                            if ("fortune_text" == model.activity?.generatorDataName) {
                                put("media", "text")
                            } else if ("fortune_image" == model.activity?.generatorDataName) {
                                put("media", "image")
                            }
                        }
                    }
                }
                PageLogger.logClickWithMeta(PageCode.create(LogPageType.PostDetail), ActionCode.create(ClickLogAction._CO_A_86), generatorDataName)
                // Deletion ends the screen: the dialog is hidden and the deleted post is announced
                // before activityFinish.
                view.hideDialogHelper()
                model.activity?.let {
                    view.postArticleDeleted(it)
                }
                view.activityFinish()
            }
            10, 11 -> {
                model.activity?.apply {
                    // Passing false skips copying counts into the share info object. Only the
                    // feedback, comment media and share rows are refreshed.
                    onHideToggled(this, false)
                    view.showActivityFooter(this)
                }
            }
            15, 16 -> {
                view.hideDialogHelper()
                view.setBookmarked(model.activity?.isBookmarked == true)
                view.showBookmarkToast(model.activity?.isBookmarked == true)
                model.activity?.let {
                    view.showActivityInfo(it)
                }
            }
            17, 18 -> {
                view.hideDialogHelper()
                view.showAlarmToast(model.activity?.isPushMute == true)
                // The toast and setRefreshing both receive the model's current mute flag.
                view.setRefreshing(model.activity?.isPushMute == true)
                model.activity?.apply {
                    view.showActivityInfo(this)
                }
            }

            31 -> {
                // transCode 31 is requested by onLoadTimehopActivity. The media list is shown from
                // the payload, and the update is then handled like a plain load, without checking
                // needsRefresh.
                val activityModel = data[0] as? ActivityModel
                view.showMediaList(activityModel?.media)

                super.onModelUpdated(1, *data)
                fetchUpdate()
            }

            27 -> {
                // transCode 27 is sent by onAddCommentFinished. The more-progress flag is set
                // before the rows are shown, because convertSuccessFetched appends a footer only
                // while it is true. showContents is called with transCode 1, which this class
                // passes on to the superclass.
                model.isShowMoreProgress = true
                view.hideWaitingDialog()
                view.setContentsVisibility(true)
                showContents(1, *data)
                view.onCommentMediaLayoutUpdate(model.activity)

                if (model.activity?.isBlinded == true)
                    view.setEditable(model.activity?.actor?.isSelf == true && model.activity != null)

                model.activity?.apply {
                    view.showActivityInfo(this)
                }
                view.setArticleOwner(model.activity?.isMyArticle == true)
            }

            else -> super.onModelUpdated(transCode, *data)
        }
    }

    /**
     * Keeps the comment loading control row in step with the comments. If the row exists, it is
     * rebound in place. If it is missing, it is inserted just before the first comment row, or at
     * the end when there is none. With no comments, any existing control row is removed and its
     * index is reported to the view.
     */
    override fun commentLoadingControlUpdate() {
        val list = converter.targetList.list
        if (hasComments(model.activity)) {
            val controlIndex = list.indexOfFirst { it.type == ArticleType.COMMENT_LOADING_CONTROL }
            // For example, rows [profile, article, feedback, comment, comment] give index 3, so
            // the control row sits between the feedback row and the comments.
            val index = list.indexOfFirst { it.type == ArticleType.COMMENT }.takeIf { it >= 0 } ?: list.size
            if (controlIndex >= 0) {
                view.setPageIndex(controlIndex, null)
                return
            }
            list.add(index, ArticleModel(model.activity, type = ArticleType.COMMENT_LOADING_CONTROL))
            view.setCommentCount(index)
            return
        }
        list.indexOfFirst { it.type == ArticleType.COMMENT_LOADING_CONTROL }.takeIf { it >= 0 }?.let { r ->
            list.remove(list[r])
            view.onContentItemRemoved(r)
        }
    }

    override fun onShareClicked(subscribeUUID: String?, activityModel: ActivityModel?, timeHopKey: String?, from: String?) {
        // A share restarts the presenter through onInit with the page name detail. The time hop
        // key from the share is stored afterwards.
        super.onInit(subscribeUUID, activityModel, "detail", from)
        model.timehopKey = timeHopKey
    }

    override fun onProfileClicked(profileModel: ProfileModel) {
        // A profile is merged in only when its id matches the post writer's id. Clicks on any
        // other profile leave the post unchanged.
        val actor = model.activity?.actor ?: return
        if (actor.id == profileModel.id) {
            actor.merge(profileModel)
            view.showActivityInfo(model.activity!!)
        }
    }

    override fun onMutePush() {
        view.showDialogHelper()
        // The dialog helper shown here is closed in the onModelUpdated handling of transCodes 17
        // and 18.
        StoryApi.apiRetrofit.create(FeedService::class.java).createMutePush(model.activity?.id).enqueue(MutePushListener(model))
    }

    override fun onUnmutePush() {
        view.showDialogHelper()
        StoryApi.apiRetrofit.create(FeedService::class.java).deleteMutePush(model.activity?.id).enqueue(UnmutePushListener(model))
    }

    override fun onAddBookmark() {
        view.showDialogHelper()
        // Adding a bookmark shows the dialog helper, which the transCode 15 and 16 handling
        // closes. The removal below starts without it.
        StoryApi.apiRetrofit.create(BookmarkService::class.java).createBookmark(model.activityId).enqueue(AddBookmarkListener(model))
    }

    override fun onRemoveBookmark() {
        StoryApi.apiRetrofit.create(BookmarkService::class.java).deleteBookmark(model.activityId).enqueue(RemoveBookmarkListener(model))
    }

    override fun toggleBookmark() {
        // The model's current flag picks the call, so the toggle reverses whatever state the model
        // last recorded.
        if (model.activity?.isBookmarked == true) onRemoveBookmark() else onAddBookmark()
    }

    override fun toggleAlarm() {
        if (model.activity?.isPushMute == true) onUnmutePush() else onMutePush()
    }

    // An edit made on the edit screen is picked up by reloading the activity.
    override fun onEditClicked() {
        onReloadActivity()
    }

    // The article found by the search keywords it was opened from.
    override fun fetchByKeywords(from: String?, keywords: String?, feedId: String?) {
        // The result comes back as transCode 1, the same path as any other load.
        StoryApi.apiRetrofit.create(ActivityService::class.java)
            .getActivityByQuery(model.activityId, from, feedId, keywords)
            .enqueue(model.makeDefaultListener(1))
    }

    // tags and suggestedActivityId have no query of their own on this endpoint; they are not sent.
    override fun fetchArticle(from: String?, tags: String?, suggestedActivityId: String?, feedId: String?, timehopKey: String?) {
        // The last query argument is always null here.
        StoryApi.apiRetrofit.create(ActivityService::class.java)
            .getActivityWithLogParam(model.activityId, from, feedId, timehopKey, null)
            .enqueue(model.makeDefaultListener(1))
    }

    // The recent likes come with the article, so it is fetched again.
    override fun refreshLikes() {
        onReloadActivity()
    }

    // Deleted on the delete screen: the same update as a delete made here.
    override fun onArticleDeleted() {
        onModelUpdated(13, model.activity)
    }

    // Another screen changed this article: it is loaded again.
    override fun onArticleChanged(articleId: String, change: String?) {
        if (articleId == model.activityId) {
            onReloadActivity()
        }
    }

    // The same article changed on another screen: its state is merged in and the rows redrawn.
    override fun syncArticle(activityModel: ActivityModel, ignoreComments: Boolean) {
        // Updates for another post, or updates arriving before the post has loaded, are ignored.
        val current = model.activity ?: return
        if (current.id != activityModel.id) return
        current.merge(activityModel, ignoreComments)
        updateFeedbackItem()
        view.showActivityInfo(current)
    }

    // Hides the article from the feed it was opened from; the feed drops it on the hidden event.
    override fun hideArticle() {
        // Returns without a request when the post or its feedId is missing. The dialog helper is
        // hidden after any result, whether the call succeeded or not.
        val activity = model.activity ?: return
        val feedId = activity.feedId ?: return
        view.showDialogHelper()
        StoryApi.apiRetrofit.create(FeedService::class.java).deleteFeed(feedId, null).enqueue(object : ApiCallback<DeleteFeedResponseModel>() {
            override fun onApiSuccess(data: DeleteFeedResponseModel?) {
                view.postArticleHidden(activity)
            }

            override fun afterApiResult(statusCode: Int, result: Any?) {
                view.hideDialogHelper()
            }
        })
    }

    // Cancelling a share deletes the sharing article, like a delete made here.
    override fun deleteShare(dialogHelper: DialogHelper, from: String?) {
        dialogHelper.showProgress(false)
        // The dialog is dismissed after any result. Only a success runs the transCode 13 handling,
        // which closes the screen.
        StoryApi.apiRetrofit.create(ActivityService::class.java).deleteActivity(model.activityId).enqueue(object : ApiCallback<Void>() {
            override fun onApiSuccess(data: Void?) {
                onModelUpdated(13, model.activity)
            }

            override fun afterApiResult(statusCode: Int, result: Any?) {
                dialogHelper.dismiss()
            }
        })
    }

    // The writer's new relation comes back with the profile and redraws the profile row.
    override fun unfollow() {
        val actor = model.activity?.actor ?: return
        // The relation is copied only when the response carries one. On success the profile row is
        // redrawn either way.
        StoryApi.apiRetrofit.create(FriendService::class.java).unfollowProfile(actor.id, model.from).enqueue(object : ApiCallback<ProfileModel>() {
            override fun onApiSuccess(data: ProfileModel?) {
                data?.relation?.let { actor.relation = it }
                refreshProfileItem()
            }
        })
    }

    override fun onLoadTimehopActivity() {
        view.showWaitingDialog()
        // Comments are requested newest first. model.timehopKey, which onShareClicked sets, is
        // sent with the request.
        model.commentOrder = SortOrder.DESC
        StoryApi.apiRetrofit.create(ActivityService::class.java)
            .getActivity(model.activityId, model.timehopKey, model.from)
            .enqueue(model.makeDefaultListener(31))
    }

    override fun onReloadActivity() {
        // ReloadActivityListener receives the result. No time hop key is sent, unlike
        // onLoadTimehopActivity.
        StoryApi.apiRetrofit.create(ActivityService::class.java).getActivity(model.activityId, null, model.from).enqueue(ReloadActivityListener(model))
    }

    override fun onDeleteActivity() {
        view.showDialogHelper()
        StoryApi.apiRetrofit.create(ActivityService::class.java).deleteActivity(model.activityId).enqueue(DeleteActivityListener(model))
    }

    // A shared post is sympathized through its original activity.
    override fun onSympathize() {
        // When the embedded object is an ActivityModel, its id replaces the post's own id.
        // Otherwise the post id is sent, even if it is null.
        var id = model.activity?.id
        if (model.activity?.`object` is ActivityModel) {
            id = (model.activity?.`object` as ActivityModel).id
        }
        StoryApi.apiRetrofit.create(SympathyService::class.java).createSympathy(id).enqueue(SympathizeListener(model).setMergeActiongraph())
    }

    override fun onUnsympathize() {
        var id = model.activity?.id
        if (model.activity?.`object` is ActivityModel) {
            id = (model.activity?.`object` as ActivityModel).id
        }
        StoryApi.apiRetrofit.create(SympathyService::class.java).deleteSympathy(id).enqueue(UnsympathizeListener(model).setMergeActiongraph())
    }

    override fun onDeleteClicked(activityModel: ActivityModel) {
        // Only a deleted share of an activity reference matters here. Its share count is written
        // both to this post and to the feedback row's model before the feedback row is redrawn.
        if (activityModel.`object`.objectType != EmbeddedObject.ObjectType.ACTIVITY) return
        val deleted = activityModel.`object` as? ActivityRefModel ?: return
        model.activity?.setShareCount(deleted.shareCount)

        val sharedArticle = converter.targetList.list.find { it.type == ArticleType.FEED_BACK }
        sharedArticle?.activityModel?.setShareCount(deleted.shareCount)

        updateFeedbackItem()
    }

    override fun onShareLinkClicked(shareType: String?, permission: String?, permissionFeature: String?) {
        view.showWaitingDialog()
        model.commentOrder = SortOrder.DESC
        StoryApi.apiRetrofit.create(ActivityService::class.java)
            .postShareComment(model.activityId, shareType, permissionFeature, permission)
            .enqueue(model.makeDefaultListener(1))
    }

    /**
     * Removes only the first footer row and reports its old index to the view.
     */
    override fun removeFooter(list: MutableList<ArticleModel>) {
        list.indexOfFirst { it.type == ArticleType.TYPE_FOOTER }.takeIf { it >= 0 }?.let {
            list.remove(list[it])
            view.onContentItemRemoved(it)
        }
    }

    override fun onLikeTypeChanged(likeType: LikeModel.Type, directly: Boolean, createdScrap: Boolean) {
        // A post that is already liked sends no request and logs nothing. The chosen like type is
        // shown before the call returns.
        if (model.activity?.isLiked != true) {
            view.showLikeType(likeType)
            StoryApi.apiRetrofit.create(LikeService::class.java).createLike(model.activityId, likeType.value(), model.from).enqueue(LikeListener(model))

            StoryLogger.logLikeClick(view as LoggablePage, ActionCode.create(ClickLogAction._CO_A_46), model.activity?.iid, likeType, directly, createdScrap)
        }
    }

    /**
     * defaultValue is compared with the post's activityId. On a match the bookmark flag is set
     * locally, without any request.
     */
    override fun onTagToggled(defaultValue: String?, isBookmark: Boolean) {
        if (model.activity == null)
            return

        if (defaultValue == model.activity?.activityId) {
            model.activity?.isBookmarked = isBookmark

            view.showActivityInfo(model.activity!!)
        }
    }

    override fun onLikeClicked(likeModel: LikeModel) {
        // Runs only when isMyArticle is true. The like is cancelled by the id of the clicked
        // LikeModel.
        if (model.activity?.isMyArticle == true) {
            view.showErrorView()
            model.cancelLike(likeModel.id.toString())

            StoryLogger.logLikeClick(view as LoggablePage, ActionCode.create(ClickLogAction._CO_A_47), model.activity?.iid, null, false, false)
        }
    }

    /**
     * transCode 27 is handled while needsRefresh is still false, so its own handling is
     * unaffected. The flag only changes the next transCode 1 update.
     */
    override fun onAddCommentFinished() {
        onModelUpdated(27, model.activity)
        needsRefresh = true
    }

    override fun onLikeCancelClicked() {
        // A cancel is sent only for a liked post, with a null id.
        if (model.activity?.isLiked == true) {
            view.showErrorView()
            model.cancelLike(null)

            StoryLogger.logLikeClick(view as LoggablePage, ActionCode.create(ClickLogAction._CO_A_47), model.activity?.iid, null, false, false)
        }
    }

    override fun onRelationChanged(profileId: Int, relation: Relation?) {
        val actor = model.activity?.actor
        // Compares the given id with actor.profileId, not actor.id as onProfileClicked does.
        if (actor != null && profileId == actor.profileId) {
            model.activity?.actor?.relation = relation
            refreshProfileItem()
        }
    }

    /**
     * On success, the sympathy, share and recent-like data of the given activity are copied into
     * the share info object, but only when getShareInfo returns an ActivityModel. The feedback and
     * share rows are redrawn whether or not the toggle succeeded.
     */
    override fun onHideToggled(activity: ActivityModel, success: Boolean) {
        if (success) {
            val shareInfo = ActivityModelUtils.getShareInfo(model.activity)
            (shareInfo as? ActivityModel)?.apply {
                setSympathyCount(activity.sympathyCount)
                isSympathized = activity.isSympathized
                setShareCount(activity.shareCount)
                setLikesAndShares(activity.recentLikes)
            }
        }

        updateFeedbackItem()
        model.activity?.apply {
            view.postArticleSync(this)
            view.onCommentMediaLayoutUpdate(this)

            if (isSharedArticle) {
                // The first row of any of the six share types receives the change. A post with no
                // such row skips the call.
                converter.targetList.list.indexOfFirst {
                    it.type == ArticleType.SHARE_MEDIA_CHANNEL ||
                            it.type == ArticleType.SHARE_MEDIA ||
                            it.type == ArticleType.SHARE_SCRAP ||
                            it.type == ArticleType.SHARE_RICH_SCRAP ||
                            it.type == ArticleType.SHARE_KAKAO_TV_SCRAP ||
                            it.type == ArticleType.SHARE_TEXT
                }.takeIf { it >= 0 }?.let {
                    view.onShareUpChanged(it)
                }
            }
        }
    }

    /**
     * The header info is refreshed first. The profile row is then rebound with the follow-change
     * payload, so only its follow state redraws.
     */
    fun refreshProfileItem() {
        model.activity?.let {
            view.showActivityInfo(it)
        }
        converter.targetList.list.indexOfFirst { it.type == ArticleType.PROFILE }.takeIf { it >= 0 }?.apply {
            view.changeProfile(this, "pay_load_follow_change")
        }
    }

    /**
     * On success, only the like fields of the given activity are copied into the model. The
     * feedback row and comment media layout are refreshed in both cases.
     */
    override fun onBookmarkToggled(activity: ActivityModel, success: Boolean) {
        if (success) {
            model.activity?.apply {
                likedEmotion = activity.likedEmotion
                setLiked(activity.isLiked)
                setLikeCount(activity.likeCount)
                setLikesAndShares(activity.recentLikes)
            }
        }
        updateFeedbackItem()
        view.onCommentMediaLayoutUpdate(model.activity)
    }

    /**
     * Does nothing when the post has no writer or the followable has no presenter. Both callbacks
     * redraw the profile row, whatever the result.
     */
    fun onItemClicked(followModel: ProfileFollowable?, trackingDescription: String?) {
        val profile = model.activity?.actor ?: return
        val follower = followModel?.presenter ?: return
        val callback = object : ProfileFollowable.FollowCallback<ProfileModel> {
            override fun afterFollowRequest(target: ProfileModel?, toggleStatus: Int, isFollowRequestSuccess: Boolean, status: FollowPresenterImpl.FollowResult) {
                refreshProfileItem()
            }

            override fun afterUnfollowRequest(target: ProfileModel?, toggleStatus: Int, status: FollowPresenterImpl.FollowResult) {
                refreshProfileItem()
            }
        }
        // A followed writer is unfollowed and any other is followed; the presenter sends the
        // request once the view is attached.
        if (profile.relation?.isFollowing == true) follower.unfollow(profile, callback)
        else follower.follow(profile, callback, trackingDescription, null, null, null)
        follower.onViewAttached()
    }

    override fun onSendComment(currentActivityId: String?, message: String?, videoLink: String?, videoTitle: String?, videoThumbnail: String?) {
        view.showWaitingDialog()
        // The link and the message travel together, separated by ';'.
        val linkWithMessage = if (videoLink != null) {
            // A link L with the message hi gives L;hi. An empty or null message sends only L.
            // Without a link, null is sent even when there is a message.
            if (!message.isNullOrEmpty()) "$videoLink;$message" else videoLink
        } else null
        model.commentOrder = SortOrder.DESC
        StoryApi.apiRetrofit.create(ActivityService::class.java)
            .postComment(model.activityId, currentActivityId, videoTitle, videoThumbnail, linkWithMessage)
            .enqueue(model.makeDefaultListener(1))
    }

    /**
     * Empty text or a null decorator list posts nothing. With an image decorator, the image is
     * uploaded first and the comment is posted from PostCommentUploadListener.onSuccess. Without
     * one, the comment is posted at once.
     */
    override fun onPostComment(string: CharSequence?, decoratorModels: List<DecoratorModel>?, hasDrawingImage: Boolean) {
        if (string.isNullOrEmpty()) return
        decoratorModels ?: return
        view.showDialogHelper()

        decoratorModels.find { it is DecoratorImageModel }?.let {
            val imageModel = it as DecoratorImageModel
            // The current time in milliseconds is passed as the posting model's first constructor
            // argument.
            MediaPostingModel(System.currentTimeMillis(), imageModel.mediaUri, null, imageModel.mimeType).apply {
                if (hasDrawingImage) setHasDrawingImage()
                setProgressListener(PostCommentUploadListener(imageModel, this@ArticleDetailPresenter, string, decoratorModels))
                postWithOutFuture()
            }
        } ?: postComment(string, decoratorModels)
    }

    override fun onRefresh() {
        super.onRefresh()
        view.resetAdState()
    }

    /**
     * Keeps the feedback row in step with hasLikesOrShares. If the row exists, it is rebound in
     * place. Otherwise it is inserted before the first comment loading control or comment row, or
     * at the end, and the comment rows, now shifted by one, are reported to the view. With no
     * likes or shares the row is removed. The control row is rebound last in every case.
     */
    fun updateFeedbackItem() {
        val targetList = converter.targetList.list
        if (hasLikesOrShares(model.activity)) {
            val feedbackIndex = targetList.indexOfFirst { item -> item.type == ArticleType.FEED_BACK }
            var feedbackResult = feedbackIndex >= 0

            val endIndex = targetList.indexOfFirst { item -> item.type == ArticleType.COMMENT_LOADING_CONTROL || item.type == ArticleType.COMMENT }
                    .takeIf { it >= 0 } ?: targetList.size

            if (feedbackResult) {
                view.setPageIndex(feedbackIndex, null)
            } else {
                // For example, rows [profile, article, control, comment] put the feedback row at
                // index 2. The control row moves to 3 and the comment to 4, so modifyComment
                // receives 4..4.
                targetList.add(endIndex, ArticleModel(model.activity, type = ArticleType.FEED_BACK))
                view.setCommentCount(endIndex)

                val startLikeIndex = targetList.indexOfFirst { it.type == ArticleType.COMMENT }

                val endLikeIndex = targetList.indexOfLast { t -> t.type == ArticleType.COMMENT }

                if (startLikeIndex != -1 && endLikeIndex != -1)
                    view.modifyComment(IntRange(startLikeIndex, endLikeIndex))
            }
        } else {
            targetList.indexOfFirst { it.type == ArticleType.FEED_BACK }.takeIf { it >= 0 }?.let {
                targetList.remove(targetList[it])
                view.onContentItemRemoved(it)
            }
        }

        converter.targetList.list.indexOfFirst { it.type == ArticleType.COMMENT_LOADING_CONTROL }.takeIf { it >= 0 }?.apply {
            view.setPageIndex(this, "comment_control_line_chage")
        }
    }

    /**
     * Holds this screen's row list. vm exposes the same object to the superclass, so changes made
     * here are what the superclass sees.
     */
    class ArticleModelConverter : ArticleCommentsPresenter.ArticleCommentsViewModelConverter() {

        val targetList = ArticleCommentsViewModelImpl()

        override val vm: ArticleCommentsViewModel
            get() = targetList

        companion object {
            /**
             * Clears the list and rebuilds it in a fixed order: ad board, restriction guide,
             * profile, article, one row per media item, scrap, shared content, time hop button,
             * gift, application, inline ad, feedback, comment loading control, then one row per
             * comment. A conditional row is skipped when its data is missing or empty or its flag
             * is false.
             */
            @JvmStatic
            fun fillData(addedList: MutableList<ArticleModel>, baseActivity: ActivityModel?, hasComments: Boolean, hasLikesOrShares: Boolean) {
                addedList.clear()

                if (!baseActivity?.adUnitId.isNullOrEmpty())
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.BIZBOARD))
                if (!baseActivity?.actor?.channelObject?.restrictionMsg.isNullOrEmpty())
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.RESTRICTED_CHANNEL_GUIDE))
                addedList.add(ArticleModel(baseActivity, type = ArticleType.PROFILE))

                addedList.add(ArticleModel(baseActivity, type = ArticleType.ARTICLE))
                baseActivity?.media?.let { mediaList ->
                    mediaList.forEachIndexed { seq, media -> addedList.add(ArticleModel(baseActivity, mediaList = listOf(media!!), type = ArticleType.MEDIA_SINGLE, mediaPosition = seq, mediaCount = mediaList.size)) }
                }

                baseActivity?.scrap?.let {
                    addedList.add(ArticleModel(baseActivity, type = it.getValidArticleType(false)))
                }

                addSharedArticle(addedList, baseActivity)

                // The time hop button is added only when the post's actor isSelf.
                if (baseActivity?.timehop != null && baseActivity.actor?.isSelf == true)
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.TIME_HOP_BUTTON))
                // The gift row also requires isAppInstalled to report the com.kakao.talk package.
                if (baseActivity?.isShowGift == true && IntentUtils.isAppInstalled("com.kakao.talk"))
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.GIFT))

                if (baseActivity?.application != null) {
                    baseActivity.application?.apply {
                        // The application row requires no scrap, no embedded music, and a
                        // non-empty name, install URL and action URL.
                        if (baseActivity.scrap == null && baseActivity.`object`?.objectType != EmbeddedObject.ObjectType.MUSIC &&
                                !name.isNullOrEmpty() && !installUrl.isNullOrEmpty() && !actionUrl.isNullOrEmpty())
                            addedList.add(ArticleModel(baseActivity, type = ArticleType.APPLICATION))
                    }
                }

                if (!baseActivity?.adUnitIdNa.isNullOrEmpty())
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.ARTICLE_ADFIT))

                if (hasLikesOrShares)
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.FEED_BACK))
                if (hasComments)
                    addedList.add(ArticleModel(baseActivity, type = ArticleType.COMMENT_LOADING_CONTROL))

                baseActivity?.comments?.map { ArticleModel(commentModel = it, type = ArticleType.COMMENT) }?.apply {
                    addedList.addAll(this)
                }

            }

            /**
             * The checks run in order and the first match wins. Cover and rich scraps map to the
             * same type. isShareArticle picks the SHARE_ variant, which addSharedArticle uses for
             * a scrap inside a shared post.
             */
            @JvmStatic
            fun ScrapModel.getValidArticleType(isShareArticle: Boolean): ArticleType {
                return when {
                    isSyriNiaScrap() -> if (isShareArticle) ArticleType.SHARE_KAKAO_TV_SCRAP else ArticleType.KAKAO_TV_SCRAP
                    isCoverType() -> if (isShareArticle) ArticleType.SHARE_RICH_SCRAP else ArticleType.RICH_SCRAP
                    isRichScrap() -> if (isShareArticle) ArticleType.SHARE_RICH_SCRAP else ArticleType.RICH_SCRAP
                    else -> if (isShareArticle) ArticleType.SHARE_SCRAP else ArticleType.SCRAP
                }
            }

            /**
             * Adds at most one row. For embedded music it adds a music row. For an embedded
             * activity it adds the first that applies of deleted, blinded, non-empty media, scrap,
             * embedded music or plain text. Any other object type adds nothing.
             */
            @JvmStatic
            fun addSharedArticle(list: MutableList<ArticleModel>, baseActivity: ActivityModel?) {
                val objectType = baseActivity?.`object`?.objectType
                if (objectType == EmbeddedObject.ObjectType.MUSIC) {
                    list.add(ArticleModel(baseActivity, type = ArticleType.MUSIC))
                    return
                }

                if (objectType == EmbeddedObject.ObjectType.ACTIVITY) {
                    val value = baseActivity?.`object` as? ActivityRefModel
                    if (value != null && value.isDeleted) {
                        list.add(ArticleModel(value, type = ArticleType.SHARE_DELETE))
                        return
                    }

                    if (value != null && value.isBlinded) {
                        list.add(ArticleModel(value, type = ArticleType.SHARE_BLINDED))
                        return
                    }

                    value?.media?.let {
                        if (it.isNotEmpty()) {
                            // Only an image post by an official writer uses the channel media row.
                            // Every other shared media post uses SHARE_MEDIA.
                            val articleType =
                                            if (value.actor?.isOfficialType == true) {
                                                if (value.mediaType == ActivityModel.MediaType.IMAGE)
                                                    ArticleType.SHARE_MEDIA_CHANNEL
                                                else ArticleType.SHARE_MEDIA
                                            } else ArticleType.SHARE_MEDIA

                            list.add(ArticleModel(value, mediaList = value.media, type = articleType))
                            return
                        }
                    }

                    if (value?.scrap != null) {
                        list.add(ArticleModel(value, type = value.scrap.getValidArticleType(true)))
                        return
                    }

                    if (value?.`object`?.objectType == EmbeddedObject.ObjectType.MUSIC) {
                        list.add(ArticleModel(value, type = ArticleType.SHARE_MUSIC))
                        return
                    }

                    // Also reached when the object is not an ActivityRefModel, in which case the
                    // row is built with a null model.
                    list.add(ArticleModel(value, type = ArticleType.SHARE_TEXT))
                }
            }
        }
    }

    companion object {
        /**
         * True only when the comments list is non-null and non-empty. A null activity or a null
         * list gives false.
         */
        @JvmStatic
        fun hasComments(activity: ActivityModel?) = activity?.comments?.isNullOrEmpty() == false

        @JvmStatic
        fun hasLikesOrShares(activity: ActivityModel?) = activity?.run {
            val hasLike = likeCount > 0
            val hasShares = shareCount - sympathyCount > 0
            val hasSympathies = sympathyCount > 0

            (hasLike || hasShares || hasSympathies) && !isBlinded
        } ?: false
    }

    /**
     * Carries the text and decorators of a comment that is waiting for its image upload. Every
     * callback is launched on the main dispatcher before it touches the view.
     */
    class PostCommentUploadListener(
            private val model: DecoratorImageModel,
            private val presenter: ArticleDetailPresenter,
            private val string: CharSequence,
            private val decoratorModels: List<DecoratorModel>
    ) : VideoUploader.UploadListener {
        override fun beforeUpload(item: MediaPostingModel) {
            GlobalScope.launch(Dispatchers.Main) {
                presenter.view.showProgress(true)
            }
        }

        override fun afterUpload(item: MediaPostingModel) {
            GlobalScope.launch(Dispatchers.Main) {
                presenter.view.showProgress(false)
            }
        }

        override fun onProgress(item: MediaPostingModel, total: Long, current: Long, notify: Boolean) {
            GlobalScope.launch(Dispatchers.Main) {
                presenter.view.onProgress(total, current)
            }
        }

        override fun onSuccess(item: MediaPostingModel) {
            GlobalScope.launch(Dispatchers.Main) {
                // The uploaded URI is set on the image decorator before postComment, which sends
                // the same decorator list.
                model.setUploadUri(item.uploadedMediaUri)
                presenter.postComment(string, decoratorModels)
            }
        }

        override fun onFail(item: MediaPostingModel) {
            GlobalScope.launch(Dispatchers.Main) {
                // On failure the dialog helper is closed, and the view is given the text and
                // decorators so it can offer a retry.
                presenter.view.hideDialogHelper()
                presenter.view.retryPostCommentDialog(string, decoratorModels)
            }
        }
    }
}
