/*
 * Drives an image carousel. When scrolling settles it asks the layout to play the visible items,
 * and on each scroll step it feeds the impression tracker and decides whether the title text is
 * shown.
 */
package app.feed.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.ui.layout.main.feed.FeedOperationImageItemLayout

class OperationImageScrollListener(val layout: FeedOperationImageItemLayout) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so playback starts only after a drag or fling has
        // stopped.
        if (newState == 0) {
            layout.playVisibleItems(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val impressionTracker = layout.impressionTracker
        layoutManager.findFirstVisibleItemPosition()
        impressionTracker.onScroll(recyclerView, dx, dy)
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            // getChildAt(1) is the second attached child. With cornerRadius 16, a left of 10 shows
            // the title and a left of 200 hides it; with no second child the fallback equals
            // cornerRadius, which is not less than itself, so the title is hidden.
            if ((layoutManager.getChildAt(1)?.left ?: layout.cornerRadius) < layout.cornerRadius) {
                layout.textTitleLayout.setVisibility(View.VISIBLE)
            } else {
                layout.textTitleLayout.setVisibility(View.GONE)
            }
        } else {
            layout.textTitleLayout.setVisibility(View.VISIBLE)
        }
    }
}
