/*
 * Timehop variant of the mixed shared-activity layout, which uses its own primary layout and a
 * TimeHopFeedPager as its image handler. On bind it shows the timehop title, hides the source
 * profile row and shows or hides the application layout.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import feed.ActivityListView
import feed.TimeHopFeedPager

class FeedSharedTimehopActivityItemLayout(context: Context) : FeedSharedMixedActivityItemLayout(context) {

    // ---------------------------------------------------------------------------------------------
    // Public: Main

    override fun setModel(model: ActivityModel) {
        super.setModel(model)

        // The cast is unchecked, so an object that is not an ActivityRefModel throws
        // ClassCastException.
        val refModel = model.`object` as ActivityRefModel
        // The application layout is hidden when a timehop is present and shown otherwise.
        if (refModel.timehop != null) {
            getShareObjectItemLayout().applicationLayout?.visibility = View.GONE
        } else {
            getShareObjectItemLayout().applicationLayout?.visibility = View.VISIBLE
        }

        timehopTitleView.visibility = View.VISIBLE
        sourceProfileLayout.visibility = View.GONE

        val timehop = refModel.timehop

        // A null timehop sets the title text to null, which clears it.
        timehopTitleView.text = timehop?.title
    }

    override fun getPrimaryLayoutResId(): Int {
        return R.layout.feed_shared_timehop_activity_image_object_primary
    }

    override fun createImageHandler(context: Context): ActivityListView {
        return TimeHopFeedPager(context, view, this, getShareObjectItemLayout())
    }

    /**
     * Both views are looked up once, at construction, from the inflated view.
     */
    private val timehopTitleView: TextView = view.findViewById(R.id.tv_shared_timehop_title)
    private val sourceProfileLayout: RelativeLayout = view.findViewById(R.id.rl_source_profile_and_time)
}
