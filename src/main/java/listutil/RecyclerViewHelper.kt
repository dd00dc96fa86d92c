package listutil

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    /**
     * Makes the list report a scroll at its current position, so its scroll listeners (auto play,
     * impressions) check the visible rows again: the list moves by one pixel and back, and each
     * move reaches the listeners through onScrolled.
     */
    @JvmStatic
    fun dispatchScrolled(recyclerView: RecyclerView) {
        val dy = if (recyclerView.canScrollVertically(1)) 1 else -1
        recyclerView.scrollBy(0, dy)
        recyclerView.scrollBy(0, -dy)
    }
}
