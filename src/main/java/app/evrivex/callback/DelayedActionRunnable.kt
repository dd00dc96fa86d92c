/*
 * Runs one deferred UI step, chosen by an integer action code and applied to a target cast to the
 * type that code expects. Codes outside 0 to 7 treat the target as a Runnable and run it. Each
 * caller must pair a code with its matching target type, or the cast throws ClassCastException.
 */
package app.evrivex.callback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import com.kakao.story.R
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.evrivex.EvriVexHomePresenter
import com.kakao.story.ui.video.VideoEditFragment
import com.kakao.story.ui.video.VideoEncodingDialogFragment
import com.kakao.story.ui.widget.IncludedAppUpdateButton
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView
import com.kakao.story.util.IntentUtils
import app.highlight.DateSearchView
import app.ui.navigation.Navigator

// action 값에 따라 target 에 대한 지연 작업을 수행한다
class DelayedActionRunnable(val action: Int, val target: Any) : Runnable {
    override fun run() {

        when (action) {
            0 -> {
                val fragment = target as EvriVexHomePresenter
                        EvriVexHomePresenter.updateProfile(fragment)
            }
            1 -> {
                val dateSearchView = target as DateSearchView
                dateSearchView.openWriteArticle()
            }
            // Code 2 snapshots the bottom layout into the fragment's thumbnail. The layout is
            // shown only for the draw and hidden again afterwards, and then the waiting dialog,
            // time text, timelapse and background music are settled.
            2 -> {
                val videoEditFragment = target as VideoEditFragment
                val bottomLayout = videoEditFragment.bottomLayout
                bottomLayout.visibility = View.VISIBLE

                val bottomLayoutWidth = bottomLayout.width
                val bottomLayoutHeight = bottomLayout.height

                // A layout that has not been measured has zero width or height, and
                // Bitmap.createBitmap throws on zero, so in that case the thumbnail is left
                // unchanged.
                if (bottomLayoutWidth != 0 && bottomLayoutHeight != 0) {
                    videoEditFragment.thumbnail = Bitmap.createBitmap(
                            bottomLayoutWidth, bottomLayoutHeight, Bitmap.Config.ARGB_8888)

                    val canvas = Canvas(videoEditFragment.thumbnail)
                    // Clears the new bitmap to fully transparent, so any area the layout does not
                    // paint stays see-through.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                    bottomLayout.draw(canvas)
                }

                bottomLayout.visibility = View.INVISIBLE

                videoEditFragment.hideWaitingDialog()
                videoEditFragment.updateTimeText()

                // A factor of 1 is applied directly; any other factor is first checked against the
                // minimum length that remains after timelapse.
                if (videoEditFragment.editInfo.timelapse != 1) {
                    videoEditFragment.editInfo.mode.isProfileMode
                    // 타임랩스 적용 후 길이가 기준보다 짧으면 타임랩스를 해제한다
                    if (videoEditFragment.videoEditor.totalDuration() / videoEditFragment.editInfo.timelapse < 1000000L) {

                        // For example, a total of 3,000,000 at factor 4 gives 750,000, which is
                        // under 1,000,000, so a centred toast is shown and the factor drops to 1.
                        // Factor 2 gives 1,500,000, so that factor is kept.
                        val toast = videoEditFragment.toast
                        toast.center()
                        toast.showResourceMessage(R.string.video_editor_timelapse_released)
                        videoEditFragment.setTimelapse(1)
                    } else {
                        videoEditFragment.setTimelapse(videoEditFragment.editInfo.timelapse)
                    }
                } else {
                    videoEditFragment.setTimelapse(videoEditFragment.editInfo.timelapse)
                }

                // Runs only after the timelapse factor has been settled on either path above.
                videoEditFragment.bgmNameText.visibility = View.VISIBLE
                videoEditFragment.applyBgm()
            }

            3 -> {
                val dialogFragment = target as VideoEncodingDialogFragment
                VideoEncodingDialogFragment.ensureValidVideoSize(dialogFragment)
            }

            // Code 4 opens the app's market page through a Navigator. The button's context must be
            // a LoggablePage, or the cast throws.
            4 -> {
                val updateButton = target as IncludedAppUpdateButton
                val navigator = Navigator(updateButton.context as LoggablePage)
                val marketIntent = IntentUtils.marketIntentForApp()
                navigator.startIntent(marketIntent, false)
            }

            // Code 5 cancels the SSL error handler, so the request with the certificate error does
            // not proceed.
            5 -> {
                val handler = target as SslErrorHandler
                handler.cancel()
            }

            6 -> {
                val videoView = target as VideoPlayerView
                // Code 6 re-prepares the player from the view's URL only when the player exists,
                // is ready, is not playing and start is not suppressed.
                val isReady = (videoView.mediaPlayer != null
                        && videoView.mediaPlayer!!.isReadyState)
                if (isReady && videoView.mediaPlayer != null && !videoView.mediaPlayer!!.isPlaying) {
                    if (videoView.mediaPlayer != null && !videoView.mediaPlayer!!.startSuppressed) {
                        if (videoView.mediaPlayer != null) {
                            videoView.mediaPlayer!!.startSuppressed = false
                        }
                        if (videoView.mediaPlayer != null) {
                            videoView.mediaPlayer!!.setPathAndPrepare(videoView.videoUrl, true)
                        }
                    }
                }
                // Whatever happened above, startSuppressed is cleared at the end of every run of
                // this code.
                if (videoView.mediaPlayer != null) {
                    videoView.mediaPlayer!!.startSuppressed = false
                }
            }

            7 -> {
                // Code 7 asks for the soft keyboard on the search field; the as? cast skips the
                // request when the service is not an InputMethodManager.
                val editorView = target as ActionBarEditTextView
                val inputMethodManager = editorView.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputMethodManager?.showSoftInput(editorView.etSearch, InputMethodManager.SHOW_IMPLICIT)
            }

            else -> (target as Runnable).run()
        }
    }
}
