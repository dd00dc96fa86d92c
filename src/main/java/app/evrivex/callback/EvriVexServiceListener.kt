/*
 * Copies a loaded profile activity list into the presenter whenever the list reports an update,
 * and keeps the stored account in step when the profile is the user's own. The load state comes
 * from the update bundle. With no profile only a plain update is signalled; otherwise profile,
 * highlights, mutual friend info and items are set first, and update code 5 is used once the
 * section has loaded.
 */
package app.evrivex.callback

import de.greenrobot.event.EventBus
import com.kakao.story.data.model.ProfileHomeItemModel
import com.kakao.story.ui.evrivex.EvriVexPresenter
import event.AccountChangedEvent
import app.prefs.AccountPreference
import app.feed.BundleBuilder
import app.feed.ObservableViewModel
import app.feed.ProfileActivityList

class EvriVexServiceListener(val evriVex: EvriVexPresenter) : ObservableViewModel.OnUpdateListener<ObservableViewModel> {
    override fun onUpdated(observable: ObservableViewModel, builder: BundleBuilder) {
        val service = observable as ProfileActivityList
        // The bundle must hold a LoadState under STATE, because a missing value fails this
        // non-null cast.
        val state = builder.bundle.getSerializable("STATE") as ProfileActivityList.LoadState
        evriVex.loadState = state
        val profile = service.profile
        if (profile == null) {
            evriVex.onModelUpdated()
        } else {
            if (profile.isSelf) {
                val accountPref = AccountPreference.getInstance()
                val accountModel = accountPref.account
                // The account is synced only when its display name is set and differs from the
                // profile's, so a change to the image or blocked state alone does not trigger a
                // sync or an event.
                if (accountModel?.displayName != null && accountModel?.displayName != profile.displayName) {
                    accountModel?.displayName = profile.displayName
                    accountModel?.profileImageUrl = profile.profileImageUrl
                    accountModel?.profileThumbnailUrl = profile.profileThumbnailUrl
                    accountModel?.isBlocked = profile.isBlocked
                    val bus = EventBus.getDefault()
                    val account = AccountPreference.getInstance().account
                    val event = AccountChangedEvent()
                    event.data = account
                    bus.post(event)
                }

            }

            evriVex.profile = profile
            val highlightContent = service.highlightContent
            // Without highlight content, the presenter keeps whatever highlights it already had.
            if (highlightContent != null) {
                evriVex.highlightContent = highlightContent
                evriVex.highlights = highlightContent.getHighlightModelList()
            }
            evriVex.mutualFriendInfo = service.mutualFriendInfo
            val sectionLoaded = service.sectionLoaded
            val items = service.items
            // Keeps only ProfileHomeItemModel entries, copied into a new list.
            evriVex.profileItems = ArrayList(items.filterIsInstance<ProfileHomeItemModel>())
            if (sectionLoaded) {
                evriVex.onModelUpdated(5)
            } else {
                evriVex.onModelUpdated()
            }
        }
    }

}
