/*
 * Shows a vertically scrolling feed of popular videos, opened at an activity id and media index
 * from the intent, which become the repository's query and cursor. One current item is kept in
 * viewModel.position. setFeedbackVisible moves it and updates the neighbouring holders,
 * playVisibleVideos restarts its video once the list is idle and the screen is resumed, and
 * selectMostVisibleVideo picks a new one from what is on screen. The presenter is initialised in
 * onCreate before the playback observer and the scroll and touch listeners are attached.
 * updateCount scrolls to an item with the slow SnapScroller, which aligns the item to the top.
 */
package com.kakao.story.ui.feed.list

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import caption.ViewTouchListener
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.util.IntentUtils
import app.ui.binding.RecyclerViewLayoutBinding
import app.widget.adapter.ContentList
import app.widget.adapter.FooterAdapter
import event.TransitionEvent
import de.greenrobot.event.EventBus
import feed.popular.ActivityViewHolder
import feed.popular.FeedView
import feed.popular.PopularVideoAdapter
import feed.popular.PopularVideoFeedPresenter
import feed.popular.PopularVideoRepository
import feed.popular.PopularVideoScrollListener
import feed.popular.PopularVideoViewModel
import feed.popular.PlaybackStateObserver

@PageCodeTag(LogPageType.PopularVideo)
class PopularVideoFeedActivity : CommonRecyclerActivity<PopularVideoFeedPresenter>(), FeedView {
    override fun getContext(): Context = this

    private var activityId: String? = null
    private var mediaIndex: Int? = null
    var position: Int = DEFAULT_POSITION
    @JvmField val viewModel = PopularVideoViewModel()

    /**
     * Cleared in onPause and set in onResume; playVisibleVideos starts nothing while it is false.
     */
    private var isResumed = true

    /**
     * Read from user settings here and again in each onResume, so a setting changed elsewhere
     * applies on return; defaults to true when the key is unset.
     */
    var autoPlayScrolling = UserSettingPreference.getInstance().getBoolean("allow_video_play_scrolling", true)

    private val bindingLazy = lazy {
        RecyclerViewLayoutBinding.inflate(layoutInflater)
    }
    override fun getBinding(): ViewBinding = bindingLazy.value

    private var scroller: SnapScroller? = null
    /**
     * Last target passed to updateCount for a smooth scroll.
     */
    var smoothPosition = DEFAULT_POSITION
    /**
     * Mirrors the flag last passed to setLoading.
     */
    var isPlayable = false
    // Vertical scroll distance since the list last came to rest; its sign tells which way it went.
    var pendingPosition = 0
    var isScrollIdle = true
    var visibilityTimes: Pair<Float, Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values must be set before createPresenter runs, since it force-unwraps them; a
        // missing activity id throws there, while a missing media index falls back to 0.
        activityId = intent.getStringExtra("EXTRA_ACTIVITY_ID")
        mediaIndex = intent.getIntExtra("EXTRA_MEDIA_INDEX", 0)
        super.onCreate(savedInstanceState)
        (viewListener as PopularVideoFeedPresenter).init()

        scroller = SnapScroller(this)
        viewModel.state.observe(this, PlaybackStateObserver(this))
        listView.addOnScrollListener(PopularVideoScrollListener(this))
        listView.setOnTouchListener(ViewTouchListener(this, 1))
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        (listView.findViewHolderForLayoutPosition(viewModel.position) as? ActivityViewHolder)?.videoPlayer?.hideOverlay()
        // Only the current item's overlay is hidden directly; other players are asked to pause
        // through the event bus.
        EventBus.getDefault().post(TransitionEvent(TransitionEvent.TransitionType.PAUSE_OTHERS))
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        autoPlayScrolling = UserSettingPreference.getInstance().getBoolean("allow_video_play_scrolling", true)
        // Re-applies the current position with visible false, which also refreshes both
        // neighbours' players before the idle check lets playVisibleVideos restart it.
        setFeedbackVisible(viewModel.position, false)
    }

    override fun createPresenter(): PopularVideoFeedPresenter {
        val id = activityId!!
        val index = mediaIndex!!
        val repository = PopularVideoRepository()
        repository.query = id
        repository.cursor = index
        return PopularVideoFeedPresenter(this, repository)
    }

    override fun createAdapter(): FooterAdapter<RecyclerView.ViewHolder, ActivityModel> {
        return PopularVideoAdapter(this, this.viewModel, viewListener as PopularVideoFeedPresenter)
    }

    override fun showContents(addedList: ContentList, changeInfo: ContentChange?) {
        // The caller's change info is dropped: every update is shown as a SUBMIT with zero start
        // and count.
        super.showContents(addedList, ContentChange(ContentChange.ChangeType.SUBMIT, 0, 0))
    }

    override fun showActivityMenu(activityModel: ActivityModel) {
        val schemeUri = activityModel.actor?.firstScheme
        IntentUtils.openUri(this, schemeUri)
    }

    override fun setLoading(set: Boolean) {
        isPlayable = set
    }

    override fun setFeedbackVisible(position: Int, visible: Boolean) {
        // Positions at or past the content count are ignored, and with no adapter the count is 0
        // so every call returns; this also stops selectMostVisibleVideo's position + 1 from
        // passing the end.
        if ((adapter?.contentItemCount ?: 0) <= position) {
            return
        }

        (listView.findViewHolderForLayoutPosition(position - 1) as? ActivityViewHolder)?.videoPlayer?.onFullscreenChanged(true)
        (listView.findViewHolderForLayoutPosition(position + 1) as? ActivityViewHolder)?.videoPlayer?.onFullscreenChanged(true)
        (listView.findViewHolderForLayoutPosition(position) as? ActivityViewHolder)?.onVideoStateChanged(position, visible)
        // Stored after the holders are updated; playVisibleVideos, onPause and onResume all act on
        // this value.
        viewModel.position = position
    }

    /** Once the list rests, the current item's video starts again; while it moves nothing starts. */
    fun playVisibleVideos(recyclerView: RecyclerView) {
        if (!isScrollIdle || !isResumed) {
            return
        }
        (recyclerView.findViewHolderForLayoutPosition(viewModel.position) as? ActivityViewHolder)?.onVideoStateChanged(viewModel.position, true)
    }

    /**
     * Makes the holders directly above and below position visible again; a neighbour with no bound
     * holder gives null and is skipped.
     */
    fun resetAdjacentVideos(position: Int) {
        (listView.findViewHolderForLayoutPosition(position - 1) as? ActivityViewHolder)?.applyVisibility(View.VISIBLE)
        (listView.findViewHolderForLayoutPosition(position + 1) as? ActivityViewHolder)?.applyVisibility(View.VISIBLE)
    }

    // Slow smooth scroller that snaps the target item to the top of the list.
    class SnapScroller : LinearSmoothScroller {
        constructor(context: Context) : super(context)

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return super.computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 420 dpi this is 65 / 420 ≈ 0.155 ms, so a 1,000 px scroll
            // takes about 155 ms.
            return 65f / displayMetrics.densityDpi
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            val time = super.calculateTimeForScrolling(dx)
            // Very short scrolls are stretched: 300 px at 0.155 ms per pixel gives about 47 ms,
            // which becomes 130 ms; times of 100 ms or more are kept.
            return if (time < 100) 130 else time
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    override fun updateCount(count: Int) {
        // Negative targets are ignored; otherwise the one scroller instance is retargeted and
        // reused for each scroll.
        if (count < 0) {
            return
        }
        scroller?.targetPosition = count
        layoutManager.startSmoothScroll(scroller)
        smoothPosition = count
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /** Opens the feed of the activity's popular videos at the given media. */
        @JvmStatic
        fun createIntent(context: Context, activityId: String?, mediaIndex: Int): android.content.Intent =
            android.content.Intent(context, PopularVideoFeedActivity::class.java)
                .putExtra("EXTRA_ACTIVITY_ID", activityId)
                .putExtra("EXTRA_MEDIA_INDEX", mediaIndex)

        // Plays the first fully visible item, or else the visible item with the largest visible share.
        fun PopularVideoFeedActivity.selectMostVisibleVideo() {
            // This is -1 when no item fits fully on screen, such as when two tall items are each
            // partly shown.
            var selectedIndex = (listView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (selectedIndex == -1) {
                val firstVisibleItemIndex = (listView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastVisibleIndex = (listView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                var selectedVideoVisibilityRatio = 0f
                // One less than the number of visible items, so the loop below visits child
                // indices 0 through visibleItemsCount inclusive.
                val visibleItemsCount = lastVisibleIndex - firstVisibleItemIndex
                if (visibleItemsCount >= 0) {
                    var itemRelativeIndex = 0
                    while (true) {
                        val visibleRect = Rect()
                        (listView.layoutManager as LinearLayoutManager).getChildAt(itemRelativeIndex)?.apply {
                            getGlobalVisibleRect(visibleRect)
                            // On-screen height over full height: a 1,000 px item with 600 px
                            // showing gives 0.6 and beats a neighbour at 0.4. Only a strictly
                            // larger ratio replaces the choice, so on a tie the upper item stays
                            // chosen.
                            val visibilityPercentage = visibleRect.height() * 1.0f / measuredHeight
                            if (selectedVideoVisibilityRatio < visibilityPercentage) {
                                // Child indices count from the first visible item, so adding its
                                // adapter position gives the adapter position.
                                selectedIndex = firstVisibleItemIndex + itemRelativeIndex
                                selectedVideoVisibilityRatio = visibilityPercentage
                            }
                        }
                        if (itemRelativeIndex == visibleItemsCount) {
                            break
                        }
                        itemRelativeIndex++
                    }
                }
            }
            if (selectedIndex != -1) {
                // If the pick is at or above the current item and the last item is fully shown,
                // the list cannot scroll further. The choice then moves to the item after the
                // current one, and setFeedbackVisible ignores it if that is past the content
                // count.
                if (viewModel.position >= selectedIndex) {
                    val lastVisibleItemIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                    val lastItemPosition = (adapter?.itemCount ?: 0) - 1

                    // At the end of the list, move on to the next item.
                    if (lastVisibleItemIndex == lastItemPosition) {
                        selectedIndex = viewModel.position + 1
                    }
                }
                // Nothing is re-applied when the chosen item is already current.
                if (viewModel.position != selectedIndex) {
                    setFeedbackVisible(selectedIndex, false)
                }
            }
        }
    }
}
