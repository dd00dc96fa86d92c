/*
 * Handles one click by running one of thirteen actions, chosen by the integer kind fixed at
 * construction, on target cast to the type that kind expects. If the target's type does not match
 * its kind, the cast throws ClassCastException when the click happens. Every kind outside 0 to 11
 * falls into the last branch, which expects an ActionBarEditTextView. Kinds 0 and 1 log a click
 * and then open a hide-activity menu. The other kinds forward to a listener, toggle or dismiss
 * something, or start an activity.
 */
package app.feed.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.adapter.ActivityMenuAdapter
import app.click.WriteMessageView
import app.highlight.HighlightCaseArticleView
import locationhistory.SearchHistoryAdapter
import app.ui.binding.LocationPolicyGuideBinding
import com.kakao.story.R
import com.kakao.story.ui.BaseFeedMenuDialog
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.activity.setting.NamingGuideDetailActivity
import com.kakao.story.ui.layout.main.feed.FeedBaseRecommededFollowItemLayout
import com.kakao.story.ui.layout.main.feed.FeedSuggestedArticlesListItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver as LogAction
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.logPageClickDefaults
import com.kakao.story.ui.profile.ProfileDetailActivity
import com.kakao.story.ui.profile.ProfileView
import com.kakao.story.ui.profilemedia.ProfileMediaGifTrimActivity
import com.kakao.story.ui.setting.push.detail.PushAlertSettingDetailActivity
import com.kakao.story.ui.storyteller.StoryTellerAdapter
import com.kakao.story.ui.video.VideoEditFragment
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView

class ActivityClickListener(val kind: Int, val target: Any) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      // The click is logged with the item's iid as page info before the menu opens, so the log is
      // sent even if no menu item is chosen. The layout's context must implement LoggablePage, or
      // the cast fails.
      0 -> (target as FeedBaseRecommededFollowItemLayout).run {
        val page = context as LoggablePage
        val code = LogAction.ActionCode.create(ClickLogAction._CO_A_208)
        val pm = PageMeta.create().apply { setInfo(getModel().iid) }
        page.logPageClickDefaults(code, pm)

        val dialog: BaseFeedMenuDialog = NoopMenuCustomizer(context, R.menu.feed_hide_activity_item)
        dialog.setOnItemClickListener(MenuItemClickListener2(dialog, 0, this))
          .show()
      }

      // This uses the same log code and menu as kind 0, but chosen items go to ItemClickListener
      // with kind 1 instead of MenuItemClickListener2.
      1 -> (target as FeedSuggestedArticlesListItemLayout).run {
        val page = context as LoggablePage
        val code = LogAction.ActionCode.create(ClickLogAction._CO_A_208)
        val pm = PageMeta.create().apply { setInfo((getModel()).iid) }
        page.logPageClickDefaults(code, pm)

        val dialog: BaseFeedMenuDialog = NoopMenuCustomizer(context, R.menu.feed_hide_activity_item)
        dialog.setOnItemClickListener(ItemClickListener(dialog, 1, this))
          .show()
      }

      2 -> (target as WriteMessageView).run {
        listener?.onHomePressed()
      }

      3 -> (target as LocationPolicyGuideBinding).run {
        termsCheckBox.performClick()
      }

      4 -> (target as SearchHistoryAdapter).run {
        listener?.onClearAllClick()
      }

      // The adapter is built from the selected-background menu and handed to the view listener,
      // which must be a ProfileView.ProfileViewListener.
      5 -> (target as ProfileDetailActivity).run {
        val adapter = ActivityMenuAdapter(this, R.menu.my_story_home_background_selected_menu)
        (getViewListener() as ProfileView.ProfileViewListener).onBackgroundImageClick(adapter)
      }

      6 -> (target as Context).run {
        startActivity(Intent(this, NamingGuideDetailActivity::class.java))
      }

      7 -> (target as ProfileMediaGifTrimActivity).run {
        // A non-null progressTimer means progress is running, so a click stops it; otherwise the
        // timer restarts from startPositionMs.
        if (progressTimer != null) {
          stopProgressTimer()
        } else {
          startProgressTimer(startPositionMs)
        }
      }

      8 -> (target as PushAlertSettingDetailActivity).run {
        dialog?.dismiss()
      }

      9 -> (target as HighlightCaseArticleView).run {
        listener.onCaseClick()
      }

      10 -> (target as StoryTellerAdapter).run {
        // The header opens the storytellers' introduction.
        context.startActivity(com.kakao.story.ui.storyteller.StoryTellerDescActivity.getIntent(context))
      }

      11 -> (target as VideoEditFragment).run {
        filterTitleLayout.visibility = View.VISIBLE
        intensityLayout.visibility = View.GONE
      }

      else -> (target as ActionBarEditTextView).run {
        // The text is cleared before the listener is notified, so onCleared sees an empty field.
        etSearch.setText(null)
        listener?.onCleared()
      }
    }
  }
}
