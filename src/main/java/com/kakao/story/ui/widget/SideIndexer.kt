/*
 * Draws a vertical strip of section titles beside a RecyclerView and scrolls the list to the
 * section under the finger. Sections come from sectionIndexer and are cached in a SparseArray
 * keyed by section index. refreshSections rebuilds that cache when the adapter reports a change or
 * the view is measured, and drops titles when rows don't fit. onLayout turns the cache into one
 * child per entry, so handleTouchAt can map a touched child straight back to a section. It then
 * shows the title in a floating preview that exists only while the view is attached.
 */
package com.kakao.story.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

class SideIndexer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface Indexable {
        fun getTitle(): String?
    }

    /**
     * Keys are positions in sectionIndexer.sections and may have gaps after trimming, while the
     * SparseArray's own index stays in step with the child views.
     */
    private val sections: SparseArray<Indexable>
    var previewText: TextView? = null
    private val toastHolder: FloatingPopupWindow
    var sectionIndexer: SectionIndexer? = null
    /**
     * Despite the name it watches adapter data, and only onChanged is overridden, so other
     * notifications such as item inserts leave the sections unchanged.
     */
    @JvmField val scrollListener: RecyclerView.AdapterDataObserver
    var recyclerView: RecyclerView? = null
    /**
     * 14.5dp in whole pixels, truncated; at density 2 this is 29. Rows are placed and counted in
     * these units.
     */
    private val itemHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        14.5f,
        resources.displayMetrics
    )
        .toInt()
    private val fadeInAnimation: Animation
    @JvmField val hideTimer: FadeOutRunnable
    /**
     * The width spec from the latest onMeasure, reused by measureChild; it starts at 0.
     */
    var widthMeasureSpec = 0

    init {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_short)
        sections = SparseArray()
        toastHolder = FloatingPopupWindow()
        scrollListener = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                refreshSections()
                invalidate()
            }
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        hideTimer = FadeOutRunnable(700L, this)
    }

    private val dummyChildView: View
        private get() {
            val tv = TextView(context)
            tv.setIncludeFontPadding(false)
            tv.gravity = Gravity.CENTER
            tv.text = "M"
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tv.setTextColor(Color.WHITE)
            return tv
        }

    /**
     * Children built in onLayout have no LayoutParams yet, so LinearLayout's vertical defaults
     * apply. Their WRAP_CONTENT height is not positive and yields an UNSPECIFIED height spec,
     * while the width follows the stored spec less horizontal padding.
     */
    fun measureChild(child: View) {
        var lp = child.layoutParams
        if (lp !is LayoutParams) {
            lp = generateDefaultLayoutParams()
        }
        val childWidthSpec: Int
        childWidthSpec = getChildMeasureSpec(
            widthMeasureSpec,
            paddingLeft + paddingRight,
            lp.width
        )
        val lpHeight = lp.height
        val childHeightSpec: Int
        childHeightSpec = if (lpHeight > 0) {
            MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
        child.measure(childWidthSpec, childHeightSpec)
    }

    fun refreshSections() {
        // Requires sectionIndexer to be set and its sections to be Indexable; the cache is always
        // refilled in full before any trimming.
        val sectionsObjects = sectionIndexer!!.sections as Array<Indexable>
        val max = sections
        sections.clear()
        val length = sectionsObjects.size
        for (i in 0 until length) {
            max.put(i, sectionsObjects[i])
        }
        // With no measured height yet every section is kept; onMeasure calls back here once a
        // height is set.
        val availableHeight = measuredHeight
        if (availableHeight == 0) {
            return
        }
        val max_count = (availableHeight - paddingTop - paddingBottom) / itemHeight
        if (sectionsObjects.size <= max_count) {
            return
        }
        // Not enough room: drop sections whose title is not in the side_indexer list
        val stringArray = resources.getStringArray(R.array.side_indexer)
        val opening = LinkedList<String>()
        Collections.addAll(opening, *Arrays.copyOf(stringArray, stringArray.size))
        run {
            // Walking from the last entry down keeps lower indices valid as entries are deleted,
            // and the loop stops once the count fits. E.g. 40 sections with room for 20: titles
            // missing from the resource list go, last first, until 20 remain; if fewer than 20 are
            // missing, the rest stay and the strip still overflows.
            var i = max.size() - 1
            while (i >= 0 && max.size() > max_count) {
                if (!opening.contains(max.valueAt(i).getTitle())) {
                    max.delete(max.keyAt(i))
                }
                --i
            }
        }
    }

    fun handleTouchAt(event: MotionEvent) {
        val x = event.x.toInt()
        val y = event.y.toInt()
        var foundIndex = -1
        val visibleRect = Rect()
        run {
            var i = childCount - 1
            while (-1 < i) {
                val childView = getChildAt(i)
                // GONE placeholders from onLayout are skipped, so a touch never lands on a section
                // without a title.
                if (childView.visibility != View.VISIBLE) {
                    --i
                    continue
                }
                childView.getHitRect(visibleRect)
                // Only y matters here: the tested point uses the rect's own left edge, so any x
                // across the strip hits the row.
                if (visibleRect.contains(visibleRect.left, y)) {
                    foundIndex = i
                    break
                }
                --i
            }
        }
        if (foundIndex == -1) return
        // Child index equals the SparseArray index because onLayout adds exactly one child per
        // entry, in order; keyAt then gives the original section index.
        val sectionIndex = sections.keyAt(foundIndex)
        val itemPositionForSection = sectionIndexer!!.getPositionForSection(sectionIndex)
        val layoutManager =
            if (recyclerView != null) recyclerView!!.layoutManager else null
        val lm = if (layoutManager is LinearLayoutManager) layoutManager else null
        // Scrolls only with a LinearLayoutManager, putting the section's first item at the top
        // with no offset.
        lm?.scrollToPositionWithOffset(itemPositionForSection, 0)
        var toastVisibility = View.VISIBLE
        if (sections.size() > 0) {
            val title = sections.valueAt(foundIndex).getTitle()
            if (title != null) {
                if (previewText != null) {
                    previewText!!.text = title
                }
            } else {
                toastVisibility = GONE
            }
        } else {
            visibility = GONE
            toastVisibility = GONE
        }
        toastHolder.view.visibility = toastVisibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        toastHolder.onAttached(context)
        // The preview exists only while the view is attached; the popup's view must be a TextView.
        previewText = toastHolder.view as TextView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        toastHolder.onDetached()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        removeAllViewsInLayout()
        val keyCount = sections.size()
        val paddingTop = paddingTop
        val availableHeight = height - paddingTop - paddingBottom
        // Spare height is split into keyCount + 1 equal gaps around the rows. E.g. 400 px free and
        // 10 rows of 29 px give (400 - 290) / 11 = 10, so the first row starts 10 px below the
        // padding and each later row 39 px lower; gaps turn negative when the rows need more than
        // the space.
        val gaps = (availableHeight - keyCount * itemHeight) / (keyCount + 1)
        var currentY = paddingTop + gaps
        for (i in 0 until sections.size()) {
            val sectionChar = sections.valueAt(i)
            val v = if (sectionChar.getTitle() != null) {
                val tv = TextView(context)
                tv.setIncludeFontPadding(false)
                tv.gravity = Gravity.CENTER
                tv.text = sectionChar.getTitle()
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tv.setTextColor(Color.WHITE)
                tv
            } else {
                null
            }
            if (v != null) {
                measureChild(v)
                val w = v.measuredWidth
                val h = itemHeight
                val startX = (measuredWidth - w) / 2
                val startY = currentY
                val endX = startX + w
                val endY = startY + h
                addViewInLayout(
                    v,
                    i,
                    LayoutParams(LayoutParams.WRAP_CONTENT, h),
                    true
                )
                v.layout(startX, startY, endX, endY)
                currentY += itemHeight + gaps
            } else {
                // A hidden placeholder keeps child indices in step with section indices.
                val placeholder = View(context)
                placeholder.visibility = View.GONE
                addViewInLayout(placeholder, i, LayoutParams(0, 0), true)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentLayout = parent as View
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Row capacity comes from the parent's height, not from this view's own spec. Before the
        // parent's first layout that height is 0, so the spec's limit is used instead.
        val parentHeight = if (parentLayout.height != 0) parentLayout.height
            else if (heightMode == MeasureSpec.AT_MOST) heightSize else Int.MAX_VALUE
        val layoutHeight = parentHeight - paddingTop - paddingBottom
        val max_count = layoutHeight / itemHeight
        // Width for a non-exact spec is that of a single "M" row plus padding, but never less than
        // the background's minimum width.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            val dummyView = dummyChildView
            measureChild(dummyView)
            widthSize = max(dummyView.measuredWidth + paddingLeft + paddingRight, background.minimumWidth)
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // Height for a non-exact spec fits every cached section up to max_count rows; e.g.
            // padding 0, 12 sections and room for 10 rows of 29 px give 290.
            heightSize =
                paddingTop + paddingBottom + min(sections.size(), max_count) * itemHeight
        }
        setMeasuredDimension(widthSize, heightSize)
        // Both steps come after setMeasuredDimension, so the trim in refreshSections sees this
        // pass's measured height.
        this.widthMeasureSpec = widthMeasureSpec
        refreshSections()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down and move both call skip on hideTimer and re-resolve the section under the
                // finger, so dragging scrubs through the sections.
                hideTimer.skip()
                handleTouchAt(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                hideTimer.skip()
                handleTouchAt(event)
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // On release or cancel the preview hides at once and hideTimer runs.
                toastHolder.view.visibility = GONE
                hideTimer.execute()
                return true
            }
        }
        return false
    }

    override fun setVisibility(visibility: Int) {
        // Requests that change nothing, or that arrive with no cached sections, are ignored, so an
        // empty indexer never becomes visible through this call.
        if (getVisibility() == visibility) return
        if (sections.size() == 0) return
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            startAnimation(fadeInAnimation)
            hideTimer.execute()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
