/*
 * Collapses the storyteller header as the list scrolls: it shifts the header up by the scroll
 * offset, fades the logo and header image by how much header remains visible, and shows the
 * action-bar title once they are mostly faded.
 */
package app.storyteller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import com.kakao.story.ui.storyteller.StoryTellerActivity

class StoryTellerScrollListener(
    private val activity: StoryTellerActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // Acts only while item 0 or 1 is the first visible; -1 means nothing is visible.
        if (firstVisible < 0 || firstVisible >= 2) return

        // Skips until the header has been laid out with a height.
        if (activity.binding.llStoryTellerHeaderLayout.height == 0) return

        activity.swipeRefresh.isEnabled = false

        val expandedHeight = activity.binding.llStoryTellerHeaderLayout.height
        var scrolledOffset = recyclerView.computeVerticalScrollOffset()
        var currentPx = expandedHeight - scrolledOffset

        // Clamp the visible header part to [0, headerHeightMax]
        if (currentPx < 0) {
            scrolledOffset = activity.headerHeightMax
            currentPx = 0
        } else if (currentPx > activity.headerHeightMax) {
            scrolledOffset = 0
            currentPx = activity.headerHeightMax
        }

        activity.swipeRefresh.isEnabled = scrolledOffset == 0

        activity.binding.llStoryTellerHeaderLayout.translationY = (-scrolledOffset).toFloat()

        val max = activity.headerHeightMax.toFloat()
        val ratio = 0 / max
        // ratio is 0, so alpha is currentPx / max; e.g. max 250 and currentPx 200 give 0.8, so the
        // title is cleared below.
        val alpha = 1.0f / (1.0f - ratio) * (currentPx / max - ratio) + 0.0f

        activity.binding.ivTellerLogo.alpha = alpha
        activity.binding.ivTellerHeaderImg.alpha = alpha

        if (alpha > 0.3f) {
            activity.supportActionBar?.setTitle("")
        } else {
            activity.supportActionBar?.setTitle(R.string.label_story_teller)
        }
    }
}
