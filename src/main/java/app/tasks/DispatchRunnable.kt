/*
 * Carries out one posted action, casting target and arg to what that branch needs, so each caller
 * must pair them correctly. Branches log and rethrow a fragment strict-mode violation, forward an
 * account to an API callback, and save a play-always choice before confirming video play. Others
 * start or stop visible videos while scrolling, delete a comment, jump a feed list to its top,
 * slide a notice bar in and show a preview thumbnail. A kind without a branch does nothing.
 */
package app.tasks

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import androidx.fragment.app.strictmode.Violation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api2.ApiCallback
import app.common.AppConfig
import app.exploration.ExplorationAdapter
import app.feed2.DelayedScrollListener
import binding.FeedListLayoutBinding as FeedItemBinding
import com.kakao.story.R
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.model.AccountModel
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.preferences.UserSettingPreference as StoryPreferences
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.ui.layout.main.feed.FeedListLayout as FeedLayout
import com.kakao.story.ui.widget.VideoViewHolder as ImagePreviewBinding
import com.kakao.story.ui.widget.VideoPlayerView as ImagePreviewView
import app.feed3.CommentItemHolder as CommentMenuHandler
import listutil.RecyclerViewHelper
import activity.media.BottomBarAnimator as NoticeBarController
import activity.media.ResetViewWithHolderOnAnimationEnd as NoticeShowAnimatorListener
import java.util.ArrayList

/**
 * Runs one of several posted actions, picked by [kind].
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> run {
                // Target is the name put in the log message; the violation is logged and then
                // thrown, so the run ends with that exception on whichever thread runs this.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", arg as Violation)
                throw (arg as Violation)
            }

            11 -> run {
                (target as ApiCallback<AccountModel>)
                    .onApiSuccess((arg as AccountModel))
            }

            13 -> run {
                // The checkbox must exist under target, or the !! throws.
                val delegate = (target as View)
                    .findViewById<CheckBox>(R.id.cb_play_always)!!.isChecked

                // Only a checked box writes the preference; the confirm callback below runs either
                // way.
                if (delegate) {
                    StoryPreferences.getInstance().putBoolean("allow_video_play_3g", true)
                }

                (arg as com.kakao.story.media.VideoMediaPlayer.PlayConfirmCallback).onConfirmed()
            }

            17 -> run {
                val delegate = target as DelayedScrollListener
                val recyclerView = arg as RecyclerView?

                // Auto play needs ALWAYS, or WIFI on a changed network, and a usable media method.
                val playMode = StoryPreferences.getInstance2().getVideoPlayAutoMode()
                if ((playMode == StoryPreferences.VideoPlayAutoMode.ALWAYS || playMode == StoryPreferences.VideoPlayAutoMode.WIFI && NetworkConnectivityReceiver.networkChanged)
                    && VideoMediaPlayer.isMediaMethodAllowed()
                    && recyclerView != null
                    && recyclerView.isShown
                ) {
                    if (delegate.page.isPageVisible) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        // The span is inclusive: first 3 and last 6 give 4 items, and the loop
                        // reads child views 0 to 3 by child index.
                        val visibleItemCount = layoutManager.findLastVisibleItemPosition() - firstVisibleItem + 1
                        val location = IntArray(2)
                        recyclerView.getLocationOnScreen(location)
                        // Holders whose endY is at or above this y, the status bar plus the action
                        // bar, are refreshed instead of played; for example, 24 + 56 gives 80.
                        val minimumY = AppConfig.statusBarHeight + recyclerView.resources.getDimensionPixelSize(R.dimen.actionbar_height)

                        // At most two visible videos are kept; the rest are stopped.
                        var videoItemViewHolders: ArrayList<ExplorationAdapter.PlayableViewHolder>? = null
                        // Counts holders kept for play, both those already playing and those
                        // queued; it rises only when a holder passes every check.
                        var playerCount = 0
                        for (i in 0 until visibleItemCount) {
                            val child = recyclerView.getChildAt(i) ?: continue
                            val viewHolder = recyclerView.getChildViewHolder(child)
                            if (viewHolder !is ExplorationAdapter.PlayableViewHolder) continue

                            // EndY is compared with the screen height and with minimumY below; a
                            // holder at or past either bound is refreshed.
                            val endY = viewHolder.getAdapterPosition2()

                            if (viewHolder.isPlaying) {
                                // A playing holder beyond the first two kept is refreshed; for
                                // example, with three playing holders in range, the third is
                                // refreshed.
                                if (playerCount >= 2) {
                                    viewHolder.refreshContent()
                                    continue
                                }
                                if (endY >= Hardware.getScreenHeight() || endY <= minimumY) {
                                    viewHolder.refreshContent()
                                    continue
                                }
                                viewHolder.requestPlay()
                            } else {
                                // A holder not yet playing that comes after the limit is reached
                                // is left as it is, not refreshed.
                                if (playerCount >= 2) {
                                    continue
                                }
                                if (endY >= Hardware.getScreenHeight() || endY <= minimumY) {
                                    viewHolder.refreshContent()
                                    continue
                                }
                                if (videoItemViewHolders == null) {
                                    videoItemViewHolders = ArrayList()
                                }
                                // Idle holders are queued and started after the loop, so every
                                // holder that is already playing is handled first.
                                videoItemViewHolders.add(viewHolder)
                            }
                            playerCount++
                        }

                        if (videoItemViewHolders != null && videoItemViewHolders.size > 0) {
                            for (videoItemViewHolder in videoItemViewHolders) {
                                videoItemViewHolder.requestPlay()
                            }
                            videoItemViewHolders.clear()
                        }
                    }
                }
            }

            18 -> run {
                val listener = target as CommentMenuHandler
                // The delete call is skipped when the handler has no listener.
                listener.listener?.onDeleteComment(arg as CommentModel)
            }

            19 -> run {
                val delegate = target as FeedItemBinding
                val stateModel = arg as FeedLayout
                val recyclerView = delegate.lvList

                recyclerView.scrollToPosition(0)

                // After the jump, a scroll is dispatched to the list only when autoPlayOnScroll is
                // set.
                if (stateModel.autoPlayOnScroll) {
                    RecyclerViewHelper.dispatchScrolled(recyclerView)
                }
            }

            20 -> run {
                val controller = arg as NoticeBarController
                (target as View).run {
                    // The view starts transparent and one height above its resting place, then
                    // eases down to full opacity along a decelerating curve; the controller's
                    // listeners follow each frame and the end.
                    alpha = 0f
                    translationY = -height.toFloat()
                    animate()
                        .setInterpolator(DecelerateInterpolator())
                        .alpha(1f)
                        .translationY(0f)
                        .setUpdateListener(controller.onAnimationUpdateListener)
                        .setListener(NoticeShowAnimatorListener(this, controller))
                        .start()
                }
            }

            22 -> run {
                val delegate = target as ImagePreviewView
                val bitmap = (arg as Bitmap?)
                val imageView = (delegate.binding as ImagePreviewBinding).thumbnail
                // The thumbnail is shown even for a null bitmap, which leaves whatever image it
                // already holds.
                imageView?.visibility = View.VISIBLE

                if (bitmap != null) {
                    val imageView = (delegate.binding as ImagePreviewBinding).thumbnail
                    imageView?.setImageBitmap(bitmap)
                }
            }

        }
    }
}
