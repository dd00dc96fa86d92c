/*
 * Supplies the cells of an article's image collage to a CollageLayout. It caps how many media
 * items are shown, reports the first image's size as the layout's ratio, and binds each cell as a
 * still image, a GIF or a final more cell that shows how many items are hidden. setMedia sets the
 * list and the cap and decides whether the more cell is needed, and getCount, getItemViewType and
 * getView all follow from those fields. Each cell holder wires click and touch listeners that
 * point back to this adapter. The ImageCallback listener is told when an image is selected and
 * when a size learned later calls for a new layout.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.kakao.story.R
import com.kakao.story.android.widget.CollageLayout
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.Media
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.widget.ArticleImageView
import com.kakao.story.ui.widget.overlayview.OverlayController
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import com.bumptech.glide.request.RequestListener
import emoticon.ui.EmoticonClickListener
import text.StringFormatter
import util.getStatusBarColor

class ArticleImageCollageAdapter(val context: Context) : BaseAdapter(), CollageLayout.HasSizeRatio {

    /**
     * Receives onLayoutChanged once getSizeRatio learns a missing image size, and receives
     * onImageSelected from DelayedImageClick.
     */
    var listener: ImageCallback? = null
    var mediaList: List<Media> = ArrayList()
    /**
     * The most cells shown, since getCount returns the smaller of mediaList.size and this value.
     */
    var maxCount = 5
    /**
     * When true, setMedia never turns on the more cell.
     */
    var hasMore = false
    var showMore = true
    /**
     * The number of items beyond maxCount, shown as "+N" on the more cell.
     */
    var moreCount = 0
    /**
     * Selects the corner pattern in getCellPosition, and the starting value 21 falls in the
     * two-cell branch.
     */
    var layoutMode = 21
    val glide: RequestManager = ImageLoader.getRequestManager(context)
    /**
     * Holds a DelayedImageClick, whose own pending flag decides whether it still fires.
     */
    @JvmField var pendingClick: DelayedImageClick? = null

    /**
     * A non-positive totalCount keeps the previous maxCount. Example: with maxCount 5, hasMore
     * false and 8 media, showMore becomes true and moreCount 3, so the fifth cell is the more cell
     * and shows "+3". With 4 media, showMore stays false.
     */
    fun setMedia(totalCount: Int, media: List<Media>) {
        this.mediaList = media
        if (totalCount > 0) maxCount = totalCount
        showMore = false
        if (!hasMore && media.size > maxCount) {
            showMore = true
            moreCount = media.size - maxCount
        }
        notifyDataSetChanged()
    }

    // Which corners of a cell are rounded depends on the collage layout mode.
    fun getCellPosition(position: Int): ArticleCornerType {
        // Example: mode 31 gives TOP_LEFT, then TOP_RIGHT, then NONE for cell 2 onward, and any
        // mode not listed gives TOP for every cell.
        return when (layoutMode) {
            21, 22 -> if (position == 0) ArticleCornerType.TOP_LEFT else ArticleCornerType.TOP_RIGHT
            23, 33, 43 -> if (position == 0) ArticleCornerType.TOP else ArticleCornerType.NONE
            31, 32, 41, 42 -> if (position == 0) ArticleCornerType.TOP_LEFT else if (position == 1) ArticleCornerType.TOP_RIGHT else ArticleCornerType.NONE
            else -> ArticleCornerType.TOP
        }
    }

    override fun getSizeRatio(): CollageLayout.SizeRatio {
        // An empty collage reports a square ratio.
        if (count == 0) {
            return CollageLayout.SizeRatio(100, 100)
        }
        val item = getItem(0)
        if (item is ImageMediaModel) {
            if (item.width <= 0 || item.height <= 0) {
                // Size unknown: load the bitmap to learn it, then ask for a new layout.
                ImageLoader.downloadBitmap(glide, item.url, ImageOptions.argbNoTransformOptions, object : RequestListener<Any> {
                    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        val bitmap = resource as Bitmap?
                        val firstItem = getItem(0)
                        if (firstItem is ImageMediaModel) {
                            // A missing bitmap or a non-positive dimension falls back to 700. Both
                            // sizes become positive, so a later getSizeRatio call on the same
                            // model skips the download.
                            firstItem.width = if (bitmap != null && bitmap.width > 0) bitmap.width else 700
                        }
                        if (firstItem is ImageMediaModel) {
                            firstItem.height = if (bitmap != null && bitmap.height > 0) bitmap.height else 700
                        }
                        listener?.onLayoutChanged()
                        // Returning false lets Glide go on with its normal handling of the result.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
            }
            // For an image without a size, this first call returns its non-positive width and
            // height. The corrected ratio arrives on the relayout that onLayoutChanged asks for.
            return CollageLayout.SizeRatio(item.width, item.height)
        }
        // A first item that is not an image gets a 1:1 ratio.
        return CollageLayout.SizeRatio(1, 1)
    }

    override fun getPatternCount(): Int {
        // The pattern count uses the full list size, not the capped count.
        return mediaList.size
    }

    override fun getCount(): Int {
        return minOf(mediaList.size, maxCount)
    }

    override fun getItem(position: Int): Any? {
        // An empty list yields null instead of indexing into it.
        return if (mediaList.isNotEmpty()) mediaList[position] else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last shown cell, at index maxCount - 1, is type 2, and only when showMore is
        // set. Example: maxCount 5 with showMore gives the types 1, 1, 1, 1, 2.
        return if (!showMore || position != maxCount - 1) 1 else 2
    }

    override fun getViewTypeCount(): Int {
        // This must match the two types above so the list recycles plain cells and more cells
        // separately.
        return 2
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: ImageViewHolder
        val itemView: View
        val itemViewType = getItemViewType(position)
        if (view == null) {
            if (itemViewType == 1) {
                itemView = LayoutInflater.from(context).inflate(R.layout.feed_article_collage_item_image_view, parent, false)
                holder = ImageViewHolder(itemView)
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.feed_article_collage_item_more_image_view, parent, false)
                holder = MoreImageViewHolder(itemView)
            }
            itemView.tag = holder
        } else {
            itemView = view
            // The view type keeps a recycled view's tag matched to the holder class this position
            // needs.
            holder = view.tag as ImageViewHolder
        }
        holder.bind(position)
        return itemView
    }

    open inner class ImageViewHolder(view: View) : CollageLayout.Recyclable {
        @JvmField val imageView: ArticleImageView
        val gifView: StoryGifImageView?
        val container: View
        var overlayView: OverlayController? = null

        init {
            imageView = view.findViewById(R.id.iv_image)
            gifView = view.findViewById(R.id.iv_gif)
            container = view.findViewById(R.id.vg_image)
            // The overlay controller exists only when the collage shows exactly one item at the
            // moment the holder is built.
            if (count == 1) {
                overlayView = OverlayController(context, imageView, OverlayViewActivity.OverlayMode.IMAGE)
            }
        }

        open fun bind(position: Int) {
            val media = mediaList[position]
            if (media is ImageMediaModel) {
                container.setOnTouchListener(null)
                val collageCount = count
                val overlayController = overlayView
                // A GIF plays in gifView only in a single-item collage whose layout has a GIF
                // view. Every other image, GIFs included, goes through the still-image branch.
                if (collageCount == 1 && gifView != null && media.isGif) {
                    imageView.setImageDrawable(null)
                    imageView.visibility = View.GONE
                    container.setBackgroundColor(ContextCompat.getColor(context, getStatusBarColor(context)))
                    if (overlayController != null) {
                        overlayController.target = gifView
                        overlayController.mode = OverlayViewActivity.OverlayMode.GIF
                        container.setOnTouchListener(overlayController)
                        container.tag = media.url
                    }
                    gifView.visibility = View.VISIBLE
                    gifView.bindMedia(media, null, null)
                    container.setOnClickListener(EmoticonClickListener(position, 1, this@ArticleImageCollageAdapter, this))
                } else {
                    // Stopping and clearing a GIF drawable keeps a reused cell from playing the
                    // previous item's animation.
                    gifView?.let {
                        if (it.gifImageView.drawable is GifDrawable) {
                            (it.gifImageView.drawable as GifDrawable).stop()
                            it.gifImageView.setImageDrawable(null)
                        }
                        it.visibility = View.GONE
                    }
                    imageView.visibility = View.VISIBLE
                    container.setOnClickListener(ActionClickListener(position, 0, this@ArticleImageCollageAdapter, this))
                    // Cells from index 2 onward load thumbnailUrl and the first two load urlLow.
                    // For example, cell 0 uses urlLow and cell 3 uses thumbnailUrl.
                    val finalImageUrl = if (position >= 2) media.thumbnailUrl else media.urlLow
                    container.setBackgroundColor(ContextCompat.getColor(context, getStatusBarColor(context)))
                    // setImageUrl is skipped when isSqUrl is true for the chosen URL, but the
                    // Glide load below runs in either case.
                    if (!media.isSqUrl(finalImageUrl)) {
                        imageView.setImageUrl(finalImageUrl)
                    }
                    if (overlayController != null) {
                        overlayController.target = imageView
                        overlayController.mode = OverlayViewActivity.OverlayMode.IMAGE
                        container.setOnTouchListener(overlayController)
                        container.tag = finalImageUrl
                    }
                    imageView.tag = finalImageUrl
                    val mediaWidth = media.width
                    val mediaHeight = media.height
                    // fallbackSize is created once per image view and then reused. It is set to
                    // the media's dimensions, and a layout pass is requested before the image load
                    // starts.
                    if (imageView.fallbackSize == null) {
                        imageView.fallbackSize = Point()
                    }
                    imageView.fallbackSize.set(mediaWidth, mediaHeight)
                    imageView.requestLayout()
                    ImageLoader.loadImageInto(glide, finalImageUrl, imageView, ImageOptions.argbDataOptions, null, media.width, media.height)
                    val formatter = StringFormatter.of(context, (R.string.ko_talkback_description_image_button_format))
                    // The spoken description numbers cells from 1, so position 0 is announced as
                    // image 1.
                    formatter.put(position + 1, "num")
                    imageView.contentDescription = formatter.build()
                }
            }
        }

        override fun recycle() {
            // Called when CollageLayout recycles the cell, this drops the reference to the
            // previous bitmap.
            imageView.setImageBitmap(null)
        }
    }

    inner class MoreImageViewHolder(view: View) : ImageViewHolder(view) {
        val countText = view.findViewById<TextView>(R.id.tv_more)

        init {
            // A translucent dark cover sits over the image behind the "+N" label.
            imageView.setCoverColor(0x66000000)
        }

        override fun bind(position: Int) {
            super.bind(position)
            // moreCount is read at bind time, so the label reflects the most recent setMedia.
            countText.text = "+$moreCount"
        }
    }

    interface ImageCallback {
        fun onImageSelected(position: Int, view: ImageView)
        fun onLayoutChanged()
    }

    /**
     * A Runnable that reports a tap on an image to the listener. After pending is cleared, whether
     * by its first run or from outside, later runs do nothing.
     */
    inner class DelayedImageClick(private val view: ImageView, private val position: Int) : Runnable {
        @JvmField var pending = true

        override fun run() {
            if (!pending) return
            listener?.onImageSelected(position, view)
            pending = false
        }
    }
}
