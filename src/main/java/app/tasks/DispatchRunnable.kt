package app.tasks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.t0_2
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api2.ApiCallback
import autoplay.VideoAutoPlayController
import clipboard.ClipboardUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.firebase.messaging.FirebaseMessaging
import com.kakao.story.R
import com.kakao.story.data.model.AccountModel
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.model.ShareInfoModel
import com.kakao.story.data.preferences.UserSettingPreference as StoryPreferences
import com.kakao.story.media.VideoAutoPlayManager
import com.kakao.story.ui.activity.ActivityPostingFailureDialogFragment
import com.kakao.story.ui.activity.login.LoginWebActivity
import com.kakao.story.ui.article_detail.ArticleDetailActivity
import com.kakao.story.ui.layout.main.feed.FeedLayout
import com.kakao.story.ui.log.ActionCode
import com.kakao.story.ui.log.LogEvent
import com.kakao.story.ui.log.LogMeta
import com.kakao.story.ui.log.LogSender
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.evrivex.EvriVexLayout
import com.kakao.story.ui.widget.VideoViewHolder as ImagePreviewBinding
import com.kakao.story.ui.widget.VideoPlayerView as ImagePreviewView
import com.kakao.story.util.IntentStarter
import com.kakao.story.util.ToastUtil
import app.feed3.CommentItemHolder as CommentMenuHandler
import app.tasks.x_2
import databinding.FeedLayoutBinding
import dialog.ConsentDialogHelper
import listutil.RecyclerViewHelper
import metrics.ScreenInsets
import navigation.ActivityLauncher
import activity.media.BottomBarAnimator as NoticeBarController
import activity.media.ResetViewWithHolderOnAnimationEnd as NoticeShowAnimatorListener
import videoitem.VideoItemAdapter
import java.util.ArrayList
import java.util.Random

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
            0 -> ((target as ComponentActivity))
                .addObserverForBackInvoker((arg as x_2))

            1 -> run {
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", arg as Violation)
                throw (arg as Violation)
            }

            2 -> run {
                val delegate = arg as Context

                val handler: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }

                val random = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(v1.c_2(delegate, 0), (random + 5000).toLong())
            }

            3 -> run {
                val message = arg as i4.y_2

                try {
                    synchronized(message) {}
                    try {
                        message.a.m(message.c, message.d)
                    } finally {
                        message.a(true)
                    }
                } catch (e: ExoPlaybackException) {
                    y6.a_2.y("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            4 -> run {
                (target as com.google.android.exoplayer2.audio.a_2.a_3)
                    .b.y((arg as a.a_2))
            }

            5 -> run {
                ((target as a6.g_2.b_2)).let {
                    val delegate = (arg as a6.g_2.a_2)
                    if (!it.c) {
                        delegate.l(it.b)
                    }
                }
            }

            6 -> run {
                ((target as com.google.android.exoplayer2.video.a_2.a_3))
                    .b.E(arg as Format)
            }

            7 -> run {
                ((target as Map.Entry<*, *>)).run {
                    (key as aa.b_2)
                        .a((arg as aa.a_2))
                }
            }

            8 -> run {
                ((target as k9.s_2)).c(arg as String, false)
            }

            9 -> run {
                val delegate = target as FirebaseMessaging

                try {
                    val r = delegate.a()
                    (arg as r7.h_2).b((r))
                } catch (e: Exception) {
                    (arg as r7.h_2).a(e)
                }
            }

            10 -> run {
                val delegate = target as ja.o_2

                try {
                    val result = delegate.a()
                    (arg as r7.h_2).b((result))
                } catch (e: Exception) {
                    (arg as r7.h_2).a(e)
                }
            }

            11 -> run {
                (target as ApiCallback<AccountModel>)
                    .onApiSuccess((arg as AccountModel))
            }

            12 -> run {
                val delegate = arg as ConsentDialogHelper.Listener?

                LogSender.sendClickLog(
                    ((target as Context) as StoryPage),
                    LogEvent.Action.of(ActionCode._WL_A_235),
                    t0_2.e(LogMeta.Companion, "type", "cancel"),
                    8
                )

                delegate?.onCancel()
            }

            13 -> run {
                val delegate = (target as View)
                    .findViewById<CheckBox>(R.id.cb_play_always)!!.isChecked

                if (delegate) {
                    StoryPreferences.getInstance().putBoolean("allow_video_play_3g", true)
                }

                (arg as com.kakao.story.media.VideoMediaPlayer.PlayConfirmCallback).onConfirmed()
            }

            14 -> run {
                ActivityPostingFailureDialogFragment.sendPendingIntent(
                    (target as ActivityPostingFailureDialogFragment),
                    (arg as PendingIntent)
                )
            }

            15 -> LoginWebActivity.handleResultIntent((target as Intent), (arg as LoginWebActivity))
            16 -> run {
                val delegate = target as ArticleDetailActivity.LayoutListener

                val model = arg as ShareInfoModel
                val activity = delegate.`this$0`

                if (ArticleDetailActivity.getArticle(activity) != null) {
                    ClipboardUtils.copyText(activity, model.permalink)
                }

                ToastUtil.show(R.string.message_copy_a_url)
            }

            17 -> run {
                val delegate = target as VideoAutoPlayController
                val recyclerView = arg as RecyclerView?

                if (VideoAutoPlayManager.isAutoPlayEnabled()
                    && recyclerView != null
                    && recyclerView.isShown
                ) {
                    if (delegate.fragment?.isPageVisible != false) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        val visibleItemCount = layoutManager.findLastVisibleItemPosition() - firstVisibleItem + 1
                        val location = IntArray(2)
                        recyclerView.getLocationOnScreen(location)
                        val minimumY = ScreenInsets.statusBarHeight + ScreenInsets.toolbarHeight

                        // At most two visible videos are kept; the rest are stopped.
                        var videoItemViewHolders: ArrayList<VideoItemAdapter.VideoViewHolder>? = null
                        var playerCount = 0
                        for (i in 0 until visibleItemCount) {
                            val child = recyclerView.getChildAt(i) ?: continue
                            val viewHolder = recyclerView.getChildViewHolder(child)
                            if (viewHolder !is VideoItemAdapter.VideoViewHolder) continue

                            val endY = viewHolder.getEndY()
                            viewHolder.hasVideoContent()

                            if (viewHolder.isPlaying()) {
                                if (playerCount >= 2) {
                                    viewHolder.stop(false)
                                    continue
                                }
                                if (endY >= Hardware.getScreenHeight() || endY <= minimumY) {
                                    viewHolder.stop(false)
                                    continue
                                }
                                viewHolder.resume()
                            } else {
                                if (playerCount >= 2) {
                                    continue
                                }
                                if (endY >= Hardware.getScreenHeight() || endY <= minimumY) {
                                    viewHolder.stop(false)
                                    continue
                                }
                                if (videoItemViewHolders == null) {
                                    videoItemViewHolders = ArrayList()
                                }
                                videoItemViewHolders.add(viewHolder)
                            }
                            playerCount++
                        }

                        if (videoItemViewHolders != null && videoItemViewHolders.size > 0) {
                            for (videoItemViewHolder in videoItemViewHolders) {
                                videoItemViewHolder.play()
                            }
                            videoItemViewHolders.clear()
                        }
                    }
                }
            }

            18 -> run {
                val listener = target as CommentMenuHandler
                listener.listener?.onDeleteComment(arg as CommentModel)
            }

            19 -> run {
                val delegate = target as FeedLayoutBinding
                val stateModel = arg as FeedLayout
                val recyclerView = delegate.recyclerView

                recyclerView.scrollToPosition(0)

                if (stateModel.autoPlayOnScroll) {
                    RecyclerViewHelper.dispatchScrolled(recyclerView)
                }
            }

            20 -> run {
                val controller = arg as NoticeBarController
                (target as View).run {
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

            21 -> run {
                ((target as EvriVexLayout)).let {
                    val profileId = arg as String
                    val viewer = it.viewer
                    viewer?.showProfile(profileId)
                }
            }

            22 -> run {
                val delegate = target as ImagePreviewView
                val bitmap = (arg as Bitmap?)
                val imageView = (delegate.binding as ImagePreviewBinding).thumbnail
                imageView?.visibility = View.VISIBLE

                if (bitmap != null) {
                    val imageView = (delegate.binding as ImagePreviewBinding).thumbnail
                    imageView?.setImageBitmap(bitmap)
                }
            }

            else -> run {
                ActivityLauncher.start((((target as IntentStarter)).context), (arg as Intent))
            }
        }
    }
}
