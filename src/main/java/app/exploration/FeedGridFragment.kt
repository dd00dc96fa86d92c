/*
 * Shows exploration content in a three-column grid, with a presenter that owns the data and an
 * adapter whose view types set each cell's width. The presenter is built around an
 * ExplorationList. onInit is called at the end of onActivityCreated, after the trackers, scroll
 * and attach listeners and the header click are in place. Content comes back through showContents
 * as a BannerListState, which either replaces everything or appends new items. Impression and
 * visibility trackers are flushed when the page turns invisible, pauses, loses its view or is
 * destroyed.
 */
package app.exploration

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.AppConfig
import app.feed2.DelayedScrollListener
import app.search.SearchSource
import app.ui.binding.SimpleLayoutBinding
import app.widget.adapter.FooterAdapter
import app.widget.adapter.ContentList
import com.kakao.story.R
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.ui.activity.main.MainTabFragmentActivity
import com.kakao.story.ui.activity.main.ScrollableToTop
import com.kakao.story.ui.activity.main.ViewPagerLifecycled
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.BaseRecyclerFragment
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager
import com.kakao.story.ui.search.SearchActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.viewableimpression.DefaultImpressionTracker
import com.kakao.story.ui.log.viewableimpression.RecyclerImpressionTracker
import com.kakao.story.ui.widget.StoryFeedGridSwipeRefreshLayout
import com.kakao.story.ui.widget.StoryLoadingProgress
import com.kakao.story.util.ImageScaleType
import event.TransitionEvent
import de.greenrobot.event.EventBus

/**
 * 이 클래스는 그리드 형식의 탐색 화면을 보여준다.
 */

@PageCodeTag(LogPageType.DiscoverTab)
class FeedGridFragment : BaseRecyclerFragment<ExplorationView.ExplorationViewActions>(),
    ExplorationView,
    ScrollableToTop {

    /**
     * Created in onCreate and added as a scroll listener in onActivityCreated. scheduleCheck is
     * called on it with 0 when the page becomes visible, or when all content is replaced while the
     * page is visible.
     */
    var preloader: DelayedScrollListener? = null

    /**
     * Set up in onActivityCreated over the list view and handed to the adapter. checkAndFlush runs
     * only while the fragment is user-visible or the page is visible.
     */
    var impressionTracker: DefaultImpressionTracker? = null

    /**
     * Created in onActivityCreated. At each flush point, flush is called only when
     * scanCurrentViewGroup returns true.
     */
    var visibilityTracker: RecyclerImpressionTracker? = null

    /**
     * Looked up from the fragment's root view in onActivityCreated, so it stays null if that view
     * is absent.
     */
    var headerBottomLine: View? = null

    /**
     * Inflates the grid layout without a parent and checks the required children in a fixed order.
     * missingId moves forward before each lookup, so the exception names the first view that was
     * not found. Only the root and the header bottom line are kept in the binding; the other views
     * are only checked for presence. The root is cast to RelativeLayout, so any other root type
     * throws ClassCastException.
     */
    @get:JvmName("lazyBinding") private val binding: SimpleLayoutBinding by lazy {
        val view = layoutInflater.inflate(R.layout.feed_grid_recyclerview_layout, null, false)
        val layout = view as RelativeLayout
        // 필수 뷰가 없을 때 예외 메시지에 쓸 ID를 기억한다.
        var missingId = R.id.lv_list
        if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.lv_list) != null) {
            missingId = R.id.pb_loading
            if (ViewBindings.findChildViewById<StoryLoadingProgress>(view, R.id.pb_loading) != null) {
                missingId = R.id.rl_fixed_header
                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_fixed_header) != null) {
                    missingId = R.id.srl_refresh
                    if (ViewBindings.findChildViewById<StoryFeedGridSwipeRefreshLayout>(view, R.id.srl_refresh)
                            != null) {
                        missingId = R.id.tv_search
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_search) != null) {
                            missingId = R.id.v_header_bottom_line
                            val bottomLine = ViewBindings.findChildViewById<View>(view, R.id.v_header_bottom_line)
                            if (bottomLine != null) {
                                missingId = R.id.vs_empty_view
                                if (ViewBindings.findChildViewById<ViewStub>(view, R.id.vs_empty_view) != null) {
                                    missingId = R.id.vs_retry
                                    if (ViewBindings.findChildViewById<ViewStub>(view, R.id.vs_retry) != null) {
                                        return@lazy SimpleLayoutBinding(layout, bottomLine)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the remembered ID into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each call builds a new presenter with a fresh ExplorationList.
     */
    override fun createPresenter(): ExplorationView.ExplorationViewActions {
        return ExplorationPresenter(this, ExplorationList())
    }

    /**
     * The presenter must already be non-null for this cast to succeed. The adapter keeps a
     * reference back to this fragment, which GridTouchListener reads.
     */
    override fun createAdapter(): FooterAdapter<*, *> {
        val adapter = ExplorationAdapter(
                requireActivity(),
                presenter as ExplorationView.ExplorationViewActions)
        adapter.fragment = this
        return adapter
    }

    /**
     * The span lookup gives the whole row to any position at or past the content count and to the
     * listed full-width layouts; every other content cell takes one column. For example, with 10
     * content items, position 10 spans 3 and an ordinary tile at position 4 spans 1.
     */
    override fun createLayoutManager(): LinearLayoutManager {
        val manager = SafeGridLayoutManager(requireActivity(),
                SPAN_COUNT)

        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val contentItemCount = (adapter as ExplorationAdapter).getContentItemCount()

                if (position >= contentItemCount) {
                    return manager.spanCount
                } else {
                    val type = (adapter as ExplorationAdapter).getContentItemViewType(position)
                    return when (type) {
                        R.layout.feed_grid_button_layout, R.layout.feed_grid_popular_tag_layout, R.layout.feed_grid_promotion_video_item, R.layout.feed_grid_promotion_image_item, R.layout.feed_grid_recommend_story_layout, R.layout.feed_grid_recommend_story_teller_layout, R.layout.feed_grid_collage_item_layout, R.layout.feed_grid_collage_item_layout_left -> manager.spanCount
                        else -> 1
                    }
                }
            }
        }

        manager.isItemPrefetchEnabled = false

        return manager
    }

    override fun getBinding() = binding

    /**
     * Order matters here. The impression tracker must exist before it is passed to the adapter,
     * and onInit runs only after the listeners and the header click are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        impressionTracker = DefaultImpressionTracker().also { it.setViewGroup(listView) }

        (adapter as ExplorationAdapter).impressionTracker = impressionTracker!!

        listView.addOnScrollListener(
                ViewableImpressionScrollListener(this))

        listView.addOnChildAttachStateChangeListener(
                ViewableImpressionAttachListener(this))

        visibilityTracker = RecyclerImpressionTracker()

        // The refresh indicator moves from an offset of 0 to AppConfig.dp64, without scaling.
        layout.binding.refreshLayout.setProgressViewOffset(false, 0, AppConfig.dp64)

        listView.setBackgroundResource(R.color.white_100)
        // Only the top padding is cleared; the other sides keep their values.
        listView.setPadding(listView.paddingLeft,
                0,
                listView.paddingRight,
                listView.paddingBottom)

        listView.overScrollMode = View.OVER_SCROLL_ALWAYS

        listView.itemAnimator = BannerItemAnimator()

        // Stops child views from taking focus ahead of the list itself.
        listView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Tapping the fixed header posts a search event with the PROFILE tab ordinal and the FEED
        // source.
        fixedHeaderView?.setOnClickListener {
            EventBus.getDefault()
                    .post(
                            event.SearchEvent(
                                    SearchActivity.Tab.PROFILE.ordinal,
                                    SearchSource.FEED))
        }
        headerBottomLine = view?.findViewById(R.id.v_header_bottom_line)

        (fragmentActivity as MainTabFragmentActivity).mainTabOnScrollListener?.let {
            // The activity's shared scroll listener is given this list's layout manager before it
            // is attached. The cast above assumes the host is a MainTabFragmentActivity.
            it.layoutManager = layout.layoutManager
            listView.addOnScrollListener(it)
        }

        preloader?.let { listView.addOnScrollListener(it) }
        listView.addOnScrollListener(ScrollVisibilityListener(this))

        (presenter as ExplorationView.ExplorationViewActions?)?.onInit()

        ImageScaleType.applyTo(context, fixedHeaderView)
    }

    /**
     * The preloader is created here so that onActivityCreated can register it on the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preloader = DelayedScrollListener(this)
    }

    /**
     * Flushes visibility records if the scan found any and clears the tracked viewables. It then
     * removes every scroll listener and stops any scroll in progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        val tracker = visibilityTracker
        if (tracker != null && tracker.scanCurrentViewGroup()) {
            tracker.flush()
        }
        impressionTracker?.clearViewables()

        listView.clearOnScrollListeners()
        listView.stopScroll()
    }

    /**
     * Impressions are flushed before super tears down the view, but only while the fragment is
     * user-visible.
     */
    override fun onDestroyView() {
        if (userVisibleHint) {
            impressionTracker?.checkAndFlush()
        }
        super.onDestroyView()
    }

    /**
     * Posts a pause event with paused set to true. Impressions are flushed only if the page is
     * still marked visible, and visibility records only when the scan reports something.
     */
    override fun onPageInvisible() {
        super.onPageInvisible()
        EventBus.getDefault()
                .post(TransitionEvent(TransitionEvent.TransitionType.PAUSE_OTHERS).apply { paused = true })

        if (isPageVisible) {
            impressionTracker?.checkAndFlush()
        }

        val tracker = visibilityTracker
        if (tracker != null && tracker.scanCurrentViewGroup()) {
            tracker.flush()
        }
    }

    /**
     * Restarts the preloader check on the list as the page comes into view.
     */
    override fun onPageVisible(reason: ViewPagerLifecycled.CallerMethod) {
        super.onPageVisible(reason)

        preloader?.scheduleCheck(listView, 0)
    }

    /**
     * Mirrors onPageInvisible's flushing, but gates impressions on userVisibleHint rather than
     * page visibility.
     */
    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            impressionTracker?.checkAndFlush()
        }

        val tracker = visibilityTracker
        if (tracker != null && tracker.scanCurrentViewGroup()) {
            tracker.flush()
        }
    }

    /**
     * Jumps straight to the first item, without a smooth scroll.
     */
    override fun onScrollToTop() {
        listView.scrollToPosition(0)
    }

    /**
     * 변경된 데이터를 반영한다.
     */
    override fun showContents(contents: ContentList?, change: ContentChange?) {
        // The cast assumes contents is always a BannerListState. The change argument is not read,
        // and change types other than the two below are ignored.
        val model = contents as BannerListState
        when (model.changeType) {
            // A full replacement rebinds every item and, if the page is showing, runs the
            // preloader check at once.
            BannerListState.ChangeType.ALL_CHANGED -> {
                (adapter as ExplorationAdapter).apply {
                    setData(model)
                    notifyDataSetChanged()
                    if (isPageVisible) {
                        preloader?.scheduleCheck(listView, 0)
                    }
                }
            }

            BannerListState.ChangeType.SOME_ADDED -> {
                (adapter as ExplorationAdapter).apply {
                    // updateCount is read before setData and taken as the first new index. For
                    // example, an updateCount of 30 and a contentItemCount of 42 after setData
                    // gives an insert of (30, 12).
                    val startIndex = model.updateCount
                    setData(model)
                    val itemCount = contentItemCount - startIndex
                    // A count of zero while the presenter has more asks it to refresh and report
                    // an update. A negative count, or zero with nothing more, falls back to a full
                    // rebind.
                    if (itemCount > 0) {
                        notifyItemRangeInserted(startIndex, itemCount)
                    } else if (itemCount == 0 && (presenter as ExplorationView.ExplorationViewActions?)?.hasMore() == true) {
                        (presenter as ExplorationView.ExplorationViewActions?)?.refreshList()
                        (presenter as ExplorationView.ExplorationViewActions?)?.onModelUpdated(
                            2,
                            ExplorationResponse.ActivityItem())
                    } else {
                        notifyDataSetChanged()
                    }
                }
            }

            else -> Unit
        }
    }

    companion object Constants {
        /**
         * Used as the column count of the grid and, through manager.spanCount, as the width of
         * full-row cells.
         */
        private const val SPAN_COUNT = 3
        const val NO_VALUE = 0
    }
}
