/*
 * Sends clicks from many screens through one View.OnClickListener type that chooses its action by
 * an integer id. Each id expects target to be one specific type and casts it unchecked, so a
 * mismatched pair throws ClassCastException at click time. Most branches just forward to a
 * listener or presenter on the target. Some change view state directly: toggling drawing panels,
 * animating the new feed button, or rescheduling a detail task. Any id not matched, negatives
 * included, falls to the final branch.
 */
package listener

import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kakao.channel.category.ChannelItemViewHolder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.material.datepicker.ReenableViewTask
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.ads.talk.e_2
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.BaseFeedMenuDialog
import androidx.fragment.app.DialogFragment
import com.kakao.story.ui.activity.comment.ArticleCommentsAdapter
import com.kakao.story.ui.activity.main.ScrollableToTop
import com.kakao.story.ui.activity.setting.VisitCounterSettingActivity
import com.kakao.story.ui.article_detail.MixedArticleItemLayout
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity
import com.kakao.story.ui.browser.BrowserView
import com.kakao.story.ui.browser.SharePopupMenu
import com.kakao.story.ui.browser.StoryBrowserActivity
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import com.kakao.story.ui.common.recyclerview.RecyclerViewLayout
import com.kakao.story.ui.finger_draw.FingerDrawPanel
import com.kakao.story.ui.finger_draw.FingerDrawView
import com.kakao.story.ui.layout.article.ShareMenuLayout
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import app.ui.binding.MyFriendsFragmentBinding
import app.ui.binding.ProfileSettingBinding
import app.feed.activity.MenuItemClickListener
import app.followee.FollowingChannelView
import app.followee.FriendRequestListView
import app.settings.LaunchConfirmDialog
import app.feed.ui.NewFeedButtonHideListener
import app.feed.ui.ImageEditorPageView
import com.kakao.story.ui.layout.MainTabFragmentLayout
import app.feed.ui.MediaPickerFullView
import app.feed.ui.ScrapViewHolder
import app.feed.ui.VideoFullView
import app.feed.ui.VideoListView
import app.feed.ui.WriteArticleController
import ui.recommendation.RecommendedChannelsView
import app.abusereport.AbuseReportTypeView
import com.kakao.story.ui.NoopMenuCustomizer

/**
 * actionId and target are fixed at construction and must be paired by the caller, because onClick
 * trusts the id to name target's type.
 */
class DispatchClickListener(
        val actionId: Int,
        val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            // Ids 0 to 2 cast target to the matching type and pass it with the clicked view to a
            // static method of that type.
            0 -> MediaAdView.k(target as MediaAdView, view)
            1 -> com.kakao.adfit.ads.talk.b_2.o(target as com.kakao.adfit.ads.talk.b_2, view)
            2 -> e_2.s(target as e_2, view)
            // view must be non-null here. The view is disabled right after the callback runs, so
            // taps are ignored while it stays disabled. A ReenableViewTask built with 1 and the
            // view is posted 500 ms later.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val clickListener = target as (View) -> Unit
                clickListener(view!!)
                view.isEnabled = false
                view.postDelayed(ReenableViewTask(1, view), 500)
            }

            4 -> {
                val gifImageView = target as StoryGifImageView
                // Nothing happens until a GIF URL has been recorded. An already loaded GifDrawable
                // is just started with the play button hidden; otherwise the GIF is loaded again
                // from the last URL and thumbnail, with true passed in.
                gifImageView.lastUrl?.let { lastUrl ->
                    val gifImage = gifImageView.gifImageView.drawable
                    if (gifImage is GifDrawable) {
                        gifImageView.playBtn.visibility = View.GONE
                        gifImage.start()
                    } else {
                        gifImageView.loadGifInternal(lastUrl, gifImageView.lastThumbUrl, gifImageView.completionCallback, true, null)
                    }
                }
            }

            5 -> (target as DialogFragment).dismiss()
            6 -> (target as ArticleCommentsAdapter).commentLoadingControlListener?.onFetchMoreCommentLayoutClick()
            7 -> VisitCounterSettingActivity.onPermissionRowClick(target as VisitCounterSettingActivity, view)
            8 -> (target as MixedArticleItemLayout<*>).querySubject.onNext("")
            9 -> {
                // Every permission button is reset first so the private button ends up as the only
                // selected one before the ME permission is applied.
                val activity = target as PermissionSettingActivity
                activity.resetPermissionButtons()
                val binding = activity.getBinding()
                binding.ivPermissionPrivateButton.isSelected = true
                PermissionSettingActivity.applyPermissionFromModel(activity, ActivityModel.Permission.ME)
            }
            10 -> (target as SharePopupMenu).onMenuClick(view!!)
            11 -> {
                val activity = target as StoryBrowserActivity
                (activity.viewListener as BrowserView.BrowserViewListener).refresh()
            }

            12 -> (target as ChannelItemViewHolder<*>).openProfile()
            13 -> {
                val recyclerView = target as RecyclerViewLayout
                // Refresh runs only when the layout's listener implements the presenter contract;
                // any other listener makes this click a no-op.
                if (recyclerView.listener is RecyclerViewContract.RecyclerPresenterContract) {
                    (recyclerView.listener as? RecyclerViewContract.RecyclerPresenterContract)?.onRefresh()
                }
            }
            14 -> {
                // The color and eraser panels are always hidden, then the background colors panel
                // is toggled. Closing it reselects the tool that matches the draw view's pen type,
                // PEN for a pen and ERASER otherwise. Opening it selects BACKGROUND.
                val studioPenLayout = target as FingerDrawPanel
                studioPenLayout.rvColors.visibility = View.GONE
                studioPenLayout.eraserLayout.visibility = View.GONE
                studioPenLayout.rvBgColors.let {
                    val isShown = it.visibility == View.VISIBLE
                    it.visibility = if (isShown) View.GONE else View.VISIBLE
                    if (isShown) {
                        studioPenLayout.selectTool(if (studioPenLayout.drawView.penType == FingerDrawView.PenType.PEN) FingerDrawPanel.DrawTool.PEN else FingerDrawPanel.DrawTool.ERASER)
                    } else {
                        studioPenLayout.selectTool(FingerDrawPanel.DrawTool.BACKGROUND)
                    }
                }
            }
            15 -> {
                val editorLayout = target as ImageEditorPageView
                // Does nothing unless editing is allowed and a filter page exists. The
                // sticker is tied to the page currently shown.
                if (editorLayout.checkEditableOrToast() && editorLayout.hasCurrentFilterPage()) {
                    val viewPager = editorLayout.getViewPager()
                    val listener = editorLayout.listener
                    val pos = viewPager.currentItem
                    listener.onSelectSticker(pos)
                }
            }
            16 -> {
                val tabLayout = target as MainTabFragmentLayout
                // Translation is reset to 0 before animating, so the button always slides from its
                // base position to the dimen offset. The duration is the platform medium animation
                // time, and NewFeedButtonHideListener receives the animation's events.
                tabLayout.newFeedButton.setTranslationY(0f)
                tabLayout.newFeedButton.animate()
                        .translationY(tabLayout.context.resources.getDimensionPixelSize(R.dimen.feed_new_feed_button_translate_y).toFloat())
                        .setDuration(tabLayout.context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                        .setInterpolator(AccelerateInterpolator())
                        .setListener(NewFeedButtonHideListener(tabLayout))
                        .start()
                val adapter = tabLayout.tabAdapter
                val viewPager = tabLayout.viewPager
                // A missing ViewPager gives -1, which is still passed to findFragment; only a
                // result that implements ScrollableToTop is scrolled.
                val currentItem = (viewPager?.currentItem) ?: -1
                val holder = adapter.findFragment(currentItem)
                if (holder is ScrollableToTop) {
                    (holder as? ScrollableToTop)?.onScrollToTop()
                }
                // The refresh request goes out through LocalBroadcastManager, so only receivers in
                // this process that registered for this action get it, with from set to new_feed.
                Intent("NOTIFICATION_NEW_FEED_LIST").also { intent ->
                    intent.putExtra("from", "new_feed")
                    LocalBroadcastManager.getInstance(tabLayout.context).sendBroadcast(intent)
                }
                tabLayout.listener.onClickNewFeedButton()
            }
            17 -> {
                val pickerView = target as MediaPickerFullView
                // The checkbox state is read before it is cleared, so the listener call reflects
                // the state at click time: checked calls onSelected, unchecked calls onDeselected.
                // The box is left unchecked in both cases.
                pickerView.currentMedia?.let { mediaItem ->
                    val selectCheckBox = pickerView.checkBox
                    val isChecked = selectCheckBox.isChecked
                    selectCheckBox.isChecked = false
                    if (isChecked) {
                        pickerView.listener?.onSelected(mediaItem)
                    } else {
                        pickerView.listener?.onDeselected(mediaItem)
                    }
                }
            }
            18 -> {
                val viewHolder = target as ScrapViewHolder
                // The confirm dialog is created with false and then launches the holder's
                // application in the holder's context.
                LaunchConfirmDialog.createConditional(viewHolder.context, false).launchApplication(viewHolder.context, viewHolder.application)
            }
            19 -> {
                val binding = target as ProfileSettingBinding
                val checkBox = binding.checkBox
                checkBox.isChecked = !checkBox.isChecked
            }
            // With no player, the click does nothing. Otherwise startSuppressed is set before
            // playback is toggled with false, the controls are hidden, and the click is logged
            // against the view's page.
            20 -> {
                val fullView = target as VideoFullView
                fullView.player?.let { player ->
                    player.startSuppressed = true
                    player.togglePlayback(false)
                    fullView.showControls(false)
                    fullView.storyPage.let { page ->
                        PageLogger.logPageClick(page, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_74))
                    }
                }
            }

            21 -> (target as VideoListView).presenter.fetchMore()
            22 -> {
                val listener = (target as WriteArticleController).presenter
                listener.onChangeMediaLink()
            }
            23 -> (target as AbuseReportTypeView).listener?.onClickRetry()
            24 -> {
                val menuLayout = target as ShareMenuLayout
                menuLayout.shareActionListener.onShareViaTalk(menuLayout.activityModel)
                menuLayout.menuClickedListener?.onDismiss()
            }
            // The empty view is hidden and channelsLoaded is cleared before the fetch, so the
            // loaded flag reflects the new request rather than an earlier one.
            25 -> {
                val friendsView = (target as FollowingChannelView).binding as MyFriendsFragmentBinding
                friendsView.emptyViewContainer.visibility = View.GONE
                (target as FollowingChannelView).channelsLoaded = false
                (target as FollowingChannelView).actions?.fetchFollowingChannels()
            }
            26 -> {
                val context = target as FriendRequestListView
                context.requestListener?.onGoToFriendsRequestList()
            }
            27 -> {
                val feedView = target as RecommendedChannelsView
                feedView.listener?.onLoadMoreItems()
            }
            // view must be non-null. The pending task is disabled and its callbacks removed before
            // a new ShowDetailTask is posted on the next animation frame, so only the newest task
            // stays scheduled.
            28 -> {
                val feedLayout = target as FeedActivityItemLayout
                feedLayout.showDetailTask?.enabled = false
                view!!.removeCallbacks(feedLayout.showDetailTask)
                feedLayout.showDetailTask = feedLayout.ShowDetailTask()
                view.postOnAnimation(feedLayout.showDetailTask)
            }
            else -> {
                val companyToolbar = target as FeedAggregateCelebrateItemLayout
                val pageContext = companyToolbar.context as StoryPage
                val session = PageMeta.create()
                session.setInfo((companyToolbar.getModel() as ActivityModel).iid)
                PageLogger.logPageClickWithMeta(pageContext, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_208), session)
                val menuDialog = NoopMenuCustomizer(companyToolbar.context, R.menu.feed_aggregate_activity_item)
                menuDialog.setOnItemClickListener(MenuItemClickListener(menuDialog, 1, companyToolbar)).show()
            }
        }
    }

}
