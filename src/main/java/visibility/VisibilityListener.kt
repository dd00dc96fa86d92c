package visibility

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedListAdapter

/**
 * When the list comes to rest, tells each attached feed item layout whether at least half of it
 * is on screen.
 */
class VisibilityListener : RecyclerView.OnScrollListener() {
    private val rect = Rect()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val holder = recyclerView.getChildViewHolder(child) as? FeedListAdapter.ActivityViewHolder ?: continue
            val shown = child.getLocalVisibleRect(rect) && child.height > 0 && rect.height() * 2 >= child.height
            holder.layout.onVisibilityChanged(shown)
        }
    }
}
