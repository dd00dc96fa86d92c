/*
 * Routes one View click to one of many screen-specific handlers, chosen by the integer kind fixed
 * at construction. Each branch casts target and payload to the types its kind expects. It then
 * calls a static helper, forwards to a listener, or does the work inline, such as starting a
 * name-validity request or building a feed menu. The dispatcher keeps no state beyond its three
 * constructor values, so the creator must pair each kind with matching target and payload types. A
 * mismatch surfaces as a ClassCastException only when the view is clicked.
 */
package app.ui.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api2.ServiceLocator
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.FeatureGuideModel
import com.kakao.story.data.model.InvitationModel
import com.kakao.story.data.model.LocationTagModel
import com.kakao.story.data.model.OperationCardModel
import com.kakao.story.data.model.PartialFriendHistoryModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.model.message.MessageModel
import com.kakao.story.data.model.ChannelObject
import com.kakao.story.data.response.BizInfo
import com.kakao.story.ui.FeedActivityMenu
import com.kakao.story.ui.activity.setting.SettingItemViewHolder
import com.kakao.story.ui.comment.CommentMediaPreview
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.layout.main.feed.FeedFeatureGuideLayout
import com.kakao.story.ui.layout.main.feed.FeedMenuItemClickListener
import com.kakao.story.ui.layout.main.feed.FeedSharedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.FeedSharedScrapActivityItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.setting.push.PushSettingAdapter
import com.kakao.story.ui.setting.push.PushSettingItem
import com.kakao.story.ui.evrivex.channel.ChannelBasicInfoActivity
import com.kakao.story.ui.evrivex.channel.ChannelMoreInfoActivity
import com.kakao.story.ui.suggest.news.SuggestNewsAdapter
import com.kakao.story.ui.widget.AbstractVideoWidget
import com.kakao.story.util.ToastUtils
import app.ui.binding.LocationPolicyGuideBinding
import app.ui.binding.ProfileSettingBinding
import app.feed.ui.BaseLayout
import app.feed.ui.ProfileSettingApiCallback
import app.feed.ui.ProfileSettingFragment
import app.feed.ui.VideoFullView
import app.followee.MutualFriendInvitationView
import app.followee.PartialFriendHistoriesView
import locationhistory.SearchHistoryAdapter
import app.util.CommonUtilsKt
import app.click.MessageDetailHolder
import app.click.MessageItemHolder
import app.adapter.OperationCardAdapter
import app.policy.ui.PolicyChangeView
import feed.popular.ActivityViewHolder
import app.search.SearchAdapter
import app.search.SearchView2
import searchrecommend.SearchRecommendFragment
import app.search.tag.SearchRecommendPresenter
import app.api3.ProfileApi
import app.settings.LaunchConfirmDialog

/** Shared click listener; [kind] selects which view's handler runs with [target] and [payload]. */
class ClickDispatcher3(val target: Any?, val kind: Int, val payload: Any?) : View.OnClickListener {

    /**
     * The clicked view is passed on only in kind 0; every other branch works from target and
     * payload alone.
     */
    override fun onClick(view: View) {
        // Any kind outside 0 to 20, negatives included, reaches the else branch, which expects a
        // SuggestNewsAdapter and a BannerViewHolder.
        when (kind) {
            0 -> SettingItemViewHolder.onItemViewClick(target as SettingItemViewHolder, payload as SettingItemModel, view)
            // The payload may be null, in which case both the scheme and the items reach
            // handleItemClick as null; the adapter position is read at click time, not at bind
            // time.
            1 -> { val vh = target as OperationCardAdapter.MediaViewHolder; val items = payload as OperationCardModel.OperatorItems?; vh.handleItemClick(items?.scheme, vh.adapterPosition, items) }
            2 -> CommentMediaPreview.onImagePathClick(target as String, payload as CommentMediaPreview)
            // The widget handles the click on the thumbnail only while the holder reports
            // isHidden; otherwise the click is ignored.
            3 -> { val vh = target as ActivityViewHolder; val w = payload as AbstractVideoWidget; if (vh.isHidden) w.onClick(vh.thumbnailView) }
            // A null listener turns this click into a no-op.
            4 -> { val listener = target as BaseFeedItemLayout.ActivityActionListener?; val am = payload as ActivityModel; listener?.onGoToMustReadList(am) }
            5 -> {
                val b = target as ProfileSettingBinding; val f = payload as ProfileSettingFragment
                val name = b.etStoryProfileSettingName.text
                // A null or empty name skips everything below, so no submit callback, waiting
                // dialog or network request happens; for example, clicking with a blank field does
                // nothing.
                if (name != null && name.isNotEmpty()) {
                    // The submitted text comes from the fragment's binding, while the emptiness
                    // check above reads the target binding.
                    val text = (f.binding as ProfileSettingBinding).etStoryProfileSettingName.text.toString()
                    // The value is null when the fragment has no listener, and whatever it is goes
                    // to the API callback along with the fragment.
                    val result = f.listener?.onProfileSubmit(text, f.pendingName)
                    // The waiting dialog is shown before the request is queued; enqueue returns at
                    // once, and the callback receives the result when the check completes.
                    f.showWaitingDialog()
                    ServiceLocator.getService(ProfileApi::class.java).checkNameValidity(text).enqueue(ProfileSettingApiCallback(result, f))
                }
            }
            // Opens the call-to-action's action URL, with its install URL, through a launch
            // confirmation dialog built on the video view's context.
            6 -> { val w: BaseLayout<*> = target as VideoFullView; val am = payload as ActivityModel; val c2a = am.call2Action; LaunchConfirmDialog.createForLaunch(w.context).launchUrl(c2a.actionUrl, c2a.installUrl) }
            7 -> (target as MutualFriendInvitationView).listener?.onAcceptRequest(payload as InvitationModel)
            8 -> { val v = target as PartialFriendHistoriesView.PartialFriendHistoryAdapter.PartialFriendHistoryViewHolder; val m = payload as PartialFriendHistoryModel; v.listener?.onClickPartialFriendHistory(m) }
            9 -> {
                val v = target as FeedActivityItemLayout; val am = payload as ActivityModel
                // The layout's context must also be a StoryPage, or this cast throws before
                // anything is logged.
                val cs = v.context as StoryPage
                val c = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_208)
                val pmeta = CommonUtilsKt.createLogSession(PageMeta.Companion)
                // The logged click carries the payload activity's iid in its page meta; the
                // literal 8 is passed through as given.
                pmeta.setInfo(am.iid)
                PageLogger.logPageClickDefaults(cs, c, pmeta, 8)
                // From here on the menu uses the layout's own model, not the payload, so the
                // payload only supplies the logged iid.
                val actor = (v.model as ActivityModel).actor
                val menu = FeedActivityMenu(v.context, v.model as ActivityModel, v.fragmentHost, (v.model as ActivityModel).isBlinded)
                val menuModel = v.model as ActivityModel
                val shareActionListener = v.articleListener
                val shareMenu = menu.shareMenuLayout
                // The share menu gets its listener and activity before show is called.
                shareMenu.setShareActionListener(shareActionListener)
                shareMenu.updateActivity(menuModel)
                menu.setOnItemClickListener(FeedMenuItemClickListener(menu, v, actor))
                        .show()
            }
            // The click is forwarded only when the guide has a non-empty URL, and the event
            // carries the layout's model, not the guide.
            10 -> { val fg = target as FeatureGuideModel; val l = payload as FeedFeatureGuideLayout; if (!fg.guideUrl.isNullOrEmpty()) l.eventListener?.onGoToGuidePageByClickFeatureGuideItem(l.model as ActivityModel) }
            11 -> { val v: FeedSharedActivityItemLayout = target as FeedSharedScrapActivityItemLayout; val m = payload as ActivityRefModel; v.listener2?.onOpenScrapLink(m, true) }
            // Both conditions are needed: the holder must be idle and the profile non-null.
            12 -> { val h = target as MessageDetailHolder; val profile = payload as ProfileModel?; if (h.idle && profile != null) h.listener?.onGoToProfile(profile) }
            // The new badge is hidden before the listener opens the message; this listener is not
            // null-checked.
            13 -> { val h = target as MessageItemHolder; val m = payload as MessageModel; h.newBadge.visibility = View.GONE; h.listener.onOpen(m) }
            // Agreement is reported only while the OK text is selected.
            14 -> { val b = target as LocationPolicyGuideBinding; val v = payload as PolicyChangeView; if (b.okText.isSelected) v.onAgreeClicked() }
            15 -> (target as SearchHistoryAdapter).listener?.onItemClick(payload as LocationTagModel)
            // NO_POSITION means the holder is not bound to a row; otherwise all recommendation
            // items are cleared, whichever row was tapped, and a toast confirms it.
            16 -> { val vh = target as SearchRecommendFragment.RecommendViewHolder; val f = payload as SearchRecommendFragment; if (vh.adapterPosition != RecyclerView.NO_POSITION) { (f.presenter as SearchRecommendPresenter?)?.clearRecommendItems(); ToastUtils.showResourceToast(R.string.message_for_remove_histories) } }
            17 -> {
                val vh = target as SearchAdapter.HistoryViewHolder; val th = payload as SearchView2.Presenter
                val item = vh.item
                if (vh.adapterPosition != RecyclerView.NO_POSITION && item != null) {
                    val type = item.type
                    // A null item type drops the click; the subtitle is read again from vh.item.
                    if (type != null) th.onResultItemClicked(vh.adapterPosition, type, vh.item?.subtitle)
                }
            }
            18 -> (target as PushSettingAdapter).listener?.onItemCheckChanged(payload as PushSettingItem)
            19 -> ChannelBasicInfoActivity.openSiteUrl(target as ChannelBasicInfoActivity, payload as ChannelObject)
            20 -> ChannelMoreInfoActivity.openAgreementUrl(target as ChannelMoreInfoActivity, payload as BizInfo)
            else -> { val a = target as SuggestNewsAdapter; val vh = payload as SuggestNewsAdapter.BannerViewHolder; val news = a.getNewsAt(vh.adapterPosition); a.onSuggestNewsItemClickListener.onItemClick(news) }
        }
    }
}
