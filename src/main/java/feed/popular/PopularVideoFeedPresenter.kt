/*
 * Presenter for a popular-video feed list. It turns item actions (likes, sympathy toggles, the
 * share menu, opening profiles and articles) into API calls or navigation, and keeps the
 * repository in step with activity changes posted elsewhere. It registers on the default EventBus
 * in init and unregisters in onDestroy. In between, each onEventMainThread handler swaps the
 * changed activity into the model and calls onModelUpdated so the list redraws. API results go to
 * separate callback objects that get the activity, model and view. handleMenuItem dispatches
 * share-menu items by id and then dismisses the menu.
 */
package feed.popular

import android.content.Intent
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.ui.FeedActivityMenu
import com.kakao.story.ui.FeedSourceType
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity
import com.kakao.story.ui.article_detail.ArticleDetailActivity
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.widget.PresenterWidget
import com.kakao.story.ui.widget.ShareActionHandler
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.ShareUtils
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import event.FeedUpdateEvent
import event.SharePostedEvent
import event.ActivityEvent
import event.ActivityMergeEvent
import app.api2.StoryApi
import app.api3.BookmarkService
import app.api3.LikeService
import app.api3.SympathyService
import de.greenrobot.event.EventBus

class PopularVideoFeedPresenter(view: FeedView, model: PopularVideoRepository?) : RecyclerPresenter<FeedView, PopularVideoRepository>(view, model), BaseFeedItemLayout.MustReadProfileListener {
  /**
   * Both runnables are set to empty bodies in init, so showShareMenu's refreshTask.run() and the
   * onFinishCallback handed to bookmark callbacks have no effect.
   */
  val refreshTask: Runnable
  val onFinishCallback: Runnable

  /**
   * Given to the follow-status listener in handleMenuItem, and only hides the loading indicator,
   * whatever activity it receives.
   */
  class HideShareMenuCallback(val presenter: PopularVideoFeedPresenter) : Function1<ActivityModel, Unit> {
    override fun invoke(activity: ActivityModel) {
      presenter.setProgressVisible(false)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the registration in init, so the bus stops delivering events to a destroyed
    // presenter.
    EventBus.getDefault().unregister(this)
  }

  fun onDeleteLike(activity: ActivityModel) {
    // The cancel request is tagged "popular_video"; LikeEmotionSyncCallback gets the activity,
    // model and view to apply the outcome.
    StoryApi.apiRetrofit.create(LikeService::class.java).cancelLike(activity.activityId, "popular_video").enqueue(LikeEmotionSyncCallback(activity, model, view))
  }

  fun onPostLike(activity: ActivityModel, type: LikeModel.Type, isLongClick: Boolean) {
    if (isLongClick) {
      // A long click is logged as a page click first. The request is the same either way, and
      // isLongClick is passed on to LikeApiCallback.
      PageLogger.logPageClick(view, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_292))
    }
    StoryApi.apiRetrofit.create(LikeService::class.java).createLike(activity.activityId, type.value(), "popular_video").enqueue(LikeApiCallback(activity, model, view, type, isLongClick))
  }

  override fun onShowProfile(activity: ActivityModel) {
    // Page meta is built only when the activity has an iid, so the profile navigation may log with
    // null meta.
    var logData: PageMeta? = null
    if (null != activity.iid) {
      logData = PageMeta.create()
      logData.put("i", activity.iid)
    }
    val navigator = Navigator(view)
    navigator.transition = Navigator.TransitionStyle.DETAIL
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214), logData, null)
    navigator.openProfile(activity.actor)
  }

  fun showShareMenu(i: Int) {
    // Returns without logging or showing a menu when the activity list is null or holds null at
    // index i.
    val activity = (model.activities?.get(i)) ?: return
    val pageCode = view.pageCode
    PageLogger.logClick(pageCode, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_208))
    refreshTask.run()
    // The menu gets the popular-video source type and the activity's blinded flag, with a share
    // handler bound to the view.
    val dialog = FeedActivityMenu(view.context, activity, FeedSourceType.POPULAR_VIDEO_FEED, activity.isBlinded)
    val listener = ShareActionHandler(view)
    dialog.shareMenuLayout.setShareActionListener(listener)
    dialog.shareMenuLayout.updateActivity(activity)
    dialog.setDismissListener(DialogDismissListener(this))
    dialog.setOnItemClickListener(MenuItemClickListener(dialog, this, activity, 0)).show()
  }

  override fun onGoToMustReadList(activity: ActivityModel) {

  }

  /**
   * Toggles sympathy and returns at once if the activity doesn't unwrap to share info. An already
   * sympathized share is deleted. Otherwise the share restriction check runs first, and a
   * restricted share returns with nothing sent or logged.
   */
  fun onViralUp(activity: ActivityModel) {
    val shareInfo = ShareUtils.unwrapSharedModel(activity) ?: return
    val data = PageMeta.create()
    data.put("i", activity.iid)
    // The request targets the wrapped ActivityModel's id when the activity's object is one,
    // otherwise the activity's own id.
    var objId = activity.id
    if (shareInfo.isSympathized) {
      if (activity.getObject() is ActivityModel) objId = (activity.getObject() as ActivityModel).id
      StoryApi.apiRetrofit.create(SympathyService::class.java).deleteSympathy(objId).enqueue(ViralPopupOffCallback2())
      // The logged type records the direction: 0 for removal here, 1 for creation below.
      data.put("type", 0)
    } else {
      if (ShareUtils.checkShareRestriction(view.navigatorContext, activity)) {
        return
      }
      if (activity.getObject() is ActivityModel) objId = (activity.getObject() as ActivityModel).id
      StoryApi.apiRetrofit.create(SympathyService::class.java).createSympathy(objId).enqueue(SympathyApiCallback(activity))
      data.put("type", 1)
    }
    // Logged once the request is enqueued, not when it succeeds.
    PageLogger.logPageClickWithMeta(view, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_211), data)
  }

  fun updateItemAt(pos: Int) {
    view.updateCount(pos)
    view.setFeedbackVisible(pos, false)
  }

  /**
   * EventBus delivers these on the main thread by event type. Each one ignores events without an
   * activity, replaces the matching activity in the model, and fires onModelUpdated.
   */
  fun onEventMainThread(event: ActivityEvent) {
    val activity = event.activity ?: return
    model.replaceActivity(activity)
    model.onModelUpdated()
  }

  fun onEventMainThread(event: ActivityMergeEvent) {
    val activity = event.data as ActivityModel? ?: return
    model.replaceActivity(activity)
    model.onModelUpdated()
  }

  fun onEventMainThread(event: SharePostedEvent) {
    // A share post carries the share wrapper, so the model gets the activity it wraps. Nothing
    // happens if the data is null or wraps no ActivityModel.
    val activity = event.data as ActivityModel?
    val model = activity?.getObject() as? ActivityModel ?: return
    this.model.replaceActivity(model)
    this.model.onModelUpdated()
  }

  fun onEventMainThread(event: FeedUpdateEvent) {
    val updated = event.data as ActivityModel? ?: return
    model.replaceActivity(updated)
    model.onModelUpdated()
  }

  /**
   * Ignores id and data and gives the repository's activities to a new FeedListModel2.
   */
  override fun convert(id: Int, vararg data: Any?): ContentList {
    val model = FeedListModel2()
    model.activities = this.model.activities
    return model
  }

  fun showArticle(activity: ActivityModel) {
    Navigator(view).openArticleDetail(activity)
  }

  fun openArticleDetail(activity: ActivityModel) {
    val navigator = Navigator(view)
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_215), null, null)
    val id = activity.id
    val intent: Intent = ArticleDetailActivity.getArticleIntentWithFeed(navigator.navigatorContext, id, activity.feedId)
    // Opens the detail screen with quick comment on and comment_id -1L.
    intent.putExtra("EXTRA_QUICK_COMMENT", true)
    // The activity object goes into ObjectRegistry, and only the returned key travels in the
    // intent.
    val extraOldActivityId = ObjectRegistry.put(activity)
    intent.putExtra("EXTRA_OLD_ARTICLE_KEY", extraOldActivityId)
    intent.putExtra("EXTRA_FROM", ArticleDetailActivity.getFromValue(null))
    intent.putExtra("comment_id", -1L)
    navigator.startIntent(intent, true)
  }

  fun setProgressVisible(show: Boolean) {
    view.setLoading(show)
  }

  companion object {
    /**
     * Finds the clicked item by position in the dialog's adapter menu and dispatches on its id.
     * Ids not listed do nothing, but the dialog is dismissed in every case.
     */
    @JvmStatic
    fun handleMenuItem(builder: FeedActivityMenu, presenter: PopularVideoFeedPresenter, activity: ActivityModel, itemPosition: Int) {
      val item = builder.adapter.menu.getItem(itemPosition)
      val onComplete = presenter.onFinishCallback
      when (item.itemId) {
        R.id.report -> {
          val navigator = Navigator(presenter.view)
          navigator.startIntent(AbuseReportTypeActivity.getIntent(navigator.navigatorContext, activity), true)
        }
        R.id.go_to_talk_channel -> presenter.view.showActivityMenu(activity)
        R.id.unfollow_channel, R.id.unfollow_user, R.id.refollow_channel, R.id.refollow_user -> {
          // For follow or unfollow items, a PresenterWidget is built for the actor with a listener
          // that hides progress, and is detached right away.
          val presenterWidget = PresenterWidget(presenter.view.context, activity.actor, FollowStatusListener(activity, HideShareMenuCallback(presenter)))
          presenterWidget.detach()
        }
        R.id.delete_bookmark -> {
          // Both bookmark calls hand the model and onFinishCallback to their callbacks.
          StoryApi.apiRetrofit.create(BookmarkService::class.java).deleteBookmark(activity.activityId).enqueue(BookmarkDeleteCallback(activity, presenter.model, onComplete))
        }
        R.id.bookmark -> {
          StoryApi.apiRetrofit.create(BookmarkService::class.java).createBookmark(activity.activityId).enqueue(BookmarkAddCallback(activity, presenter.model, onComplete))
        }
      }
      builder.dismiss()
    }
  }

  init {
    // The check stops the same presenter from being registered twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    refreshTask = Runnable {}
    onFinishCallback = Runnable {}
  }
}
