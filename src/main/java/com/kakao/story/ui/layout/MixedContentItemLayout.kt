/*
 * Holds the state of one media item view and plays or pauses its video and GIF together. Callers
 * assign videoPlayer, the three listeners and mediaPosition. The nested handlers read these fields
 * from the layout each time an event fires, so values assigned after a handler is built still take
 * effect. GIF control finds the iv_gif view on every call rather than caching it. Event bus hooks
 * do nothing, and hasObserver reports none.
 */
package com.kakao.story.ui.layout

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.kakao.story.R
import com.kakao.story.glide.ImageLoadListener
import com.kakao.story.glide.ImageLoadListener2
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.adapter.MediaAdapter
import com.kakao.story.ui.widget.AlbumImageView
import com.kakao.story.ui.widget.VideoPlayerLayout

class MixedContentItemLayout(
        context: Context,
        layoutId: Int
) : BaseLayout(context, layoutId) {

    /**
     * Resolved once from the constructor context, so it does not follow later theme changes.
     */
    val backgroundColor: Int = ContextCompat.getColor(context, R.color.bg_message11)

    var mediaListener: MediaAdapter.MediaClickListener? = null
    var videoListener: VideoPlayerLayout.VideoPlayerListener? = null
    var gifListener: ImageLoadListener? = null

    var mediaCount: Int = 0
    var mediaIndex: Int = 0
    /**
     * Starts at -1 and is passed unchanged to onClickMedia, so it must be set before the view can
     * be clicked.
     */
    var mediaPosition: Int = -1

    var videoPlayer: VideoPlayerLayout? = null

    fun releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer!!.release()
        }
    }

    fun pauseMedia() {
        pauseVideo()
        stopGif()
    }

    private fun pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer!!.pause(false)
        }
    }

    /**
     * The layout must contain iv_gif, since its result is dereferenced without a null check; only
     * a drawable that is a GifDrawable is stopped.
     */
    private fun stopGif() {
        val ivGif = view.findViewById<StoryGifImageView>(R.id.iv_gif)
        val image = ivGif.gifImageView.drawable
        if (image is GifDrawable) {
            image.stop()
        }
    }

    /**
     * Resumes both the video and the GIF, mirroring pauseMedia, and needs iv_gif in the layout in
     * the same way.
     */
    fun playMedia() {
        if (videoPlayer != null) {
            videoPlayer!!.play()
        }

        val ivGif = view.findViewById<StoryGifImageView>(R.id.iv_gif)
        val image = ivGif.gifImageView.drawable
        if (image is GifDrawable) {
            image.start()
        }
    }

    fun isImageVisible(): Boolean {
        val tivImage = view.findViewById<AlbumImageView>(R.id.iv_image)
        return tivImage.visibility == View.VISIBLE
    }

    /**
     * Index is zero-based and is shown one-based: path "a.jpg", index 0, count 3 gives "a.jpg
     * <image text> 1/3 <detail text>". A null mediaPath appears as the text "null".
     */
    fun buildTalkbackDescription(mediaPath: String?, index: Int, mediaCount: Int, isImage: Boolean = true): String {
        return (mediaPath + " " + context.getString(if (isImage)
            R.string.ko_talkback_description_image
        else
            R.string.ko_talkback_description_video) + " " +
                (index + 1) + "/" + mediaCount + " " +
                context.getString(R.string.ko_talkback_description_detail_view))
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun registerEventBus() {

    }

    override fun unRegisterEventBus() {

    }

    /**
     * Looks up the listener at click time and does nothing when none is set.
     */
    class MediaClickHandler(private val layout: MixedContentItemLayout) : View.OnClickListener {
        override fun onClick(v: View) {
            val listener = layout.mediaListener
            listener?.onClickMedia(v, layout.mediaPosition)
        }
    }

    class ImageLoadHandler(
            private val layout: MixedContentItemLayout,
            val tag: String,
            private val imageView: AlbumImageView
    ) : ImageLoadListener2 {

        /**
         * Returning false leaves Glide's normal failure handling to the target.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<*>?, isFirstResource: Boolean): Boolean {
            if (layout.gifListener != null) {
                layout.gifListener!!.onImageLoadFailed()
            }
            return false
        }

        /**
         * Reports the imageView passed in at construction, not the Glide target; returning false
         * lets Glide still set the resource.
         */
        override fun onResourceReady(resource: Any?, model: Any?, target: Target<*>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            if (layout.gifListener != null) {
                layout.gifListener!!.onImageLoaded(imageView)
            }
            return false
        }
    }

    class GifClickHandler(private val layout: MixedContentItemLayout, private val gifView: StoryGifImageView) : StoryGifImageView.GifViewListener {
        /**
         * Reports the GIF view itself as the clicked view, with the layout's current position.
         */
        override fun onGifClicked() {
            val listener = layout.mediaListener
            listener?.onClickMedia(gifView, layout.mediaPosition)
        }
    }
}
