/*
 * Serves many unrelated views with one click listener class. It picks the action by variant and
 * casts owner to the type that variant expects, so a mismatched pair throws ClassCastException on
 * click. Most variants forward the click to a listener, presenter or method on owner, and skip the
 * call when a nullable listener is absent. Variant 0 logs the click and opens a hide menu wired to
 * ItemClickListener, variant 5 clears an adapter's selection, and variant 9 requests the story
 * teller intro under a dataRequested guard.
 */
package app.feed.activity

import android.view.View
import com.kakao.story.R
import com.kakao.story.data.model.OperationCardModel
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.layout.main.feed.FeedOperationTextItemLayout
import com.kakao.story.ui.log.LogCodeResolver as ActionLog
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.login.AccountHistoryAdapter
import com.kakao.story.ui.notification.NotificationCenterActivity
import com.kakao.story.ui.storyteller.StoryTellerDescActivity
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView
import com.kakao.story.ui.widget.ProfileView as WidgetProfileView
import app.api2.StoryApi
import app.api3.StoryTellerService
import app.highlight.HighlightCaseArticleView
import app.highlight.DateSearchView
import app.highlight.MyStoryTitleView
import app.locationsearch.LocationSearchFragment
import app.profile.media.ProfileMediaDefaultImageAdapter
import app.setting.privacy.MessageReceiveSettingView
import app.storyteller.StoryTellerDescApiCallback
import app.util.CommonUtilsKt.createLogSession

class ViewClickDispatcher(val variant: Int, val owner: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (variant) {
          0 -> {
              val layout = owner as FeedOperationTextItemLayout
              val page = layout.context as LoggablePage
              val actionCode = ActionLog.ActionCode.create(ClickLogAction._CO_A_208)
              val meta = createLogSession(PageMeta.Companion)
              // The log uses the card's iid, so layout.model must be an OperationCardModel and
              // layout.context a LoggablePage.
              meta.setInfo((layout.model as OperationCardModel).iid)
              PageLogger.logPageClickDefaults(page, actionCode, meta, 8)
              val menuDialog = NoopMenuCustomizer(layout.context, R.menu.feed_hide_activity_item)
              // The dialog is passed as owner and the layout as payload, which is exactly the pair
              // ItemClickListener variant 0 casts to.
              menuDialog.setOnItemClickListener(ItemClickListener(menuDialog, 0, layout)).show()
              return
          }
          1 -> {
              val view2 = owner as MessageReceiveSettingView
              val listener = view2.listener
              if (listener != null) {
                  listener.onGoToBlockUserManagement()
              }
              return
          }
          2 -> {
              val fragment = owner as LocationSearchFragment
              fragment.finishWithLocationKeyword(fragment.keywords)
              return
          }
          3 -> {
              val adapter = owner as AccountHistoryAdapter
              val onHistoryItemSelectListener = adapter.listener
              if (onHistoryItemSelectListener != null) {
                  onHistoryItemSelectListener.onOtherLoginClick()
              }
              return
          }
          4 -> {
              val center = owner as NotificationCenterActivity
              val tab = NotificationCenterActivity.Tab.MESSAGE
              // selectTab takes an index, and the ordinal of MESSAGE is used as that index.
              center.selectTab(tab.ordinal)
              return
          }
          5 -> {
              val adapter2 = owner as ProfileMediaDefaultImageAdapter
              // The old selection is redrawn before it is cleared; resetting to -1 first would
              // notify position -1 instead of the previously selected row.
              adapter2.notifyItemRangeChanged(adapter2.selectedPosition, 1)
              adapter2.selectedPosition = -1
              val presenter = adapter2.presenter
              if (presenter != null) {
                  presenter.setMenuEnabled(false)
              }
              return
          }
          6 -> {
              val caseView = owner as HighlightCaseArticleView
              caseView.listener.onCaseEdit()
              return
          }
          7 -> {
              val itemView = owner as DateSearchView.MonthItemView
              val enabled = itemView.selected
              val year = itemView.year
              itemView.listener.onDateSelected(year, itemView.month, enabled)
              return
          }
          8 -> {
              val titleView = owner as MyStoryTitleView
              // Requires a non-null view, because the !! throws NullPointerException otherwise.
              titleView.onClick(view!!)
              return
          }
          9 -> {
              val descActivity = owner as StoryTellerDescActivity
              // The intro is requested only once
              if (!descActivity.dataRequested) {
                  // The flag is set before enqueueing, so further clicks while the request is
                  // pending send nothing; the callback receives the activity.
                  descActivity.dataRequested = true
                  StoryApi.apiRetrofit.create(StoryTellerService::class.java).getStoryTellerIntro().enqueue(@Suppress("UNCHECKED_CAST") (StoryTellerDescApiCallback(descActivity) as retrofit2.Callback<com.kakao.story.data.response.StoryTellerIntro>))
              }
              return
          }
          10 -> {
              val profileView = owner as WidgetProfileView
              // The presenter starts first, and then every registered click listener receives the
              // same view, in list order.
              profileView.presenter.start()
              for (onClickListener in profileView.onClickListeners) {
                  onClickListener.onClick(view)
              }
              return
          }
          else -> {
              // Every variant above 10 ends up here. The current search text is handed to the
              // listener, and nothing happens if no listener is set.
              val actionBarEditTextView = owner as ActionBarEditTextView
              val listener3 = actionBarEditTextView.listener
              if (listener3 != null) {
                  listener3.onEditableChanged(actionBarEditTextView.etSearch.text)
              }
              return
          }
        }
    }
}
