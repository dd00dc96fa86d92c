package app.tasks

import android.app.Activity
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.e_2
import api.ApiServiceFactory
import com.google.android.material.textfield.TextInputLayout
import com.kakao.base.activity.ActivityLifecycleTracker
import com.kakao.story.R
import com.kakao.story.ui.activity.StartActivity
import com.kakao.story.ui.activity.`StartActivity$getMyAccount$1`
import com.kakao.story.ui.activity.message.MessageDetailActivity
import com.kakao.story.ui.activity.norvodex.NorvoDexBaseActivity
import com.kakao.story.ui.activity.policy.BirthdayPolicyChangeActivity
import com.kakao.story.ui.activity.policy.`BirthdayPolicyChangeActivity$disagreeApiListener$1`
import com.kakao.story.ui.activity.setting.WithdrawAccountActivity
import com.kakao.story.ui.finger_draw.FingerDrawActivity
import com.kakao.story.ui.locky.FortuneTransparentActivity
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter2
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter
import com.kakao.story.ui.evrivex.EvriVexFragment2
import com.kakao.story.ui.evrivex.EvriVexLayout
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.ui.widget.ActivityInvoker
import com.kakao.story.ui.widget.ProfileRequestAction
import com.kakao.story.ui.widget.ProfileRequestApiListener
import com.kakao.story.ui.widget.ProfileRequestHelper
import com.kakao.story.ui.widget.ScrollPositionKeeper
import com.kakao.story.util.DialogHelper
import com.kakao.story.video.InvalidMediaSourceException
import service.ProfileService

class ActionRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> ((target as Toolbar)).collapseActionView()
            2 -> ((target as ContentLoadingProgressBar)).run {
                System.currentTimeMillis()
                visibility = View.VISIBLE
            }
            3 -> ((target as e_2)).run {
                try {
                    val service = f
                    if (service != null) {
                        d = service.t(g, a)
                        b.a(e)
                    }
                } catch (e1: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e1)
                }
            }
            4 -> {
                target as x1.g_2
                throw NullPointerException()
            }
            5 -> {
                target as x1.i_2
                throw NullPointerException()
            }
            6 -> ((target as f5.x_2)).run {
                if (!Z) q.e(this)
            }
            7 -> ((target as k5.j_2)).k()
            8 -> ((target as k8.d_2)).a(true)
            9 -> ((target as com.google.android.material.textfield.k_2)).run {
                val popupShowing = h.isPopupShowing
                t(popupShowing)
                m = popupShowing
            }
            10 -> ((target as TextInputLayout)).e.requestLayout()
            11 -> ((target as com.google.firebase.installations.a_2)).b(false)
            12 -> com.kakao.adfit.b.e_2.d((target as com.kakao.adfit.b.e_2))
            13 -> ((target as Activity)).finish()
            14 -> `StartActivity$getMyAccount$1`.continueStart((target as StartActivity))
            15 -> MessageDetailActivity.applyPendingUpdate((target as MessageDetailActivity))
            16 -> NorvoDexBaseActivity.completeUnlock((target as NorvoDexBaseActivity))
            17 -> `BirthdayPolicyChangeActivity$disagreeApiListener$1`.finishActivity((target as BirthdayPolicyChangeActivity))
            18 -> WithdrawAccountActivity.finishWithdraw((target as WithdrawAccountActivity))
            19 -> ((target as FingerDrawActivity)).finish()
            20 -> ((target as FortuneTransparentActivity)).run {
                handler?.postDelayed(loopRunnable, 100)
            }
            22 -> ((target as ProfileSettingPresenter)).run {
                state = ProfileSettingPresenter.LoadState.COMPLETE
                onModelUpdated()
            }
            23 -> ProfileSettingPresenter2.dismissWaiting((target as ProfileSettingPresenter2))
            24 -> ((target as EvriVexLayout)).activity?.finish()
            25 -> EvriVexFragment2.reload((target as EvriVexFragment2))
            26 -> ((target as VideoPlayerView)).run {
                if (!((context as Activity).isFinishing)) {
                    val playlistPlayer = player
                    if (playlistPlayer != null) {
                        try {
                            val videoUri = videoModel.getVideoUri()
                            val videoUriList = playlistPlayer.uris
                            videoUriList.add(videoUri)
                            playlistPlayer.addMediaSource(videoUriList.size - 1, videoUri)
                        } catch (e: InvalidMediaSourceException) {
                            e.printStackTrace()
                        }
                        try {
                            java.lang.Thread.sleep(500)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            27 -> ((target as ProfileRequestHelper)).run {
                val holder = dialogHolder
                holder.dialog = DialogHelper(holder.context).showWaitingDialog(R.string.message_for_waiting_dialog, true, null)

                val invoker = ActivityInvoker(ProfileRequestAction(this))
                val activity = ActivityLifecycleTracker.getInstance().currentActivity
                if (activity != null && !activity.isDestroyed) {
                    invoker.invoke(activity)
                }
                ApiServiceFactory.instance.create(ProfileService::class.java)
                    .sendRequest((getProfile().getProfileId()), (option))
                    .enqueue(ProfileRequestApiListener(this))
            }
            28 -> ((target as ScrollPositionKeeper)).run {
                contentView.requestLayout()
                val endY =
                    (offsetY * contentView.measuredHeight).toInt()
                scrollView.scrollTo(0, endY)
                offsetY = -1F
            }
            else -> ((target as SslErrorHandler)).proceed()
        }
    }
}
