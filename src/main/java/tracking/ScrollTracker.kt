package tracking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.FeedListLayoutBinding
import com.kakao.story.ui.layout.main.feed.FeedListLayout

/**
 * Forwards each scroll of the feed list to the layout's impression tracker, and shows the line
 * under the top bar once the list has moved off its top.
 */
class ScrollTracker(val binding: FeedListLayoutBinding, val layout: FeedListLayout) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        layout.viewableImpressionTracker.onScroll(recyclerView, dx, dy)
        binding.vTopToolbarLine.visibility =
            if (recyclerView.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
    }
}
