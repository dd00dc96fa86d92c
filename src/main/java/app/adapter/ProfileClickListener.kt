/*
 * Provides two helpers for the friends list adapter: a callable that copies the selected ids into
 * the diff callback's seenIds, and the click listener that each profile row gets. The listener
 * logs the click, adds the clicked profile id to the adapter's shared selectedProfileIds set, and
 * opens that profile. The diff callback later reads that same set.
 */
package app.adapter

import app.followee.ProfileListItemViewHolder
import app.util.CommonUtilsKt
import app.ui.navigation.Navigator
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage

internal class SelectedSectionAction(
    private val selectedIds: Set<Int>,
    private val data: ZalmeZoListViewModel.Section,
    private val callback: ZalmeZoListAdapter.ItemDiffCallback
) : () -> Unit {

    override fun invoke() {
        when (data) {
            is ZalmeZoListViewModel.Section.ZalmeZoSection -> {
                // Clearing first makes seenIds an exact copy of selectedIds rather than a union
                // with older entries; title sections leave it untouched.
                callback.seenIds.clear()
                selectedIds.forEach {
                    callback.seenIds.add(it)
                }
            }
            is ZalmeZoListViewModel.Section.TitleSection -> {
            }
        }
    }
}

internal class ProfileClickListener(
    private val holder: ProfileListItemViewHolder,
    private val adapter: ZalmeZoListAdapter
) : ProfileListItemViewHolder.ProfileItemListener {

    /**
     * Both casts need the holder's context to implement the page type, or they throw
     * ClassCastException.
     */
    override fun onGoToProfile(model: ProfileModel) {
        PageLogger.logPageClickWithType(
            holder.context as StoryPage,
            LogCodeResolver.ActionCode.create(ClickLogAction._187_A_359),
            PageMeta.create().apply { setType(if (adapter.updateMode) "update" else "friends") },
            ViewableData.Type.KAKAO_TALK_FRIENDS
        )
        // This only records the id; the row changes on a later bind or diff, which reads this set.
        adapter.selectedProfileIds.add(model.profileId)
        Navigator(holder.context as StoryPage).openEvriVex(model.profileId)
    }
}
