package prefetch

import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedListAdapter

/**
 * Hands every scroll on to [listener]. When the list settles, the ad views of the items on screen
 * are bound again (notified with the ad payload), so ads that scrolled in are shown.
 */
class AdPrefetchListener(val listener: RecyclerView.OnScrollListener) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        listener.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val adapter = recyclerView.adapter as? FeedListAdapter ?: return
        if (adapter.adLayouts.isEmpty()) {
            return
        }
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            if (holder !is FeedListAdapter.ActivityViewHolder && holder.bindingAdapterPosition != RecyclerView.NO_POSITION &&
                adapter.getItemViewType(holder.bindingAdapterPosition) >= 0) {
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener.onScrolled(recyclerView, dx, dy)
    }
}
