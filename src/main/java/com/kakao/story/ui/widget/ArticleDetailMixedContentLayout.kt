/*
 * Stacks the media items of a MediaAdapter vertically and attaches child views only for items
 * whose precomputed rects intersect the part of this view that is on screen, recycling the rest.
 * onMeasure computes the content width and, once per adapter, every item rect, which it stores in
 * adapter.itemRects; the running total becomes the measured height. bindListView drives everything
 * from the host ListView's scroll events: while the list's first visible position is 0 or 1,
 * scrolling detaches off-screen children and attaches newly visible ones; past that, it only
 * pauses videos; when scrolling stops, updateSelectedItem picks one MixedContentItemLayout to
 * play. attachedPositions and recycledViews are shared by attach and detach, and visibleRect is
 * refreshed only in detachInvisibleViews, so attaching and video selection use the rect from the
 * last such call.
 */
package com.kakao.story.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import com.kakao.story.R
import com.kakao.story.resources.ViewPagerDotIndicatorStyle
import com.kakao.story.data.model.Media
import com.kakao.story.ui.adapter.MediaAdapter
import com.kakao.story.ui.layout.MixedContentItemLayout
import java.util.LinkedList

class ArticleDetailMixedContentLayout : FrameLayout {
    /**
     * Vertical gap in pixels placed between consecutive items, never after the last one.
     */
    private var itemSpacing: Int = 0
    /**
     * Sum of item heights plus spacing, used as the measured height; it keeps its last value
     * whenever layoutItems returns early.
     */
    private var contentHeight: Int = 0
    private var contentWidth: Int = 0
    private var childWidthSpec: Int = 0
    private var scrollListener: AbsListView.OnScrollListener? = null

    private var adapter: MediaAdapter<Media>? = null
    fun getAdapter(): MediaAdapter<Media>? {
        return adapter
    }

    /**
     * Maps a position to itself; only the presence of a key matters, marking positions that
     * currently have a child view.
     */
    private val attachedPositions = HashMap<Int, Int>()
    /**
     * Views removed by detachInvisibleViews, handed back to adapter.getView as the convert view;
     * poll yields null when the queue is empty.
     */
    private val recycledViews = LinkedList<View>()
    /**
     * In this view's own coordinates, filled by getLocalVisibleRect in detachInvisibleViews.
     */
    private var visibleRect = Rect()

    /**
     * Rects are recomputed only if the new adapter's own itemRects is empty, because layoutItems
     * skips adapters that already hold rects.
     */
    fun setAdapter(adapter: MediaAdapter<Media>?) {
        this.adapter = adapter
        attachedPositions.clear()
        removeAllViewsInLayout()
        requestLayout()
    }

    /**
     * -1 means no specific item was requested; otherwise updateSelectedItem plays the visible
     * child whose mediaPosition matches, then resets this to -1.
     */
    var selectedItemIndex = -1
    var selectedItemIndexPlayVideo = -1
        set(value) {
            // Only an assignment of 0 triggers selection immediately; other values are just
            // stored.
            field = value
            if (field == 0) {
                updateSelectedItem()
            }
        }

    constructor(context: Context) : super(context) {
        readAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    /**
     * 스타일 가져오기
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ViewPagerDotIndicatorStyle.ArticleDetailMixedContentLayout)
            // Reads attribute index 0 of the styleable as a pixel size, defaulting to 0.
            itemSpacing = a.getDimensionPixelSize(0, 0)
            a.recycle()
        } else {
            itemSpacing = 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // For example, 1080 wide with 16 padding on each side gives a content width of 1048.
        contentWidth = measuredWidth - paddingLeft - paddingRight
        childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)

        layoutItems()

        // Height comes from contentHeight alone; heightMeasureSpec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight)
    }

    /**
     * Layout : 해당 리스트뷰의 포지션에 해당하는 자식 뷰들의 Rect를 계산한다.
     */
    private fun layoutItems() {
        val adapter = adapter ?: return

        // Rects are computed once per adapter; if they exist or there are no items, contentHeight
        // is not reset.
        if (adapter.itemRects.size != 0 || adapter.count == 0) return // 이미 측정 된 경우 계산하지 않음

        contentHeight = 0

        adapter.viewWidth = contentWidth

        // Worked example: heights 300 and 200 with spacing 10 give rect0 0..300, then
        // contentHeight 310, rect1 310..510, and contentHeight 510 with no spacing after the last
        // item.
        for (i in 0 until adapter.count) {
            val itemHeight = adapter.getItemHeight(i)
            val top = contentHeight
            contentHeight += itemHeight
            val bottom = contentHeight

            // 마지막 인덱스가 아닐경우 자식뷰 간 Space 간격을 추가한다.
            if (i + 1 != adapter.count) {
                contentHeight += itemSpacing
            }

            // Rects are offset horizontally by paddingLeft but not vertically by paddingTop.
            val rect = Rect(paddingLeft, top, paddingLeft + contentWidth, bottom)
            adapter.setItemRect(i, rect)
        }
    }

    /**
     * View 추가
     */
    private fun attachVisibleViews() {
        val adapter = adapter ?: return

        // Fallback for when onMeasure has not yet produced rects.
        if (adapter.itemRects.size == 0) {
            layoutItems()
        }

        for (i in 0 until adapter.itemRects.size) {
            if (attachedPositions[i] == null) {
                val rect = adapter.itemRects[i]

                if (Rect.intersects(rect, visibleRect)) {
                    val view = adapter.getView(i, recycledViews.poll(), this)
                    val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    // The child may be shorter than the item height, never taller.
                    view.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(adapter.getItemHeight(i), MeasureSpec.AT_MOST))
                    // Each child spans from this view's top down to its rect bottom, and the top
                    // padding pushes its content to rect.top, so children overlap in their empty
                    // upper parts.
                    view.layout(0, 0, rect.right, rect.bottom)
                    view.setPadding(0, rect.top, 0, 0)
                    // Both tags are read back by detachInvisibleViews and updateSelectedItem to
                    // recover position and rect.
                    view.setTag(R.id.item_recyclable_frame_layout_fill_index, i)
                    view.setTag(R.id.item_recyclable_frame_layout_item_rect, rect)
                    // addViewInLayout does not request layout itself, hence the explicit
                    // requestLayout that follows.
                    addViewInLayout(view, 0, layoutParams, true)
                    requestLayout()
                    attachedPositions.put(i, i)
                }
            }
        }
    }

    /**
     * 비디오 재생
     */
    private fun updateSelectedItem() {
        // Holds the chosen item's top and its layout; a null layout means nothing is selected yet.
        var closest: Pair<Int, MixedContentItemLayout?> = Pair(0, null)
        // Every child's video is released first, so at most the one chosen below ends up playing.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                val mediaPlayerLayout = child.getTag() as? MixedContentItemLayout
                mediaPlayerLayout?.releaseVideo()
            }
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == null) {
                continue
            }
            // Relies on every child having been attached by attachVisibleViews with this tag set.
            val rect = child.getTag(R.id.item_recyclable_frame_layout_item_rect) as Rect

            val mediaPlayerLayout = child.getTag() as? MixedContentItemLayout
            // 현재 보이는 뷰 영역과 겹치지 않는 차일드는 처리하지 않음
            if (!Rect.intersects(rect, visibleRect)) continue

            if (mediaPlayerLayout != null) {

                // With no requested index, a candidate replaces the current choice only when its
                // top is smaller, so the topmost qualifying item wins.
                if (selectedItemIndex == -1 && (closest.second == null || closest.first > rect.top)) {
                    //만약 화면에 노출된면적이 50%미만일 경우는 플레이 하지 않음.
                    val visibleHeight = Math.min(rect.bottom, visibleRect.bottom) - Math.max(rect.top, visibleRect.top)
                    val width = rect.bottom - rect.top
                    val percent = Math.ceil(visibleHeight.toDouble() / width.toDouble() * 100) // double 형변환

                    // 이미지가 50%이상 보이면 재생시킨다.
                    if ((percent >= 50) && !mediaPlayerLayout.isImageVisible) {
                        closest = Pair(rect.top, mediaPlayerLayout)
                    }
                } else if (selectedItemIndex == mediaPlayerLayout.mediaPosition) {
                    selectedItemIndex = -1
                    closest = Pair(rect.top, mediaPlayerLayout)
                    break
                }
            }
        }

        val layout = closest.second
        if (layout != null) {
            layout.playMedia()
        }
    }

    /**
     * 리스트뷰에 스크롤 리스너를 연결해 스크롤에 맞춰 자식 뷰와 비디오 재생을 갱신한다.
     */
    fun bindListView(container: ListView, onScrollListener: AbsListView.OnScrollListener?) {
        this.scrollListener = onScrollListener
        // This replaces any listener already set on the ListView and forwards every event to the
        // given listener first.
        container.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                scrollListener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)

                // Past list position 1 children are not detached or attached; their videos are
                // only paused.
                if (firstVisibleItem > 1) {
                    pauseVideos()
                } else {
                    detachInvisibleViews()
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                scrollListener?.onScrollStateChanged(view, scrollState)
                // Selection runs only when scrolling comes to rest.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    onScrollIdle()
                }
            }
        })
    }

    private fun onScrollIdle() {
        updateSelectedItem()
    }

    private fun detachInvisibleViews() {
        // getLocalVisibleRect returns false when this view is wholly off screen; then nothing is
        // detached or attached.
        if (adapter != null && getLocalVisibleRect(visibleRect)) {
            val adapterLocal = adapter
            if (adapterLocal != null) {
                // Iterates backwards because removing a child shifts the indices of those after
                // it.
                for (i in counterChildView() - 1 downTo 0) {
                    val child = counterIterator(i)
                    if (child == null) {
                        continue
                    }
                    // 보이는 뷰 영역과 겹치지 않는 자식 뷰는 제거
                    val rect = child.getTag(R.id.item_recyclable_frame_layout_item_rect) as Rect
                    if (!Rect.intersects(rect, visibleRect)) {
                        val mediaPlayerLayout = child.getTag() as? MixedContentItemLayout
                        if (mediaPlayerLayout != null) {
                            mediaPlayerLayout.releaseVideo()
                            mediaPlayerLayout.pauseMedia()
                        }
                        // Clearing the position lets attachVisibleViews attach it again once it
                        // scrolls back into view.
                        attachedPositions.remove(child.getTag(R.id.item_recyclable_frame_layout_fill_index) as Int)
                        recycledViews.offer(child)
                        removeViewInLayout(child)
                    }
                }
            }

            // Runs after detaching so freshly recycled views are available as convert views.
            attachVisibleViews()
        }
    }

    private fun pauseVideos() {
        if (adapter != null) {
            for (i in 0 until counterChildView()) {
                val child = counterIterator(i)
                if (child != null) {
                    val mediaPlayerLayout = child.getTag() as? MixedContentItemLayout
                    if (mediaPlayerLayout != null) {
                        // Only pauses; the full release happens in updateSelectedItem or on
                        // detach.
                        mediaPlayerLayout.videoPlayer?.pauseVideo()
                    }
                }
            }
        }
    }
    private fun counterChildView():Int{
        return getChildCount()
    }

    private fun counterIterator(i: Int): View?{
        return getChildAt(i)
    }
}
