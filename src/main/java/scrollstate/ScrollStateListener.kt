package scrollstate

import androidx.recyclerview.widget.RecyclerView
import binding.FeedListLayoutBinding
import com.kakao.story.ui.layout.main.feed.FeedListLayout

/**
 * Pull-to-refresh of the feed works only while the list shows its first item; when the list
 * settles this enables or disables it. Scrolls of a paused feed are ignored.
 */
class ScrollStateListener(val binding: FeedListLayoutBinding, val layout: FeedListLayout) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (layout.isPaused || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        binding.srlRefresh.isEnabled = !recyclerView.canScrollVertically(-1)
        if (layout.nextRefresh && !recyclerView.canScrollVertically(-1)) {
            layout.nextRefresh = false
            layout.listener?.onRefreshList()
        }
    }
}
