/*
 * When scrolling shows position 0 and the adapter still holds a loading item, asks the monthly
 * view for ascending data and skips the title update; otherwise it retitles the screen for the
 * first visible position.
 */
package app.datesearch

import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity
import com.kakao.story.ui.evrivex.datesearch.DateSearchAdapter

class DateSearchScrollListener(
    private val activity: DateSearchActivity,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstPosition = activity.layoutManager.findFirstVisibleItemPosition()

        if (firstPosition == 0) {
            val adapter = this.recyclerView.adapter as DateSearchAdapter
            if (adapter.hasLoadingItem()) {
                val dateSearchMonthlyView = activity.getViewListener() as DateSearchMonthlyView
                dateSearchMonthlyView.requestAscending()
                return
            }
        }

        activity.updateTitleForPosition(firstPosition)
    }
}
