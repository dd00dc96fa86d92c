/*
 * Shows the shared source media in a FeedMediaPager. The source card loses its side margins and
 * rounded corners, a tap on the source opens image detail at the pager's current page, and the
 * feed's lifecycle hooks are passed on to the pager's playback methods.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import feed.ActivityListView
import feed.FeedMediaPager

open class FeedSharedMixedActivityItemLayout(context: Context) : FeedSharedImageActivityItemLayout(context) {

    init {
        val params = sourceCardView.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = 0
        params.rightMargin = 0
        sourceCardView.radius = 0f
    }

    final override fun showSourceDetail(sourceModel: ActivityModel) {
        // Uses the pager's current position, or 0 if the handler is not a pager.
        showImageDetail(null, (imageHandler as? FeedMediaPager)?.position ?: 0)
    }

    override fun createImageHandler(context: Context): ActivityListView = FeedMediaPager(context, view, this, true)

    @LayoutRes
    override fun getPrimaryLayoutResId(): Int = R.layout.feed_shared_activity_image_object_primary

    /**
     * Falls back to RecyclerView.NO_POSITION when there is no pager or it returns null.
     */
    final override fun getAdapterPosition2(): Int = (imageHandler as? FeedMediaPager)?.getVideoScreenCenterYIfShownVideo() ?: RecyclerView.NO_POSITION

    final override fun refreshContent() {
        (imageHandler as? FeedMediaPager)?.pauseCurrentMedia()
    }

    /**
     * Resets the pager's videos whether the item became visible or hidden.
     */
    final override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        (imageHandler as? FeedMediaPager)?.resetVideos()
    }

    final override fun releaseResources() {
        (imageHandler as? FeedMediaPager)?.resumeCurrentMedia()
    }

}
