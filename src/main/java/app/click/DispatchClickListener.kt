/*
 * Routes one click to one of twelve screen-specific behaviours, chosen by the integer action fixed
 * at construction. The target object is cast to the type that the action expects, so each action
 * value must be paired with a matching target or the cast throws ClassCastException at click time.
 * Action values 0 to 11 each have their own branch, and every other value, including negatives,
 * falls through to the video player branch. Apart from the clicked view's tag in action 10, the
 * handler reads and changes state only on the target.
 */
package app.click

import android.view.View
import app.bizinfo.BizInfoToolbarMenu
import app.highlight.DateSearchView
import app.highlight.HighlightFriendsView
import app.policy.ui.PolicyChangeView
import app.search.SearchAdapter
import app.search.SearchResultModel
import app.ui.binding.TermsBinding
import app.ui.handlers.MenuItemClickListener
import com.kakao.story.R
import com.kakao.story.data.model.TemporaryRepository
import com.kakao.story.data.model.message.MessageBgModel
import com.kakao.story.data.response.ProfileCommonType
import com.kakao.story.ui.notification.MessageDeleteActivity
import com.kakao.story.ui.notification.MessageFragment
import com.kakao.story.ui.profile.ProfileDetailActivity
import com.kakao.story.ui.profile.ProfileView
import com.kakao.story.ui.setting.bizinfo.BizInfoInputActivity
import com.kakao.story.ui.setting.friendrequest.FriendRequestSettingActivity
import com.kakao.story.ui.setting.friendrequest.FriendRequestView
import com.kakao.story.ui.evrivex.RecommendedFriendsBinder
import com.kakao.story.ui.video.VideoEditFragment
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.util.DialogUtilsKt

// Shared click listener: [action] selects which handler runs on [target].
class DispatchClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val target = this.target as WriteMessageView
                val bgItem = target.bgItem
                // A null background item yields null, which never equals IMAGE, so the
                // sticker-mode toggle below runs; only an image background hands the tap to the
                // listener instead.
                if (MessageBgModel.Type.IMAGE == if (bgItem == null) null else bgItem.type) {
                    val listener = target.listener
                    if (listener != null) {
                        listener.onTapStickerButtonWhenBgIsImage()
                    }
                } else {
                    // z is the new sticker mode; turning it off, for example true to false, also
                    // asks the menu manager to bring the keyboard back before the bottom buttons
                    // are redrawn.
                    val z = !target.stickerMode
                    target.setStickerMode(z)
                    if (!z) {
                        target.dialogMenuManager.showKeyboardThen(null)
                    }
                    target.refreshBottomButtons()
                }
            }
            1 -> {
                val target = this.target as TermsBinding
                // Forwards the click through the standard performClick, so the clickable view's
                // own listener does the work.
                target.clickableView.performClick()
            }
            2 -> {
                val target = this.target as PolicyChangeView
                val listener = target.listener
                if (listener != null) {
                    listener.onGoToAgreementDetail()
                }
            }
            3 -> {
                val target = this.target as MessageDeleteActivity
                // The fragment is looked up by container id and cast without a null check, so the
                // container must already hold a MessageFragment.
                val fragment = target.supportFragmentManager.findFragmentById(R.id.fl_message_delete) as MessageFragment
                // With nothing selected, the user gets an alert; otherwise deletion waits for
                // confirmation and runs only from the confirm callback.
                if (fragment.selectedMessages.size == 0) {
                    // If the fragment has no context, the let block is skipped and no alert
                    // appears.
                    fragment.context?.let {
                        DialogUtilsKt.createAlertDialog(it, null, fragment.getString(R.string.message_select_message), null, null, null, null, null, null, true, null, true, false)?.show()
                    }
                } else {
                    DialogUtilsKt.showConfirmDialog(fragment.context, 0, R.string.message_delete_message, { fragment.deleteMessage() }, null, 0, 0)
                }
            }
            4 -> {
                val target = this.target as ProfileDetailActivity
                val viewListener = target.viewListener as ProfileView.ProfileViewListener
                viewListener.onDetailChanged(ProfileCommonType.DetailType.NAME, 0, true)
            }
            5 -> {
                val target = this.target as SearchAdapter.IdSearchViewHolder
                val search: SearchResultModel.SearchState.SearchStatus? = target.item?.loadingState?.status
                // A missing item or loading state gives null, which is not SEARCH, so the listener
                // is called only while a search is pending.
                if (search == SearchResultModel.SearchState.SearchStatus.SEARCH) {
                    target.listener.onItemBound(target.adapterPosition)
                }
            }
            6 -> {
                val target = this.target as BizInfoInputActivity
                val menu = BizInfoToolbarMenu(target, R.menu.biz_info_seller_type_menu)
                menu.setOnItemClickListener(MenuItemClickListener(menu, target, 1)).show()
            }
            7 -> {
                val target = this.target as FriendRequestSettingActivity
                (target.viewListener as FriendRequestView.FriendRequestPresenterContract).selectAll()
            }
            8 -> {
                val target = this.target as RecommendedFriendsBinder
                val listener = target.listener
                if (listener != null) {
                    listener.onItemsChanged()
                }
            }
            9 -> {
                val target = this.target as DateSearchView
                val temporaryRepository = TemporaryRepository.getInstance()
                // A null repository counts the same as having no saved draft, so the article
                // editor opens directly.
                if (temporaryRepository != null && temporaryRepository.hasSaveTemporary()) {
                    DialogUtilsKt.showConfirmDialog(target.context, 0, R.string.confirm_load_temporary, { target.openWriteArticle() }, { target.openWriteCancel() }, R.string.ok, R.string.cancel)
                } else {
                    target.openWriteArticle()
                }
            }
            10 -> {
                val target = this.target as HighlightFriendsView.FriendViewHolder
                val tag = v.tag
                val listener = target.listener
                // A view without a tag is treated as the "more" entry; a tagged view passes its
                // tag as the friend identifier.
                if (tag == null) {
                    listener.onMoreClick()
                } else {
                    listener.onFriendClick(v.tag)
                }
            }
            11 -> {
                val target = this.target as VideoEditFragment
                val progress: Int = target.volumeProgress
                val videoEditInfo = target.editInfo
                videoEditInfo.setVolumeFromUI(progress)
                val editor = target.videoEditor
                // The progress is scaled to a fraction, for example 50 becomes 0.5f and 100
                // becomes 1.0f.
                editor.volume = progress.toFloat() / 100L
                val renderer = editor.videoRenderer?.audioRenderer
                // The dirty flag is set only when the editor has a video renderer with an audio
                // renderer; otherwise just the stored volume changes.
                if (renderer != null) {
                    renderer.volumeDirty = true
                }
                // 0 and 8 are View.VISIBLE and View.GONE, swapping the volume panel back to the
                // tab row.
                target.filterTitleLayout.setVisibility(View.VISIBLE)
                target.volumeLayout.setVisibility(View.GONE)
            }
            else -> {
                // Reached by any action value other than 0 to 11; it shows the volume button and
                // mutes the player if one exists.
                val target = this.target as VideoPlayerView
                target.showVolumeButton()
                val player = target.mediaPlayer
                if (player != null) {
                    player.setMuted(true)
                }
            }
        }
    }
}
