/*
 * Mixed media feed item that uses a FeedMediaPager as its presenter and forwards the recycle,
 * visibility, refresh and release hooks to it. Bus events toggle GIF playback on the current page
 * and are then passed to the tooltip.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import com.kakao.story.R
import event.FeedTargetEvent
import feed.ActivityListView
import feed.FeedMediaPager

class FeedMixedActivityItemLayout(context: Context) : FeedImageActivityItemLayout(context) {

    public override fun getObjectLayoutRes(): Int = R.layout.feed_mixed_activity_object_primary
    public override fun createPresenter(context: Context): ActivityListView = FeedMediaPager(context, this.view, this, false)

    override fun refreshContent() {
        (mediaPresenter as? FeedMediaPager)?.pauseCurrentMedia()
    }

    override fun onViewRecycled() {
        (mediaPresenter as? FeedMediaPager)?.recycleCurrentItem()
    }

    override fun onVisibilityChanged(on: Boolean) {
        (mediaPresenter as? FeedMediaPager)?.resetVideos()
    }

    override fun releaseResources() {
        (mediaPresenter as? FeedMediaPager)?.resumeCurrentMedia()
    }

    override fun onEventMainThread(event: FeedTargetEvent) {
        // In profile home mode, events aimed at FEED are ignored; otherwise, events aimed at
        // MYSTORY are ignored.
        if (this.profileHomeMode) {
            if (event.target == FeedTargetEvent.FeedTarget.FEED) {
                return
            }
        } else if (event.target == FeedTargetEvent.FeedTarget.MYSTORY) {
            return
        }
        val pager = mediaPresenter as? FeedMediaPager
        // A true flag stops the current GIF and a false flag starts it.
        if (event.flag) {
            pager?.stopCurrentGif()
        } else {
            pager?.startCurrentGif()
        }
        feedTooltip?.handleGifEvent(event)
    }

    override fun getOffset(): Int? {
        return super.getOffset()
    }

    override fun restoreOffset(tag: Any?) {
        (mediaPresenter as? FeedMediaPager)?.setPagerPosition(tag as Int)
    }

    override fun getPositionY(): Int {
        // Returns -1 when no video is shown or the presenter is not a pager.
        return ((mediaPresenter as? FeedMediaPager))?.getVideoScreenCenterYIfShownVideo() ?: -1
    }

    override fun showActivityDetail() {
        // Opens detail for the current page with no source image view, falling back to position 0.
        showMediaDetail(null, (mediaPresenter as? FeedMediaPager)?.position ?: 0)
    }
}
