/*
 * Serves as the base for feed view holders whose item view comes from a view binding and whose
 * subclasses supply an image grid. The constructor connects a RecyclerView built by the subclass
 * to a layout manager and an ImageGridAdapter, also built by the subclass, and then hands over to
 * onViewCreated.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.ImageGridAdapter
import app.feed.activity.FeedViewRefs
import bitmap.ProfileVideoInfo
import com.kakao.story.data.response.ViewableData
import pl.droidsonroids.gif.GifDrawable

abstract class BaseFeedViewHolder<B : ViewBinding>(
    val context: Context,
    val binding: B,
    val viewableDataType: ViewableData.Type
) : RecyclerView.ViewHolder(binding.root), FeedViewRefs {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var presenter: ProfileVideoInfo? = null

    var friendFeedListener: BaseFeedItemLayout.FeedEventListener? = null

    interface ImageClickListener {
        fun onClickImage(url: String, previewUrl: String)
    }

    val layoutManager: RecyclerView.LayoutManager by lazy {
        createLayoutManager(context)
    }

    abstract fun createLayoutManager(context: Context): RecyclerView.LayoutManager

    val adapter: ImageGridAdapter by lazy {
        createAdapter(context)
    }

    abstract fun createAdapter(context: Context): ImageGridAdapter

    val recyclerView: RecyclerView by lazy {
        createRecyclerView()
    }

    abstract fun createRecyclerView(): RecyclerView

    /**
     * Construction calls the lazy getters in this order: createRecyclerView, createLayoutManager,
     * createAdapter, then onViewCreated. These overrides run inside the base constructor, before
     * the subclass's own property initializers.
     */
    init {
        recyclerView.run {
            layoutManager = this@BaseFeedViewHolder.layoutManager
            adapter = this@BaseFeedViewHolder.adapter
            onViewCreated(context)
        }
    }

    abstract fun onViewCreated(context: Context)

    /**
     * Hides the GIF view returned by getGifImage. Its drawable is stopped only when it is a
     * GifDrawable; any other drawable is left as it is.
     */
    fun hideAndStopGif() {
        getGifImage().visibility = View.GONE
        if (getGifImage().gifImageView.drawable is GifDrawable) {
            (getGifImage().gifImageView.drawable as GifDrawable).stop()
        }
    }
}
