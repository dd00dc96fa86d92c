/*
 * Lays out adapter views as a photo collage, using one of several fixed grid patterns chosen by
 * item count and by the adapter's width/height ratio. When the adapter reports a change,
 * AdapterDataObserver picks a pattern code in layoutMode, recycles and replaces the child views,
 * and requests layout. onMeasure then derives the content height from the width and that code,
 * builds a grid whose cells hold pixel rectangles, and measures each child to its cell. onLayout
 * places child i into cell i. The mode, the grid, the padding and the content size are shared
 * fields handed from step to step, so a measure pass must come before layout.
 */
package com.kakao.story.android.widget

import app.adapter.ArticleImageCollageAdapter
import android.content.Context
import android.content.res.TypedArray
import android.database.DataSetObserver
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.logging.AppLog
import app.resources.StyleableIds
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CollageLayout : ViewGroup {

    /**
     * Children whose view tag implements this are recycled by the observer just before all views
     * are removed.
     */
    interface Recyclable {
        fun recycle()
    }

    private var timehopLayout: Boolean = false
    /**
     * Gap in pixels between neighbouring cells, read from the first styled attribute; one gap is
     * subtracted per boundary when block sizes are computed.
     */
    var childDividerLength: Int
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    var pL: Int = 0
    var pR: Int = 0
    var pT: Int = 0
    var pB: Int = 0
    var contentsWidth: Int = 0
    var contentsHeight: Int = 0
    var blockW: Int = 0
    var blockH: Int = 0
    /**
     * Caps how many adapter items become children; like setTimehopLayout, a change takes effect
     * only on the adapter's next change notification.
     */
    private var maxChildCount: Int = 5

    var contentRect: Rect = Rect()

    // Layout mode: number of shown children * 10 + index of the matching ratio + 1; 1 means a single child
    private var layoutMode: Int = 21

    var useSquresFrame: Boolean = false

    /**
     * Splits the content area into grideWidth by grideHeight equal blocks; block sizes are fixed
     * at construction from contentsWidth, contentsHeight and childDividerLength, so those must
     * already hold this pass's values.
     */
    open inner class CollageGrid(grideWidth: Int, grideHeight: Int) {
        val cells: ArrayList<GridCell> = ArrayList()
        /**
         * Example: contentsWidth 600, divider 10 and three columns give (600 - 20) / 3 = 193; the
         * remainder lost to integer division is snapped away in GridCell.
         */
        val blockWidth: Int = (contentsWidth - childDividerLength * (grideWidth - 1)) / grideWidth

        /**
         * Turns an end-exclusive span of blocks into pixel edges offset by the left and top
         * padding, dropping one divider width after the last block.
         */
        open inner class GridCell(colStart: Int, rowStart: Int, colEnd: Int, rowEnd: Int) {
            var left: Int
            var right: Int
            var top: Int = 0
            var bottom: Int = 0

            init {
                left = pL + (blockWidth + childDividerLength) * colStart
                right = pL + (blockWidth + childDividerLength) * colEnd - childDividerLength
                top = pT + (blockHeight + childDividerLength) * rowStart
                bottom = pT + (blockHeight + childDividerLength) * rowEnd - childDividerLength
                // Snaps an edge lying within 2 pixels of the content size onto it: with 193-pixel
                // blocks and a divider of 10, a cell ending at column 3 gets right = 203 * 3 - 10
                // = 599, which becomes 600 when pL is 0.
                if (right > 0 && abs(right - contentsWidth) < 3) {
                    right = contentsWidth
                }
                if (bottom > 0 && abs(bottom - contentsHeight) < 3) {
                    bottom = contentsHeight
                }
            }
        }

        val blockHeight: Int = (contentsHeight - childDividerLength * (grideHeight - 1)) / grideHeight

        init {
            cells.clear()
        }

        open fun addCell(colStart: Int, rowStart: Int, colEnd: Int, rowEnd: Int) {
            cells.add(GridCell(colStart, rowStart, colEnd, rowEnd))
        }
    }

    private var grid: CollageGrid = CollageGrid(1, 1)

    // ---- constructors ----

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.collageLayout)
        childDividerLength = ta.getDimensionPixelSize(0, 0)
        ta.recycle()
    }

    // ---- adapter ----

    private var _adapter: BaseAdapter? = null
    private val observer = AdapterDataObserver()

    /**
     * The setter moves the observer from the old adapter to the new one, and the identity check
     * prevents registering it twice. Setting an adapter does not rebuild the children; that
     * happens on the adapter's next change notification.
     */
    var adapter: BaseAdapter?
        get() = _adapter
        set(value) {
            if (_adapter !== value) {
                _adapter?.unregisterDataSetObserver(observer)
                _adapter = value
                value?.registerDataSetObserver(observer)
            }
        }

    fun setMaxChild(maxChild: Int) {
        maxChildCount = maxChild
    }

    fun setTimehopLayout(timehop: Boolean) {
        timehopLayout = timehop
    }

    // ---- ViewGroup overrides ----

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // A mismatch is only logged; the loop still gives cell i to child i.
        if (grid.cells.size != childCount) {
            AppLog.error("Child count is not match item size")
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val cell = grid.cells[i]
            child.layout(cell.left, cell.top, cell.right, cell.bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // With no children, the size from super.onMeasure stands and the grid is left unchanged.
        if (childCount <= 0) return

        // Padding and content width are stored before any grid is built, because CollageGrid and
        // GridCell read these fields in their constructors.
        pL = paddingLeft
        pR = paddingRight
        pT = paddingTop
        pB = paddingBottom

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        contentsWidth = measuredWidth - pL - pR

        // Height follows from the width and the pattern only, and the height spec is ignored. For
        // width 600 and divider 10: mode 21 gives 300, mode 31 gives 590 * 2 / 3 = 393, mode 51
        // gives 500, timehop gives 450, and codes not listed give a square.
        contentsHeight = when {
            timehopLayout -> (contentsWidth * 0.75f).toInt()
            layoutMode == 1 -> {
                // For a single child, the adapter's ratio is clamped to 0.77..2.0 before dividing:
                // ratio 3 gives 600 / 2 = 300 and ratio 0.5 gives 600 / 0.77 = 779. Without a
                // ratio the box is square.
                val sizeRatio: Float =
                    (_adapter as? HasSizeRatio)?.getSizeRatio()?.value ?: 1.0f
                val bounded = min(sizeRatio, 2.0f)
                val capped = max(bounded, 0.77f)
                (contentsWidth / capped).toInt()
            }
            layoutMode == 21 -> (contentsWidth / 2)
            layoutMode == 31 -> ((contentsWidth - childDividerLength) * 2 / 3)
            layoutMode == 51 -> contentsWidth * 5 / 6
            else -> contentsWidth
        }

        measuredHeight = contentsHeight + pT + pB

        // Build grid layout based on layoutMode
        when (layoutMode) {
            21 -> {
                grid = CollageGrid(2, 1)
                grid.addCell(0, 0, 1, 1)
                grid.addCell(1, 0, 2, 1)
            }
            22 -> {
                grid = CollageGrid(2, 1)
                grid.addCell(0, 0, 1, 1)
                grid.addCell(1, 0, 2, 1)
            }
            23 -> {
                grid = CollageGrid(1, 2)
                grid.addCell(0, 0, 1, 1)
                grid.addCell(0, 1, 1, 2)
            }
            31 -> {
                // Timehop cells are given in pixels. With width 600 the height is 450, blockHeight
                // is (450 - 10) / 2 = 220 and midPoint is 380. The left cell is 380 by 450, and
                // the right column splits into cells 220 and 230 high.
                if (timehopLayout) {
                    grid = FeaturedCollageGrid()
                    val halfSize = grid.blockHeight
                    val midPoint = contentsWidth - halfSize
                    grid.addCell(0, 0, midPoint, contentsHeight)
                    grid.addCell(midPoint, 0, contentsWidth, halfSize)
                    grid.addCell(midPoint, halfSize, contentsWidth, contentsHeight)
                } else {
                    grid = CollageGrid(3, 2)
                    grid.addCell(0, 0, 2, 2)
                    grid.addCell(2, 0, 3, 1)
                    grid.addCell(2, 1, 3, 2)
                }
            }
            32 -> {
                grid = CollageGrid(3, 2)
                grid.addCell(0, 0, 2, 2)
                grid.addCell(2, 0, 3, 1)
                grid.addCell(2, 1, 3, 2)
            }
            33 -> {
                grid = CollageGrid(2, 2)
                grid.addCell(0, 0, 2, 1)
                grid.addCell(0, 1, 1, 2)
                grid.addCell(1, 1, 2, 2)
            }
            41 -> {
                grid = CollageGrid(2, 2)
                grid.addCell(0, 0, 1, 1)
                grid.addCell(1, 0, 2, 1)
                grid.addCell(0, 1, 1, 2)
                grid.addCell(1, 1, 2, 2)
            }
            42 -> {
                grid = CollageGrid(3, 3)
                grid.addCell(0, 0, 2, 3)
                grid.addCell(2, 0, 3, 1)
                grid.addCell(2, 1, 3, 2)
                grid.addCell(2, 2, 3, 3)
            }
            43 -> {
                grid = CollageGrid(3, 3)
                grid.addCell(0, 0, 3, 2)
                grid.addCell(0, 2, 1, 3)
                grid.addCell(1, 2, 2, 3)
                grid.addCell(2, 2, 3, 3)
            }
            51 -> {
                grid = CollageGrid(6, 5)
                grid.addCell(0, 0, 3, 3)
                grid.addCell(3, 0, 6, 3)
                grid.addCell(0, 3, 2, 5)
                grid.addCell(2, 3, 4, 5)
                grid.addCell(4, 3, 6, 5)
            }
            52 -> {
                grid = CollageGrid(3, 6)
                grid.addCell(0, 0, 2, 3)
                grid.addCell(0, 3, 2, 6)
                grid.addCell(2, 0, 3, 2)
                grid.addCell(2, 2, 3, 4)
                grid.addCell(2, 4, 3, 6)
            }
            53 -> {
                grid = CollageGrid(6, 3)
                grid.addCell(0, 0, 3, 2)
                grid.addCell(3, 0, 6, 2)
                grid.addCell(0, 2, 2, 3)
                grid.addCell(2, 2, 4, 3)
                grid.addCell(4, 2, 6, 3)
            }
            54 -> {
                grid = CollageGrid(3, 3)
                grid.addCell(0, 0, 2, 2)
                grid.addCell(2, 0, 3, 1)
                grid.addCell(2, 1, 3, 2)
                grid.addCell(0, 2, 1, 3)
                grid.addCell(1, 2, 3, 3)
            }
            1 -> {
                grid = CollageGrid(1, 1)
                grid.addCell(0, 0, 1, 1)
            }
        }

        // Measure all children
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val cell = grid.cells[i]
            // Each child is measured to exactly its cell's width and height.
            child.measure(
                MeasureSpec.makeMeasureSpec(abs(cell.right - cell.left), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(abs(cell.bottom - cell.top), MeasureSpec.EXACTLY)
            )
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    // ---- SizeRatio ----

    /**
     * Width/height ratio provided by adapters implementing [HasSizeRatio].
     */
    class SizeRatio(width: Int, height: Int) {
        /**
         * A height of 0 gives infinity, which the observer treats as wide and the single-child
         * sizing caps at 2.
         */
        val value: Float = width.toFloat() / height.toFloat()
    }

    /**
     * Lets the adapter supply the ratio used both to pick a pattern and to size a single child;
     * getPatternCount replaces the item count only in the choice between 51 and 54.
     */
    interface HasSizeRatio {
        fun getSizeRatio(): SizeRatio
        fun getPatternCount(): Int
    }

    // ---- AdapterDataObserver ----

    inner class AdapterDataObserver : DataSetObserver() {
        /**
         * Recomputes layoutMode first, because the mode limits how many views are added and is
         * handed to the adapter before any getView call.
         */
        override fun onChanged() {
            super.onChanged()

            // Timehop uses only codes 1, 21 and 31, chosen by raw item count; a missing adapter
            // counts as one item.
            if (timehopLayout) {
                val count = _adapter?.count ?: 1
                layoutMode = when (count) {
                    1 -> 1
                    2 -> 21
                    else -> 31
                }
            } else {
                var count = _adapter?.count ?: 1

                // One item, or a cap of one, yields the single-cell mode 1.
                if (count != 1 && maxChildCount != 1) {
                    var sizeRatio = 1f

                    (_adapter as? HasSizeRatio)?.let {
                        sizeRatio = it.getSizeRatio().value
                        count = it.getPatternCount()
                    }

                    // Patterns follow the number actually shown: eight items with a cap of 5 use
                    // the five-child table and tens digit 5. An empty adapter gives 0 here, the
                    // five-child table and tens digit 0.
                    val effectiveCount = min(maxChildCount, _adapter?.count ?: 1)
                    val ratios = when (effectiveCount) {
                        2 -> TWO_CHILD_RATIOS
                        3 -> THREE_CHILD_RATIOS
                        4 -> FOUR_CHILD_RATIOS
                        else -> FIVE_CHILD_RATIOS
                    }

                    val indexCombine = min(5, effectiveCount) * 10

                    // First ratio in the same class (tall, square or wide) as the adapter's ratio
                    var index = ratios.indexOfFirst { ratio ->
                        when {
                            ratio <= 0.9f -> sizeRatio <= 0.9f
                            ratio >= 1.1f -> sizeRatio >= 1.1f
                            else -> sizeRatio > 0.9f && sizeRatio < 1.1f
                        }
                    }
                    if (index < 0) {
                        index = 0
                    }
                    val currentLayoutMode = indexCombine + index + 1

                    layoutMode = currentLayoutMode
                    // The repeated 1.0 at index 3 of the five-child table is never the first
                    // match, so code 54 comes only from this swap: a square five-item set whose
                    // count is exactly 5 uses 54 instead of 51.
                    if (currentLayoutMode == 51 && count == 5) {
                        layoutMode = 54
                    } else if (currentLayoutMode == 54 && count > 5) {
                        layoutMode = 51
                    }
                } else {
                    layoutMode = 1
                }
            }

            // Update adapter layout mode
            (_adapter as? ArticleImageCollageAdapter)?.let {
                it.layoutMode = layoutMode
            }

            // Clean up recyclable children
            for (i in 0 until childCount) {
                // Old children are released through their Recyclable tags before being detached,
                // because getView below is passed no convertView and never reuses them.
                val child = getChildAt(i)
                val tag = child.tag
                if (tag is Recyclable) {
                    tag.recycle()
                }
            }

            removeAllViews()

            val adapter = _adapter

            // Add new views from adapter
            if (adapter != null) {
                // Adds at most maxChildCount views, and no more than the grid of layoutMode has cells.
                val itemCount = min(
                    min(adapter.count, maxChildCount),
                    if (layoutMode < 10) layoutMode else layoutMode / 10
                )
                // Example: seven items, a cap of 5 and mode 54 give min(5, 5) = 5 children; mode 1
                // gives one.
                for (i in 0 until itemCount) {
                    val view = adapter.getView(i, null, this@CollageLayout)
                    addView(view)
                }
            }

            requestLayout()
        }

        /**
         * Invalidation only re-measures; layoutMode and the children are kept.
         */
        override fun onInvalidated() {
            super.onInvalidated()
            requestLayout()
        }
    }

    // Grid whose cells are given in pixels instead of grid blocks
    inner class FeaturedCollageGrid : CollageGrid(3, 2) {
        /**
         * Takes pixel offsets from the content origin instead of block indices, while keeping the
         * 3-by-2 block sizes that the timehop branch reads.
         */
        override fun addCell(colStart: Int, rowStart: Int, colEnd: Int, rowEnd: Int) {
            cells.add(FeaturedGridCell(colStart, rowStart, colEnd, rowEnd))
        }

        inner class FeaturedGridCell(colStart: Int, rowStart: Int, colEnd: Int, rowEnd: Int)
            : GridCell(colStart, rowStart, colEnd, rowEnd) {
            init {
                // The base GridCell init has already run its block arithmetic; these assignments
                // overwrite those edges with padded pixel positions.
                left = pL + colStart
                right = pL + colEnd
                top = pT + rowStart
                bottom = pT + rowEnd
                if (right > 0 && abs(right - contentsWidth) < 3) {
                    right = contentsWidth
                }
                if (bottom > 0 && abs(bottom - contentsHeight) < 3) {
                    bottom = contentsHeight
                }
            }
        }
    }

    /**
     * Each table lists a square, a tall and a wide candidate in the order the observer's search
     * scans them; the position of the first match plus one becomes the last digit of layoutMode.
     */
    companion object {
        // Candidate width/height ratios, by number of shown children
        @JvmField
        val TWO_CHILD_RATIOS = floatArrayOf(1.0f, 0.5f, 2.0f)

        @JvmField
        val THREE_CHILD_RATIOS = floatArrayOf(1.0f, 0.67f, 2.0f)

        @JvmField
        val FOUR_CHILD_RATIOS = floatArrayOf(1.0f, 0.67f, 2.0f)

        @JvmField
        val FIVE_CHILD_RATIOS = floatArrayOf(1.0f, 1.5f, 0.67f, 1.0f)
    }
}
