/*
 * Uses the same owner, variant and payload dispatch as ItemClickListener, for a second set of
 * menus. Variant 0 hides a recommended-follow item, and variant 1 logs the click and hides a
 * story-box item. Variant 2 routes birthday menu choices of a ProfileDetailActivity to its profile
 * view listener, and any other variant passes the chosen status option to the EvriVexLayout
 * presenter. Each variant casts owner and payload to fixed types, so whoever builds the listener
 * must pair the variant with matching objects.
 */
package app.feed.activity

import android.view.View
import android.widget.AdapterView
import app.util.CommonUtilsKt.createLogSession
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.ProfileCommonType
import com.kakao.story.data.response.EvriVexOption
import com.kakao.story.ui.BaseFeedMenuDialog
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.layout.main.feed.FeedBaseRecommededFollowItemLayout
import com.kakao.story.ui.layout.main.feed.FeedStoryBoxItemLayout
import com.kakao.story.ui.log.LogCodeResolver as ActionLog
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.profile.ProfileDetailActivity
import com.kakao.story.ui.profile.ProfileView
import com.kakao.story.ui.evrivex.EvriVexLayout

class MenuItemClickListener2(val owner: Any?, val variant: Int, val payload: Any?) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (variant) {
          0 -> {
              val menuDialog = owner as NoopMenuCustomizer
              val model = payload as FeedBaseRecommededFollowItemLayout
              // Only the hide row acts, and any other row leaves the dialog open; a missing
              // actionListener skips the callback but still lets the dialog close.
              val itemId = menuDialog.adapter.menu.getItem(position).getItemId()
              if (itemId == R.id.hide) {
                  val listener = model.actionListener
                  if (listener != null) {
                      listener.onHide(model.model)
                  }
                  menuDialog.dismiss()
              }
              return
          }
          1 -> {
              val menuDialog2 = owner as NoopMenuCustomizer
              val model2 = payload as FeedStoryBoxItemLayout
              val itemId2 = menuDialog2.adapter.menu.getItem(position).getItemId()
              if (itemId2 == R.id.hide) {
                  // Click logging comes first and uses the item's iid, which requires model to be
                  // an ActivityModel and context to implement LoggablePage; after that the hide
                  // callback runs and the dialog closes.
                  val page = model2.context as LoggablePage
                  val action = ClickLogAction._F1_A_350
                  val actionCode = ActionLog.ActionCode.create(action)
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
              val menuDialog3 = owner as BaseFeedMenuDialog
              val detailActivity = payload as ProfileDetailActivity
              // The clicked row is resolved to a menu id. Delete, edit and share-level each call
              // their own listener method, and an unmatched id calls nothing.
              when (menuDialog3.adapter.menu.getItem(position).getItemId()) {
                  R.id.birthday_delete -> {
                      (detailActivity.viewListener as ProfileView.ProfileViewListener).onBirthdayDeleteClick()
                  }
                  R.id.birthday_edit -> {
                      (detailActivity.viewListener as ProfileView.ProfileViewListener).onBirthdayModifyClick()
                  }
                  R.id.edit_share_level -> {
                      (detailActivity.viewListener as ProfileView.ProfileViewListener).onBirthPermissionClick()
                  }
              }
              // The dialog is dismissed for every row, matched or not.
              menuDialog3.dismiss()
              return
          }
          else -> {
              // Any variant other than 0, 1 or 2 lands here, so an unexpected variant shows up as
              // a ClassCastException on owner.
              val evriVexView = owner as EvriVexLayout
              val menu = payload as ArrayList<*>
              val evriVexPresenter = evriVexView.presenter
              if (evriVexPresenter != null) {
                  // payload must hold EvriVexOption entries in row order, each carrying a
                  // StatusOption. Nothing is dismissed here.
                  evriVexPresenter.onStatusSelected((menu[position] as EvriVexOption<*>).optionValue as ProfileCommonType.StatusOption)
              }
              return
          }
        }
    }
}
