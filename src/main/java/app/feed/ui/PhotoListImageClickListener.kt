/*
 * Opens the full-screen media viewer when a photo in the list is tapped, passing a copy of the
 * presenter's media along with paging and ownership flags.
 */
package app.feed.ui

import android.content.Intent
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.photofullview.PhotoFullViewMediaActivity
import com.kakao.story.ui.widget.AlbumImageView
import com.kakao.story.util.ObjectRegistry
import app.ui.navigation.Navigator

class PhotoListImageClickListener(val photoListView: PhotoListView) : AlbumPhotoViewHolder.PhotoClickListener {
    override fun onPhotoClick(position: Int, imageView: AlbumImageView, join: Boolean) {
        // Ignores taps past the end of the loaded list.
        if (photoListView.presenter.mediaList.size <= position) return
        // Copied so the viewer receives a list that later changes to the presenter's list do not
        // alter.
        val medias = ArrayList(photoListView.presenter.mediaList)
        val allowSave = (photoListView.isMine || photoListView.isHidden)
        val mediaSectionInfo = photoListView.presenter.mediaSectionInfo
        // extra_has_more is true whenever the copied size differs from the section count, for
        // example 20 loaded of 35. Saving is allowed for the owner or for hidden content.
        val intent = Intent(photoListView.context, PhotoFullViewMediaActivity::class.java)
            .putExtra("extra_image_index", position)
            .putExtra("KEY_PHOTO_MODEL", ObjectRegistry.put(medias))
            .putExtra("extra_is_allow_save", allowSave)
            .putExtra(
                "extra_share_info",
                ObjectRegistry.put(photoListView.presenter.activityModels)
            )
            .putExtra("section_info", mediaSectionInfo)
            .putExtra("profile_id", photoListView.profileId)
            .putExtra("is_me", photoListView.isMine)
            .putExtra("extra_has_more", medias.size != mediaSectionInfo.count)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val context = photoListView.context as StoryPage
        Navigator(context).startWithFullViewShare(intent, position, imageView, !join)
    }
}
