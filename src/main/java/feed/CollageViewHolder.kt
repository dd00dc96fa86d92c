/*
 * Shows an activity's media as a collage of up to four cells and forwards image taps to an
 * optional feed click listener. The collage adapter is created on the first bindActivity and
 * reused, so later binds only replace its media. Position, layout-change and clear hooks do
 * nothing here.
 */
package feed

import android.view.View
import android.widget.ImageView
import com.kakao.story.R
import com.kakao.story.android.widget.CollageLayout
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ImageMediaModel
import com.kakao.story.data.model.Media
import app.adapter.ArticleImageCollageAdapter

class CollageViewHolder(
    parentView: View,
    private val listener: OnFeedImageClickListener?
) : ActivityListView, ArticleImageCollageAdapter.ImageCallback {

    private val collageLayout: CollageLayout = parentView.findViewById(R.id.cl_images)
    var adapter: ArticleImageCollageAdapter? = null

    override fun onLayoutChanged() {}

    /**
     * Position is not tracked: setPosition ignores its argument and this always reports 0.
     */
    override fun getPosition(): Int = 0

    override fun setPosition(position: Int) {
    }

    override fun onImageSelected(position: Int, view: ImageView) {
        // Passes the view first and the cell position second, the reverse of this callback's
        // order.
        listener?.onFeedImageClick(view, position)
    }

    override fun bindActivity(model: ActivityModel, mediaList: List<Media>, isMore: Boolean) {
        collageLayout.visibility = View.VISIBLE

        // Created once so repeated binds reuse one adapter that stays attached to the layout and
        // routes taps back here.
        if (adapter == null) {
            adapter = ArticleImageCollageAdapter(collageLayout.context)
            adapter?.listener = this
            collageLayout.adapter = adapter
        }

        // The adapter receives the limit 4 and the layout is capped at four children.
        adapter?.setMedia(4, mediaList)
        collageLayout.setMaxChild(4)
    }

    override fun clear() {}

    /**
     * Returns the image view of the first collage cell, or null when the first item is not an image.
     */
    fun getFirstImageView(): View? {
        // Returns null until the layout has at least one child view.
        if (collageLayout.childCount <= 0) return null
        if (adapter != null && adapter!!.count > 0) {
            val media = adapter!!.getItem(0)
            if (media is ImageMediaModel) {
                // GIF items use the cell's iv_gif view, other images use iv_image; the result is
                // null if the cell lacks that view.
                return if (media.isGif) collageLayout.getChildAt(0)?.findViewById(R.id.iv_gif) else collageLayout.getChildAt(
                    0
                )?.findViewById(R.id.iv_image)
            }
        }
        return null
    }
}
