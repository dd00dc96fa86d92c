/*
 * Shows one activity's video full screen and, when the viewer is the owner, lets them save that
 * video to the device. onCreate takes the ActivityModel out of ObjectRegistry by the id in the
 * intent and finishes at once if either is missing. It then hands the model to a
 * VideoPlayerPresenter, which supplies the content view and receives the start and resume calls.
 * onCreateOptionsMenu builds an ActivityMenuDialog helper, and the save-video action uses it to
 * show a progress dialog and start a Glide file download. The helper reports results back through
 * the two ActivityMenuListener callbacks, and onStop closes any save dialog still showing.
 */
package com.kakao.story.ui.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import bookmark.DialogClickListener
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.glide.StoryGlideModule
import com.kakao.story.ui.MediaActionProvider
import com.kakao.story.ui.VideoProgressDialog
import com.kakao.story.ui.activity.ToolbarFragmentActivity
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.ToastWrapper
import androidx.core.view.MenuItemCompat
import app.glide.transform.ImageLoader
import app.feed.ui.VideoPlayerPresenter
import activity.media.ActivityMenuDialog
import activity.media.FileImageViewTarget
import activity.media.ImageProgressListener
import activity.media.VideoSaveListener

class ProfileFullViewActivity : ToolbarFragmentActivity(), ActivityMenuDialog.ActivityMenuListener {
    /**
     * Assigned only after the model check in onCreate; the lifecycle methods below call it without
     * a check.
     */
    private lateinit var profileLayout: VideoPlayerPresenter
    private var isMe: Boolean = false
    private var activityModel: ActivityModel? = null
    private lateinit var customToastHelper: ToastWrapper
    /**
     * Created only in onCreateOptionsMenu when isMe is true, so for other viewers it stays null
     * and both onSaveVideo and onStop skip their work.
     */
    private var saveVideoHelper: ActivityMenuDialog? = null

    override fun useOverlayToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The model is passed by an id into ObjectRegistry rather than as an intent extra.
        val objectId = this.intent.getStringExtra("EXTRA_ACTIVITY_INFO")
        activityModel = ObjectRegistry.take(objectId) as ActivityModel?

        if (objectId == null || activityModel == null) {
            finish()
            return
        }

        // Defaults to false, so a caller that omits the extra gets the menu item hidden.
        isMe = this.intent.getBooleanExtra("EXTRA_IS_ME", false)
        profileLayout = VideoPlayerPresenter(this, activityModel!!)
        customToastHelper = ToastWrapper(this)

        setContentView(profileLayout.view)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_fullview_activity, menu)

        val item = menu.findItem(R.id.action_menu)

        if (item != null) {
            item.isVisible = isMe
            if (isMe) {
                val requestManager = ImageLoader.getRequestManager(this)
                // The activity passes itself as the ActivityMenuListener, so save results come
                // back to onMenuActionSelected and onMenuItemSelected.
                saveVideoHelper = ActivityMenuDialog(this, activityModel!!, requestManager, this)
                // Assumes the menu item's action provider is a MediaActionProvider; any other
                // provider makes this cast throw.
                val actionProvider = MenuItemCompat.getActionProvider(item) as MediaActionProvider

                actionProvider.showSavePhotoMenu(false)
                actionProvider.showSaveVideoMenu(isMe)

                actionProvider.setListener(object : MediaActionProvider.MenuActionListener {
                    override fun onSavePhoto() {
                        // no OP
                    }

                    override fun onSaveVideo() {
                        val helper = saveVideoHelper
                        if (helper != null) {
                            val dialog = helper.dialog
                            // Starts a save only when no save dialog is showing, so a second tap
                            // while a save is running does nothing.
                            if (dialog == null || !dialog.isShowing) {
                                val context = helper.context
                                // If the dialog has a progress bar, the bar gets max 100;
                                // otherwise max is set on the dialog itself.
                                helper.dialog = VideoProgressDialog(context).apply {
                                    mode = 1
                                    setTitle(R.string.save_video)
                                    val progressBar = (this as VideoProgressDialog).progressBar
                                    if (progressBar != null) {
                                        progressBar.max = 100
                                        (this as VideoProgressDialog).postProgressUpdate()
                                    } else {
                                        max = 100
                                    }
                                }

                                // Back presses and taps outside cannot dismiss the dialog. Its
                                // positive button, labelled with the cancel text, goes to
                                // DialogClickListener with code 3 and the helper.
                                helper.dialog?.setCancelable(false)
                                helper.dialog?.setCanceledOnTouchOutside(false)

                                (helper.dialog as? AlertDialog)?.setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    context.getString(R.string.cancel),
                                    DialogClickListener(3, helper)
                                )

                                (helper.dialog as? VideoProgressDialog)?.let {
                                    // Clears the progress format before the first update is
                                    // posted.
                                    it.format = null
                                    it.postProgressUpdate()
                                }

                                helper.dialog?.show()

                                // The 10 by 10 pixel ImageView is made once and reused by later
                                // saves as the Glide target.
                                if (helper.thumbnailView == null) {
                                    helper.thumbnailView = ImageView(context).apply {
                                        layoutParams = LinearLayout.LayoutParams(10, 10)
                                    }
                                    helper.thumbnailView!!.scaleType = ImageView.ScaleType.CENTER_CROP
                                }

                                val imageView = helper.thumbnailView!!
                                // Requires the first media item to be a VideoMediaModel with a
                                // non-null urlHq; otherwise the cast or the !! below throws.
                                val videoMedia = helper.activity!!.media[0] as VideoMediaModel
                                val videoUrl = videoMedia.urlHq

                                helper.menuHelper = FileImageViewTarget(imageView)
                                // The shared listener map is locked while the helper's listener is
                                // stored under the video URL, and this is done before the load
                                // starts.
                                synchronized(StoryGlideModule.GlideProgressTracker.progressListeners) {
                                    StoryGlideModule.GlideProgressTracker.progressListeners.put(videoUrl!!, ImageProgressListener(helper))
                                }
                                ImageLoader.loadFileIntoTarget(
                                    helper.requestManager,
                                    videoUrl,
                                    helper.menuHelper!!,
                                    VideoSaveListener(videoUrl, helper)
                                )
                            }
                        }
                    }
                })
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        val rect = Rect()
        val window = this.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // For example, a visible frame whose top is at 63 pixels means something is covering the
        // top, so fullscreen is set again; a top of 0 leaves the flags alone.
        if (rect.top > 10) {
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        profileLayout.onActivityResume()
    }

    override fun onStart() {
        super.onStart()
        profileLayout.onActivityStart()
        // The screen stays on from onStart until onStop clears the flag.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val helper = saveVideoHelper
        if (helper != null) {
            val dialog = helper.dialog
            if (dialog != null && dialog.isShowing) {
                // Closes a save dialog that is still showing so it does not stay up after the
                // screen stops.
                helper.dismissDialog()
            }
        }
    }

    /**
     * Shows the save-failed text whatever id the helper passes.
     */
    override fun onMenuActionSelected(id: Int) {
        DialogHelper.showText(this, getString(R.string.error_message_for_save_failed))
    }

    /**
     * Shows the save-complete message as a centered toast; the id is ignored.
     */
    override fun onMenuItemSelected(id: Int) {
        customToastHelper.center()
        customToastHelper.showResourceMessage(R.string.save_video_complete)
    }

    companion object {
        /** Read by callers that open this screen; 0 is the default index. */
        const val DEFAULT_INT = 0
    }
}
