/*
 * One View.OnClickListener class serves many screens. The constructor captures a target, an
 * integer kind and a payload, and onClick casts the target and payload to the types that kind
 * expects before forwarding the click. Most branches hand the payload to a listener, presenter or
 * adapter callback held by the target. A few branches toggle views directly, open a URL or dialog,
 * or log a click and navigate. Any kind outside 0 to 24 falls to the final branch, and a target or
 * payload of another type makes the cast throw when the view is clicked.
 */
package app.ui.click

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OperationCardAdapter
import app.click.MessageItemHolder
import app.feed.ui.ActivityItemView
import app.feed.ui.ArticleHeaderHolder
import app.feed.ui.ScrapDialog
import app.feed3.CommentItemHolder
import app.followee.InvitedFriendView
import app.followee.ProfileListItemViewHolder
import app.exploration.ExplorationAdapter
import app.util.CommonUtilsKt
import app.search.SearchView2
import app.search.tag.ProfileSearchFragment
import app.tasks.SwitchRunnable
import app.ui.binding.ChildrenHolder
import app.ui.navigation.Navigator
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ArticleModel
import com.kakao.story.data.model.InvitationModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.NotificationResponse
import com.kakao.story.data.model.OperationCardModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.message.MessageModel
import com.kakao.story.data.response.ApplicationResponse
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.ui.activity.setting.FollowSettingActivity
import com.kakao.story.ui.article_detail.ArticleDetailAdapter
import com.kakao.story.ui.comment.CommentMediaView
import com.kakao.story.ui.finger_draw.FingerDrawPanel
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.FeedScrapActivityItemLayout
import com.kakao.story.ui.layout.main.feed.ReactionFeedAndUpTitleLayout
import com.kakao.story.ui.layout.main.feed.ThirdPartyActivityItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.notification.NotificationFragment
import com.kakao.story.ui.notification.NotificationView
import com.kakao.story.ui.setting.push.PushSettingAdapter
import com.kakao.story.ui.setting.push.detail.PushAlertSettingDetailActivity
import com.kakao.story.ui.evrivex.channel.ChannelBasicInfoActivity
import com.kakao.story.ui.widget.ActivityItemViewHolder
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.util.UrlUtils
import com.kakao.story.util.DialogUtilsKt
import feed.popular.ActivityViewHolder

/**
 * Shared click listener: [kind] selects which handler runs for the captured [target] and [payload].
 */
class ClickDispatcher2(
  val target: Any?,
  val kind: Int,
  val payload: Any?,
) : View.OnClickListener {
  /**
   * The clicked view v is read only by kinds 0, 1 and 22. Every other branch relies solely on the
   * captured target and payload.
   */
  override fun onClick(v: View) {
    when (kind) {
      0 -> { val t = target as FollowSettingActivity; val item = payload as CheckBox?
        FollowSettingActivity.onSettingRowClick(t, item, v) }
      1 -> { val t = target as OperationCardAdapter.MediaViewHolder; val item = payload as OperationCardModel.OperatorItems
        // The position is read at click time, so it reflects where the holder currently sits
        // rather than where it was bound.
        val position = t.adapterPosition
        // A null tag does not throw here, because Kotlin's nullable toString turns it into the
        // text "null".
        t.handleItemClick(v.tag.toString(), position, item) }
      2 -> { val t = target as ArticleDetailAdapter; val item = payload as ArticleModel
        val actionListener = t.articleActionListener
        // Nothing happens unless both the article's activityModel and the adapter's action
        // listener are non-null.
        item.activityModel?.let { actionListener?.onActivityClick(it) } }
      3 -> { val t = target as CommentMediaView; val item = payload as ActivityModel
        t.listener?.onEmotionClick(item) }
      4 -> { val t = target as ExplorationAdapter; val item = payload as ExplorationResponse.ButtonBannerItem
        // actionUrl takes priority and webUrl is the fallback, so the result is null only when
        // both are null.
        val webUrl = item.actionUrl ?: item.webUrl
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._S3_A_330)
        val logSession = CommonUtilsKt.createLogSession(PageMeta.Companion)
        // The banner id is added to the fresh log session before it is passed on, so the profile
        // open is logged against this banner.
        logSession.put("id", item.id)
        t.listener.openProfileFromSuggest(webUrl, action, logSession) }
      5 -> { val t = target as ActivityViewHolder; val item = payload as ActivityModel
        // The click does nothing unless the holder's isHidden flag is true.
        if (!t.isHidden) return
        // A post that is already liked has its like removed, and the popup and emotion logic below
        // is skipped.
        if (item.isLiked) { t.viewListener.onDeleteLike(item); return }
        val emotionPopup = t.emotionPopup
        // When the emotion popup is open, the tap only closes it. Otherwise a plain LIKE is posted
        // and the emotion view is updated at once.
        if (emotionPopup != null && emotionPopup.popupWindow.isShowing) t.emotionPopup?.hide()
        else { t.viewListener.onPostLike(item, LikeModel.Type.LIKE, false); t.emotionView.setEmotion(LikeModel.Type.LIKE) } }
      6 -> { val t = target as Context; val item = payload as FingerDrawPanel
        DialogUtilsKt.showConfirmDialog(t, -1, R.string.confirm_clear_drawing, SwitchRunnable(22, item), null) }
      7 -> { val t = target as ActivityItemView; val item = payload as ActivityModel
        t.listener?.onContentClick(item) }
      8 -> { val t = target as ArticleHeaderHolder; val item = payload as String?
        UrlUtils.openUrl(t.context, item) }
      9 -> { val t = target as ScrapDialog; val item = payload as String?
        val listener = t.listener
        // The callback fires only when both the scrap object string and the listener are present.
        if (item != null && listener != null) listener.onClickScrapObjectOnScrapDialog(item) }
      10 -> { val t = target as CommentItemHolder; val item = payload as ProfileModel
        t.listener?.onGoToCommentProfile(item) }
      11 -> { val t = target as ProfileListItemViewHolder; val item = payload as ProfileModel
        val data = t.itemListener
        data?.onInviteFriend(item) }
      12 -> { val t = target as InvitedFriendView; val item = payload as InvitationModel?
        t.listener?.onCancelRequest(item) }
      13 -> { val t = target as FeedActivityItemLayout; val item = payload as ApplicationResponse?
        val listener = t.listener
        // A null payload throws here once a listener is set, because of the non-null assertion.
        if (listener != null) listener.onOpenApplication(item!!) }
      14 -> { val t = target as FeedScrapActivityItemLayout; val item = payload as ActivityModel
        t.listener?.onOpenScrapLink(item, false) }
      15 -> { val t = target as TextView; val item = payload as ActivityModel
        // This assumes the TextView's context implements the page interface, and the same cast is
        // repeated for the Navigator.
        val page = t.context as StoryPage
        // The click is logged before navigation starts.
        PageLogger.logPageClick(
          page,
          LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_349)
        )
        val p = Navigator(t.context as StoryPage)
        p.navigateToUri(item.actionUrl, null) }
      16 -> { val t = target as ReactionFeedAndUpTitleLayout; val item = payload as ActivityModel
        t.handleClick(item) }
      17 -> { val t = target as ThirdPartyActivityItemLayout; val item = payload as ActivityModel
        t.listener?.onOpenScrapLink(item, false) }
      18 -> { val t = target as MessageItemHolder; val item = payload as MessageModel?
        t.listener.onOpen(item) }
      19 -> { val t = target as NotificationFragment; val item = payload as NotificationResponse
        // The presenter is cast as nullable, so a fragment without a presenter simply ignores the
        // tap.
        val p = t.presenter as NotificationView.NotificationPresenter?
        p?.toggleFavorite(item) }
      20 -> { val t = target as ProfileSearchFragment.ProfileViewHolder; val item = payload as SearchView2.Presenter
        val position = t.adapterPosition
        // NO_POSITION means the holder is no longer bound to an adapter row, so the update is
        // skipped.
        if (position != RecyclerView.NO_POSITION) {
          val data = t.item
          // The adapter position is read a second time here rather than reusing the position value
          // checked above.
          if (data != null) item.onItemUpdated(t.adapterPosition, data) } }
      21 -> { val t = target as PushSettingAdapter; val item = payload as PushSettingAdapter.CheckItemViewHolder
        // The listener receives the checkbox row's current position together with the adapter's
        // whole items list.
        t.onPushSettingItemClickListener.onItemClick(item.adapterPosition, t.items) }
      22 -> { val t = target as ChildrenHolder; val item = payload as PushAlertSettingDetailActivity
        // Tapping the option that is already selected is ignored, so the state below is not
        // applied again.
        if (v.isSelected) return
        // The steps below move the selection from the third and fifth views to the second group.
        // They then hide the fifth view and show the fourth group.
        t.thirdView.isSelected = false
        t.secondGroup.isSelected = true
        with(PushAlertSettingDetailActivity) { (t.fifthView as FrameLayout).setChildrenSelected(false) }
        with(PushAlertSettingDetailActivity) { (t.secondGroup as FrameLayout).setChildrenSelected(true) }
        t.fifthView.visibility = View.GONE
        t.fourthGroup.visibility = View.VISIBLE }
      // Both values are passed to the activity's static helper, and the profile may be null.
      23 -> ChannelBasicInfoActivity.openMoreInfo(target as ChannelBasicInfoActivity, payload as ProfileModel?)
      24 -> { val t = target as ArticleTagsLayout; val item = payload as ActivityModel?
        t.listener?.onShowWithTags(item) }
      else -> { val t = target as ActivityItemViewHolder; val item = payload as ActivityModel
        // Every unmatched kind lands here. With no feed callback set, the tap has no effect.
        t.feedCallback?.onGoToMustReadList(item) }
    }
  }
}
