package scroll

import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedListAdapter
import com.bumptech.glide.Glide

/**
 * Holds back image loading while the feed list is flung, and resumes it when the list settles.
 * [pause] pauses the feed item layouts that are on screen.
 */
class ScrollPauser : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val requests = Glide.with(recyclerView.context)
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            requests.pauseRequests()
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            requests.resumeRequests()
        }
    }

    companion object {
        /** Pauses every attached feed item layout of the list. */
        @JvmStatic
        fun pause(recyclerView: RecyclerView) {
            for (i in 0 until recyclerView.childCount) {
                val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                (holder as? FeedListAdapter.ActivityViewHolder)?.layout?.onPauseLayout()
            }
        }
    }
}
