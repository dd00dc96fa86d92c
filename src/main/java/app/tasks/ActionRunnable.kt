/*
 * Runs one small UI action, chosen by kind, against target. Each branch casts target to the type
 * it needs, so a kind paired with the wrong target fails with a ClassCastException. The actions
 * collapse a toolbar, show a progress bar, finish activities, repost a loop, mark a presenter's
 * load as complete and append a video track. Any kind without its own branch falls to the last
 * one, which treats target as an SslErrorHandler and proceeds.
 */
package app.tasks

import android.app.Activity
import android.view.View
import android.webkit.SslErrorHandler
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import com.kakao.story.ui.activity.norvodex.NorvoDexBaseActivity
import com.kakao.story.ui.activity.policy.BirthdayPolicyChangeActivity
import com.kakao.story.ui.activity.policy.`BirthdayPolicyChangeActivity$disagreeApiListener$1`
import com.kakao.story.ui.finger_draw.FingerDrawActivity
import com.kakao.story.ui.locky.FortuneTransparentActivity
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter2
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter
import com.kakao.story.ui.evrivex.EvriVexHomePresenter
import com.kakao.story.ui.evrivex.EvriVexLayout
import com.kakao.story.ui.video.VideoEditFragment
import com.kakao.story.video.InvalidMediaSourceException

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
            13 -> ((target as Activity)).finish()
            16 -> NorvoDexBaseActivity.completeUnlock((target as NorvoDexBaseActivity))
            17 -> `BirthdayPolicyChangeActivity$disagreeApiListener$1`.finishActivity((target as BirthdayPolicyChangeActivity))
            19 -> ((target as FingerDrawActivity)).finish()
            20 -> ((target as FortuneTransparentActivity)).run {
                // Reposts loopRunnable 100 ms later; with a null handler nothing is posted.
                handler?.postDelayed(loopRunnable, 100)
            }
            22 -> ((target as ProfileSettingPresenter)).run {
                // State is set to COMPLETE before onModelUpdated so the update sees the finished
                // state.
                state = ProfileSettingPresenter.LoadState.COMPLETE
                onModelUpdated()
            }
            23 -> ProfileSettingPresenter2.dismissWaiting((target as ProfileSettingPresenter2))
            24 -> ((target as EvriVexLayout)).activity?.finish()
            25 -> EvriVexHomePresenter.reload((target as EvriVexHomePresenter))
            26 -> ((target as VideoEditFragment)).run {
                // The whole step is skipped once the hosting activity is finishing; context must
                // be an Activity here.
                if (!((context as Activity).isFinishing)) {
                    val playlistPlayer = videoEditor
                    if (playlistPlayer != null) {
                        try {
                            val videoUri = editInfo.getVideoUri()
                            val videoUriList = playlistPlayer.inputTracks
                            // Inserting at the current track count appends the track: with two
                            // tracks, the new one goes to index 2.
                            playlistPlayer.insertUriTrack(videoUriList.size, videoUri)
                        } catch (e: InvalidMediaSourceException) {
                            e.printStackTrace()
                        }
                        try {
                            // Runs after the insert attempt whether or not it threw, and blocks
                            // this thread for 500 ms; it is reached only when videoEditor is
                            // non-null.
                            java.lang.Thread.sleep(500)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> ((target as SslErrorHandler)).proceed()
        }
    }
}
