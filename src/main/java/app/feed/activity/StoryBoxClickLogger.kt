/*
 * Runs when a story box item is clicked: it logs two click events and then opens the item's action
 * URL. The first event, _F1_A_348, carries the item's type, its source URL, its position as x and
 * the item iid. The second event, _F1_A_347, carries the same type and source with the parent
 * activity's iid. Both view.context and layout.context must implement LoggablePage, or a cast
 * throws before navigation.
 */
package app.feed.activity

import app.feed.ui.SimplePresenter
import app.ui.navigation.Navigator
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.StoryBoxItem
import com.kakao.story.ui.layout.main.feed.FeedStoryBoxItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver as LogAction
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.logPageClickDefaults
import kotlin.jvm.internal.Lambda

class StoryBoxClickLogger(
  val item: StoryBoxItem,
  val position: Int,
  val view: SimplePresenter,
  val layout: FeedStoryBoxItemLayout,
  val activityModel: ActivityModel
) : Lambda<Unit>(0), Function0<Unit> {

  override fun invoke() {
    val pageMeta = PageMeta.create().apply {
      put("type", item.type)
      put("src", item.actionUrl)
      setX(position)
      setInfo(item.iid)
    }
    (view.context as LoggablePage).logPageClickDefaults(
      LogAction.ActionCode.create(ClickLogAction._F1_A_348),
      pageMeta
    )

    val iid = activityModel.iid
    val type = item.type
    val src = item.actionUrl
    (layout.context as LoggablePage).logPageClickDefaults(
      LogAction.ActionCode.create(ClickLogAction._F1_A_347),
      PageMeta().apply {
        put("type", type)
        put("src", src)
        setInfo(iid)
      }
    )
    // Navigation is built on view's context, not layout's, and runs only after both log calls.
    Navigator(view.context as LoggablePage).navigateToUri(item.actionUrl, null)
  }
}
