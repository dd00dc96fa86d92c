/*
 * Holds what a menu dialog needs: the context, the activity, an image request manager and a
 * listener, plus an optional thumbnail, progress dialog and image target. The listener reports
 * chosen items and actions by id.
 */
package activity.media

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.VideoProgressDialog

class ActivityMenuDialog(val context: Context, val activity: ActivityModel?, val requestManager: RequestManager?, val listener: ActivityMenuListener) {
    var thumbnailView: ImageView? = null

    var dialog: VideoProgressDialog? = null
    var menuHelper: FileImageViewTarget? = null

    fun dismissDialog() {
        // The context is cast to Activity; the dialog is dismissed and cleared only while it is
        // showing and the activity is not finishing, otherwise the reference is kept.
        val isDestroyed = if (context == null) true else (context as Activity).isFinishing
        dialog?.let {
            if (it.isShowing && !isDestroyed) {
                it.dismiss()
                dialog = null
            }
        }
    }

    interface ActivityMenuListener {

        fun onMenuItemSelected(id: Int)

        fun onMenuActionSelected(id: Int)
    }


}
