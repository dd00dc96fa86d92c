/*
 * Backs the suggested-friends recycler screen: it turns the model's friend list into list content
 * and handles each click by logging it, navigating, or dispatching an integer event code.
 * onModelUpdated maps each code to one view call: 2 shows the friend count, 3 asks to confirm a
 * delete, 4 hides a friend, 5 removes one and 6 adds one, while 0 and 1 go to the base presenter.
 * Follow, delete, block and hide also post a SuggestedFriendEvent with action CHANGE on the
 * default EventBus. A non-empty search query is parsed as JSON into the model; an empty one
 * triggers a fresh fetch.
 */
package com.kakao.story.ui.suggest.friends

import android.content.Intent
import app.api2.StoryApi
import app.api3.FriendService
import app.ui.navigation.Navigator
import app.util.CommonUtilsKt.getFromEnd
import app.widget.adapter.ContentList
import app.widget.adapter.PagedDataSource
import de.greenrobot.event.EventBus
import com.google.gson.reflect.TypeToken
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.model.SuggestedFriendModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.activity.friend.recommend.RecommendZalmeZoActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.evrivex.EvriVexActivity
import event.SuggestedFriendEvent
import suggestedfriends.IgnoreRecommendationCallback
import suggestedfriends.SuggestedFriendsContents
import suggestedfriends.SuggestedFriendsListModel

class SuggestedFriendsPresenter constructor(contract: SuggestedFriendsView, dataSource: SuggestedFriendsListModel) :
    RecyclerPresenter<SuggestedFriendsView, SuggestedFriendsListModel>(contract, dataSource), SuggestedFriendsView.SuggestedFriendsEventListener {
  /**
   * Ignores viewType and data and builds the items from model.friends alone, copied into a new
   * list so the contents never hold the model's own list; a null or empty friends list gives empty
   * items.
   */
  override fun convert(viewType: Int, vararg data: Any): ContentList? {
    val friendsContents = SuggestedFriendsContents()
    val model = model
    val friendList: List<SuggestedFriendModel>? = model.friends
    val convertedFriendList: MutableList<SuggestedFriendModel> = ArrayList()
    if (friendList != null) {
      if (friendList.isNotEmpty()) {
        convertedFriendList.addAll(friendList)
      }
    }
    friendsContents.items = convertedFriendList
    return friendsContents
  }

  // Shows at most 30 suggestions
  override fun filterSuggestions(list: List<SuggestedFriendModel>): List<SuggestedFriendModel> {
    // subList returns a view backed by the input list, not a copy: 45 items give indices 0 to 29,
    // and 12 items give all 12. Empty input gets a new empty list.
    return if (list.isNotEmpty()) list.subList(0, Math.min(list.size, 30)) else ArrayList()
  }

  /**
   * Opens search with the same arguments as onSearchMenuClick; only the logged action code
   * differs.
   */
  override fun onFindFriendClick() {
    val context = view
    val navigator = Navigator(context)
    navigator.transition = Navigator.TransitionStyle.DETAIL
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._RM_A_176), null, null)
    navigator.openSearch(1, null)
  }

  override fun onFollowClick(suggestedFriendModel: SuggestedFriendModel) {
    // 팔로잉
    val context = view
    PageLogger.logPageClickWithType(context, LogCodeResolver.ActionCode.create(ClickLogAction._RM_A_173), PageMeta.create().apply { setInfo(suggestedFriendModel.iid) }, ViewableData.Type.SUGGESTED_FRIEND_MORE)
    // Code 4 makes the view hide this friend right away, with no server call here.
    onModelUpdated(4, suggestedFriendModel)
    EventBus.getDefault().post(
        SuggestedFriendEvent(SuggestedFriendEvent.SuggestedFriendAction.CHANGE, suggestedFriendModel))
  }

  override fun onDeleteClick(suggestedFriendModel: SuggestedFriendModel) {
    val context = view
    PageLogger.logPageClickWithType(context, LogCodeResolver.ActionCode.create(ClickLogAction._RM_A_174), PageMeta.create().apply { setInfo(suggestedFriendModel.iid) }, ViewableData.Type.SUGGESTED_FRIEND_MORE)
    // Code 3 only asks the view for a delete confirmation; nothing is removed at this point.
    onModelUpdated(3, suggestedFriendModel)
    EventBus.getDefault().post(
        SuggestedFriendEvent(SuggestedFriendEvent.SuggestedFriendAction.CHANGE, suggestedFriendModel))
  }

  override fun onModelApiNotSucceed(eventType: Int) {
    // Codes 0 and 1 defer to the base presenter, code 4 shows the empty view, and any other code
    // is ignored.
    when (eventType) {
      0, 1 -> {
        super.onModelApiNotSucceed(eventType)
      }
      4 -> {
        view.showEmptyView()
      }
    }
  }

  /**
   * Every non-base code reads data[0] and does nothing if it is null. The casts assume a fixed
   * type per code: code 2 expects an Int and the others a SuggestedFriendModel. A wrong type
   * throws ClassCastException, and empty data throws an index error.
   */
  override fun onModelUpdated(eventType: Int, vararg data: Any?) {
    when (eventType) {
      4 -> {
        val obj = data[0]
        if (obj != null) {
          view.onFriendHidden(obj as SuggestedFriendModel)
        }
      }
      3 -> {
        val obj = data[0]
        if (obj != null) {
          view.showDeleteConfirm(obj as SuggestedFriendModel)
        }
      }
      5 -> {
        val obj = data[0]
        if (obj != null) {
          view.onFriendRemoved(obj as SuggestedFriendModel)
        }
      }
      2 -> {
        val obj = data[0]
        if (obj != null) {
          view.showFriendCount(obj as Int)
        }
      }
      6 -> {
        val obj = data[0]
        if (obj != null) {
          view.onFriendAdded(obj as SuggestedFriendModel)
        }
      }
      0 -> {
        super.onModelUpdated(eventType, *data)
        // After the base handling, a true pendingClear is reset to false before clearList, so one
        // set flag clears the list once. A null or false flag leaves the list alone.
        model?.let {
          it.pendingClear?.let { pendingClear ->
            if (pendingClear) {
              it.pendingClear = false
              view.clearList()
            }
          }
        }
      }
      1 -> {
        super.onModelUpdated(eventType, *data)
      }
    }
  }

  override fun onSearchMenuClick() {
    val context = view
    val navigator = Navigator(context)
    navigator.transition = Navigator.TransitionStyle.DETAIL
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CC_A_61), null, null)
    navigator.openSearch(1, null)
  }

  override fun onMoreClick(suggestedFriendModel: SuggestedFriendModel) {
    val context = view
    PageLogger.logPageClickWithType(context,
        LogCodeResolver.ActionCode.create(ClickLogAction._RM_A_172),
        PageMeta.create().apply {
          setInfo(suggestedFriendModel.iid)
        },
        ViewableData.Type.SUGGESTED_FRIEND_MORE)
    val id: Int = suggestedFriendModel.id
    // model!! throws if there is no model. The request runs asynchronously, and its result goes to
    // IgnoreRecommendationCallback, which is given the model and the id.
    model!!.let {
      StoryApi.apiRetrofit.create(FriendService::class.java)
          .ignoreRecommendation(id)
          .enqueue(IgnoreRecommendationCallback(it, id))
    }
  }

  override fun hasSearchResult(): Boolean {
    val model = model
    // False both when there is no model and when its flag is null.
    return model?.hasSearchResult ?: false
  }

  /**
   * Sends code 6 to the model rather than to this presenter's own dispatch, then posts CHANGE.
   */
  override fun onBlockFriend(friend: SuggestedFriendModel) {
    // 차단
    model.onModelUpdated(6, friend)
    EventBus.getDefault().post(
        SuggestedFriendEvent(
            SuggestedFriendEvent.SuggestedFriendAction.CHANGE, friend))
  }

  override fun onSearchQueryChanged(query: String) {
    if (query.isNotEmpty()) {
      // The query is read as a JSON array of SuggestedFriendModel, not as search text. The
      // anonymous TypeToken keeps the generic type for Gson, and malformed JSON makes Gson throw.
      val typeToken = object : TypeToken<List<SuggestedFriendModel>>() {}
      val friendList = JsonHelper.gson
          .fromJson(query, typeToken.type) as MutableList<SuggestedFriendModel>?
      friendList?.let {
        model!!.let { model ->
          model.loaded = true
          model.friends = it
          // An empty result leaves lastId unchanged; otherwise lastId takes the id of the element
          // getFromEnd returns.
          if (it.isNotEmpty()) model.lastId = (getFromEnd(it, 1) as SuggestedFriendModel).id
          model.hasSearchResult = true
          // Raises code 0 on the model only after loaded, friends, lastId and hasSearchResult are
          // all set.
          model.onModelUpdated(0)
        }
      }
    } else {
      // An empty query refetches. hasSearchResult is not reset on this path.
      model.fetch()
    }
  }

  /**
   * Opens the same activity as onScrollEnd with the same arguments; only the log code differs.
   */
  override fun onEmptyRetry() {
    val context = view
    val navigator = Navigator(context)
    navigator.transition = Navigator.TransitionStyle.DETAIL
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._RM_A_64), null, null)
    navigator.startIntent(Intent(navigator.navigatorContext, RecommendZalmeZoActivity::class.java), true)
  }

  override fun onHideFriend(friend: SuggestedFriendModel) {
    // 숨김
    model.onModelUpdated(5, friend)
    EventBus.getDefault().post(
        SuggestedFriendEvent(SuggestedFriendEvent.SuggestedFriendAction.CHANGE, friend))
  }

  override fun onProfileClick(suggestedFriendModel: SuggestedFriendModel) {
    val context = view
    val navigator = Navigator(context)
    navigator.transition = Navigator.TransitionStyle.DETAIL
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214), PageMeta.create().apply { setInfo(suggestedFriendModel.iid) }, ViewableData.Type.SUGGESTED_FRIEND_MORE)
    // The profile is opened by the numeric id, while the click log carries iid; EXTRA_FROM marks
    // the entry point as "suggest_feed".
    navigator.startIntent(
        EvriVexActivity.Launcher.intentForProfileId(navigator.navigatorContext, suggestedFriendModel.id)
            .putExtra("EXTRA_FROM", "suggest_feed"), true)
  }

  override fun onScrollEnd() {
    val context = view
    val navigator = Navigator(context)
    navigator.transition = Navigator.TransitionStyle.DETAIL
    navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._RM_A_177), null, null)
    navigator.startIntent(Intent(navigator.navigatorContext, RecommendZalmeZoActivity::class.java), true)
  }
}
