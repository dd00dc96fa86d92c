/*
 * Lays out the write screen for sharing an activity whose source shows images through a media
 * pager. The init block reaches into the shared source card and flattens it, drops its side
 * margins and corner radius, and recolours the bubble indicator. It also turns the pager's
 * autoplay off. Binding goes through the base layout first and then hands the source media to the
 * pager. The pager receives this layout as its view and reports events back here.
 */
package com.kakao.story.ui.layout.write

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.story.ui.common.feed.shared.media.pager.MediaPagerController
import app.story.ui.common.feed.shared.media.pager.SharedActivityView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityRefModel
import com.shuhart.bubblepagerindicator.BubblePageIndicator

open class WriteSharedMixedImageActivityLayout(context: Context, root: View) : WriteSharedActivityLayout(context, root), SharedActivityView {

    /**
     * Declared before the init block, so the pager already exists when init turns autoplay off.
     */
    val imagePager: MediaPagerController = MediaPagerController(context, view, this, true)

    init {
        val objectContainer = root.findViewById<CardView>(R.id.cv_source_object)
        (objectContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = 0
            rightMargin = 0
        }
        root.findViewById<CardView>(R.id.cv_source_object).radius = 0f
        (root.findViewById<View>(R.id.vg_indicator) as BubblePageIndicator).let {
            it.setFillColor(ContextCompat.getColor(context, R.color.white_100))
            it.setPageColor(ContextCompat.getColor(context, R.color.black_20))
        }
        imagePager.setAutoPlay(false)
    }

    override fun bindSourceModel(sourceModel: ActivityRefModel) {
        super.bindSourceModel(sourceModel)
        // The base layout binds first, then the pager gets the model's media list.
        imagePager.bind(sourceModel, false, sourceModel.media)
    }

    override fun getObjectLayoutRes(): Int = R.layout.feed_shared_activity_image_object_primary

    /**
     * Pager view events are deliberately ignored here.
     */
    override fun onViewEvent(type: View, position: Int, eventCode: String?) {}
}
