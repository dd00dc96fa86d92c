/*
 * Drives video autoplay and popup cleanup for the popular-video list. Each scroll step adds dy to
 * the activity's pendingPosition and reselects the most visible video while autoPlayScrolling is
 * set. When scrolling stops, it marks the list idle, resets pendingPosition, selects a video
 * unless autoPlayScrolling was tracking one, and plays visible videos.
 */
package feed.popular

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.ui.feed.list.PopularVideoFeedActivity

class PopularVideoScrollListener(private val activity: PopularVideoFeedActivity) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      activity.isScrollIdle = true
      activity.pendingPosition = 0
      if (!activity.autoPlayScrolling) {
        PopularVideoFeedActivity.run { activity.selectMostVisibleVideo() }
      }
      activity.playVisibleVideos(activity.listView)
    }
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    activity.pendingPosition += dy
    super.onScrolled(recyclerView, dx, dy)
    if (activity.autoPlayScrolling) {
      PopularVideoFeedActivity.run { activity.selectMostVisibleVideo() }
    }
    val gridLayout = recyclerView.layoutManager as LinearLayoutManager?
    val firstVPos = gridLayout!!.findFirstVisibleItemPosition()
    // For rows 3 to 7 visible this gives 7 - 3 + 1 = 5.
    val childCount = gridLayout.findLastVisibleItemPosition() - firstVPos + 1

    if (childCount < 0) {
      return
    }

    // Child indices count from the first attached view, and indices with no child are skipped. The
    // loop dismisses only the first showing emotion popup and clears that holder's reference.
    for (i in 0..childCount) {
      val v = recyclerView.getChildAt(i) ?: continue
      val holder = recyclerView.getChildViewHolder(v)
      if (holder is ActivityViewHolder &&
          holder.emotionPopup != null && holder.emotionPopup!!.popupWindow.isShowing) {
        holder.emotionPopup?.let {
          if (it.popupWindow != null && it.popupWindow.isShowing) {
            it.popupWindow.dismiss()
          }
        }
        holder.emotionPopup = null
        break
      }
    }
  }
}
