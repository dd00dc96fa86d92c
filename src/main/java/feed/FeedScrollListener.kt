/*
 * Once scrolling stops, walks the RecyclerView's visible children and calls onResumeLayout on each
 * item layout that is a BaseFeedItemLayout. The layout is taken from whichever of four holder
 * types the child belongs to.
 */
package feed

import app.adapter.FeedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.ui.feed.list.FeedListAdapter as FeedItemAdapter
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.evrivex.ProfileHomeAdapter
import com.kakao.story.ui.taghome.ActivityListAdapter

/**
 * Feed의 스크롤 중 이벤트 처리
 */
class FeedScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.let { rv ->
                val layoutManager = rv.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // For example, first 3 and last 6 give 4 items, and getChildAt counts attached
                // children from 0, so children 0 to 3 are read. An empty list returns NO_POSITION
                // for both, giving 1, and the null child at index 0 is skipped.
                val visibleItemCount = lastVisiblePosition - firstVisiblePosition + 1
                for (i in 0 until visibleItemCount) {
                    val childView = rv.getChildAt(i) ?: continue

                    val vh = rv.getChildViewHolder(childView) ?: continue
                    // Only these four holder types carry a layout; any other holder, or a layout
                    // that is not BaseFeedItemLayout, is ignored.
                    val layouts = when (vh) {
                        is ProfileHomeAdapter.ActivityViewHolder -> vh.layout
                        is ActivityListAdapter.ActivityViewHolder -> vh.itemLayout
                        is FeedListAdapter.ActivityViewHolder -> vh.layout
                        is FeedItemAdapter.FeedViewHolder -> vh.itemLayout
                        else -> null
                    }
                    (layouts as? BaseFeedItemLayout)?.onResumeLayout()
                }
            }
        }
    }
}
