/*
 * Builds grid cells for a list of PhotoModel items, reusing the AlbumPhotoViewHolder stored in
 * each recycled view's tag. Each call sizes the image from the media dimensions, toggles a GIF
 * badge, starts a low-resolution image load with the holder as the callback target, and attaches a
 * click handler for that position. Outside edit mode, drawing the last cell notifies the data
 * listener.
 */
package app.adapter

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.kakao.story.data.model.PhotoModel
import com.kakao.story.ui.widget.ItemAdapter
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.feed.ui.AlbumClickListener
import app.feed.ui.AlbumPhotoViewHolder
import app.feed.ui.AlbumPhotoLoadListener

/**
 * 사진 목록을 그리드 형식으로 보여줄 때 사용함.
 *
 */
class PhotoGridAdapter(val context: Context, isTablet: Boolean) :
    ItemAdapter<PhotoModel>(context) {

    /**
     * Handed only to holders created after it is set; reused holders keep the listener they were
     * given.
     */
    var selectionListener: AlbumPhotoViewHolder.PhotoClickListener? = null

    override fun createItemView(position: Int, view: View?, isEditMode: Boolean): View {
        val model = getItem(position) as PhotoModel
        // A recycled view carries its holder in its tag; a new holder is made when there is none.
        var holder = view?.tag as? AlbumPhotoViewHolder
        if (holder == null) {
            holder = AlbumPhotoViewHolder(context)
            holder.listener = selectionListener
        }

        val itemView = holder.view
        itemView.tag = holder

        // The badge is shown only for GIFs and is pinned to the bottom-right corner.
        val isGif = model.mediaModel.isGif
        val iconVisibility = if (isGif) View.VISIBLE else View.GONE
        val gifIconView = holder.gifIconView
        gifIconView.visibility = iconVisibility
        val gifIconParams = gifIconView.layoutParams as FrameLayout.LayoutParams
        gifIconParams.gravity = Gravity.RIGHT or Gravity.BOTTOM

        // without a known width the image falls back to a 400x400 size
        val imageView = holder.imageView
        // Both checks test the width, so a width of 0 gives 400x400 whatever the height, while 800
        // by 600 stays 800x600.
        val width = if (model.mediaModel.width == 0) 400 else model.mediaModel.width
        val height = if (model.mediaModel.width == 0) 400 else model.mediaModel.height
        // The size point is created once and then updated in place.
        if (imageView.size == null) {
            imageView.size = Point()
        }
        imageView.size.set(width, height)
        imageView.requestLayout()

        val progressBar = holder.progressView
        // The progress view is shown again on every bind because cells are reused.
        progressBar.visibility = View.VISIBLE

        ImageLoader.INSTANCE.loadImageWithCallback(
            holder.context,
            model.mediaModel.getUrlLow(),
            holder.imageView,
            ImageOptions.rgb565CenterOptions,
            AlbumPhotoLoadListener(holder)
        )

        // The click handler is rebuilt on each bind so it carries the current position and GIF
        // flag.
        holder.view.setOnClickListener(AlbumClickListener(holder, position, isGif))

        if (!isEditMode) {
            // The local copy lets the null check smart-cast. Reaching the last cell, for example
            // position 19 of 20, calls onDataChanged; edit mode skips this.
            val listener = listener
            if (listener != null && position == count - 1) {
                listener.onDataChanged()
            }
        }

        return itemView
    }
}
