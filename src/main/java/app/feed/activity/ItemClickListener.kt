/*
 * Handles row clicks in several popup menus, choosing the behavior by variant and casting owner
 * and payload to the types that variant needs, so each creator must pass a matching pair or the
 * click throws ClassCastException. Variants 0 and 1 hide a feed item through its actionListener
 * when the hide row is picked, and variant 1 logs the click first. Variant 2 forwards the click to
 * NotificationSettingActionProvider, variant 3 routes profile-background choices to the profile
 * view listener, and any other variant passes the chosen setting option to the EvriVexLayout
 * presenter.
 */
package app.feed.activity

import android.view.View
import android.widget.AdapterView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.ProfileCommonType
import com.kakao.story.data.response.EvriVexOption
import com.kakao.story.ui.BaseFeedMenuDialog
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.ProfileBackgroundMenuCustomizer
import com.kakao.story.ui.layout.main.feed.FeedOperationTextItemLayout
import com.kakao.story.ui.layout.main.feed.FeedSuggestedArticlesListItemLayout
import com.kakao.story.ui.log.LogCodeResolver as ActionLog
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.notification.NotificationSettingActionProvider
import com.kakao.story.ui.profile.ProfileDetailActivity
import com.kakao.story.ui.profile.ProfileView
import com.kakao.story.ui.evrivex.EvriVexLayout
import app.util.CommonUtilsKt.createLogSession

class ItemClickListener(val owner: Any?, val variant: Int, val payload: Any?) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (variant) {
          0 -> {
              val menuDialog = owner as NoopMenuCustomizer
              val model = payload as FeedOperationTextItemLayout
              // The clicked position is mapped through the dialog adapter's menu to a menu id;
              // picking any row other than hide does nothing and leaves the dialog open.
              val itemId = menuDialog.adapter.menu.getItem(position).getItemId()
              if (itemId == R.id.hide) {
                  val listener = model.actionListener
                  // A null actionListener skips the callback, but the dialog is still dismissed.
                  if (listener != null) {
                      listener.onHide(model.model)
                  }
                  menuDialog.dismiss()
              }
              return
          }
          1 -> {
              val menuDialog2 = owner as NoopMenuCustomizer
              val model2 = payload as FeedSuggestedArticlesListItemLayout
              if (menuDialog2.adapter.menu.getItem(position).getItemId() == R.id.hide) {
                  // The click is logged with the item's iid before the hide callback runs; context
                  // must implement LoggablePage and model must be an ActivityModel, or these casts
                  // throw.
                  val page = model2.context as LoggablePage
                  val actionCode = ActionLog.ActionCode.create(ClickLogAction._F1_A_138)
                  val meta = createLogSession(PageMeta.Companion)
                  meta.setInfo((model2.model as ActivityModel).iid)
                  PageLogger.logPageClickDefaults(page, actionCode, meta, 8)
                  val listener2 = model2.actionListener
                  if (listener2 != null) {
                      listener2.onHide(model2.model)
                  }
                  menuDialog2.dismiss()
              }
              return
          }
          2 -> {
              // No menu lookup or dismiss happens here; the owner dialog, the payload callback and
              // the raw click arguments are all forwarded as they are.
              @Suppress("UNCHECKED_CAST")
              NotificationSettingActionProvider.onOptionItemClick(owner as BaseFeedMenuDialog, payload as (Int) -> Unit, parent, view, position, id)

              return
          }
          3 -> {
              val menuDialog3 = owner as ProfileBackgroundMenuCustomizer
              val detailActivity = payload as ProfileDetailActivity
              val itemId2 = menuDialog3.adapter.menu.getItem(position).getItemId()
              // Ids other than these three call nothing, yet the dialog is still dismissed below.
              when (itemId2) {
                  R.id.image_picker -> {
                      (detailActivity.viewListener as ProfileView.ProfileViewListener).onBackgroundMediaTargetClick()
                  }
                  R.id.moving_kakao_friends_image -> {
                      (detailActivity.viewListener as ProfileView.ProfileViewListener).onDefaultBackgroundClick()
                  }
                  R.id.story_album -> {
                      (detailActivity.viewListener as ProfileView.ProfileViewListener).onBackgroundMediaViewerClick()
                  }
              }
              menuDialog3.dismiss()
              return
          }
          else -> {
              val evriVexView = owner as EvriVexLayout
              // The payload list is indexed by the clicked position, so it must hold EvriVexOption
              // entries in the same order as the rows, each carrying a SettingOption; a list
              // shorter than the rows throws IndexOutOfBoundsException.
              val menu = payload as ArrayList<*>
              val evriVexPresenter = evriVexView.presenter
              // With no presenter attached the click is ignored, and this variant does not dismiss
              // anything.
              if (evriVexPresenter != null) {
                  evriVexPresenter.onSettingSelected((menu[position] as EvriVexOption<*>).optionValue as ProfileCommonType.SettingOption)
              }
              return
          }
        }
    }
}
