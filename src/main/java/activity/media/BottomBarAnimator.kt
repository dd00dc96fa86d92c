/*
 * Animates a top viewer view and a bottom bar in and out together. setBarVisible decides the
 * direction from whether the top view is shown. Hiding animates both views directly. Showing first
 * makes the views visible and defers the animations to pre-draw listeners, so they run only once
 * the views have been laid out.
 */
package activity.media

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import app.tasks.DispatchRunnable
import com.kakao.story.util.OnPreDrawRunner

internal class BottomBarAnimator(
    private val context: Context, view: View?,
    val onAnimationUpdateListener: ValueAnimator.AnimatorUpdateListener?, bottomView: View?,
    viewerFragment: View?, bottomBarFragment: View?,
    viewerListener: PhotoViewerBaseActivity.ViewerListener?
) {
    private val currentViewerFragment: View?
    val currentBottomBarFragment: View?
    val viewerFragment: View?
    private val bottomBarFragment: View?
    val currentViewerListener: PhotoViewerBaseActivity.ViewerListener?
    var isBottomViewVisible = false


    init {
        this.currentViewerFragment = view
        this.currentBottomBarFragment = bottomView
        this.viewerFragment = viewerFragment
        this.bottomBarFragment = bottomBarFragment
        this.currentViewerListener = viewerListener
    }


    fun setBarVisible(flag: Int) {
        // A null top view counts as hidden.
        val currentViewVisibility = currentViewerFragment?.isShown ?: false
        // Flag 1 requests show and flag 0 requests hide, and each returns early when the bar is
        // already in that state; any other flag toggles the bar.
        if (flag == 1 && currentViewVisibility) {
            return
        } else if (flag == 0 && !currentViewVisibility) {
            return
        }

        val fragmentBottomView: View? = bottomBarFragment
        val currentViewerFragment: View? = this.currentViewerFragment

        if (currentViewVisibility) {

            if (currentViewerFragment != null) {
                // The top view fades out and slides up by the action bar height, so the context
                // must be an AppCompatActivity that has a support action bar.
                currentViewerFragment.animate()
                    .setInterpolator(AccelerateInterpolator())
                    .alpha(0F)
                    .translationY(-(((context as AppCompatActivity).supportActionBar!!.height)).toFloat())
                    .setUpdateListener(onAnimationUpdateListener)
                    .setListener(MenuDismissOnAnimationEnd(currentViewerFragment, this))
                    ?.start()
            }

            if (fragmentBottomView != null) {
                // The bottom bar slides down by its own height, e.g. 48 px for a 48 px bar, while
                // it fades.
                fragmentBottomView.animate().setInterpolator(AccelerateInterpolator())
                    .alpha(0F)
                    .translationY(fragmentBottomView.height.toFloat())
                    .setListener(HideViewOnAnimationEnd(this))
                    .start()
            }

        } else {

            viewerFragment?.setVisibility(View.VISIBLE)
            currentViewerFragment?.setVisibility(View.VISIBLE)
            currentViewerFragment?.let {
                val preDrawRunnable = DispatchRunnable(it, 20, this)
                it.viewTreeObserver.addOnPreDrawListener(OnPreDrawRunner(it, preDrawRunnable))
            }
            // The separate bottom view is shown again only if isBottomViewVisible is set.
            if (isBottomViewVisible)
                currentBottomBarFragment?.setVisibility(View.VISIBLE)

            if (fragmentBottomView != null) {
                // Deferred to pre-draw so that the bottom bar's height is known when its show task
                // runs.
                fragmentBottomView.viewTreeObserver.addOnPreDrawListener(
                    OnPreDrawRunner(fragmentBottomView, com.google.android.material.bottomappbar.BottomBarShowTask(1, fragmentBottomView))
                )
            }
        }
    }
}
