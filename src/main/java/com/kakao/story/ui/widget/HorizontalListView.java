/*
 * Scrolling is done through layout. Drags, flings and scrollTo move nextX or start the Scroller,
 * then request a layout. onLayout clamps nextX to 0..maxX, turns its distance from currentX into
 * dx, and detaches the children that dx moves out of the strip. It then asks the adapter for views
 * to cover the gaps at both ends and places the children in a row from displayOffset. While the
 * Scroller is still running, each layout posts another one. The adapter positions of the first and
 * last attached children map child indices to positions, and maxX stays unbounded until the last
 * item has been attached.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A list that lays its adapter's items out side by side and scrolls them horizontally: only the
 * items in view are attached, the ones scrolled out are kept for reuse as convert views. Drags
 * scroll it, flings keep it moving, a tap reports the item under the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Told only when the state changes, since setScrollState ignores repeats.
     */
    public interface OnScrollStateChangedListener {

        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    public GestureDetector gestureDetector;

    protected ListAdapter adapter;
    protected Scroller scroller;

    /** Scroll offset in pixels of the left edge of the first item, and where the next layout moves it. */
    protected int currentX;
    protected int nextX;
    /**
     * Largest scroll offset; unbounded until fillListRight attaches the last item, and 0 for an
     * empty adapter.
     */
    private int maxX = Integer.MAX_VALUE;

    /** Left edge of the leftmost attached child, relative to the padding. */
    private int displayOffset;
    /**
     * Adapter positions of the first and last attached children; both are -1 while none is
     * attached.
     */
    private int leftViewAdapterIndex = -1;
    private int rightViewAdapterIndex = -1;
    /**
     * Set by setSelection and by taps; scrolling leaves it unchanged.
     */
    private int selectedPosition = INVALID_POSITION;
    /**
     * Set by the observer and acted on in the next onLayout.
     */
    private boolean dataChanged = false;

    /**
     * Detached item views, handed back to the adapter as convert views.
     */
    private final Queue<View> removedViewQueue = new ArrayDeque<>();
    private final Rect hitRect = new Rect();

    private OnScrollStateChangedListener onScrollStateChangedListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A content change keeps the scroll offset; onLayout rebuilds the children around it.
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data scrolls back to the start.
            reset();
        }
    };

    /**
     * Posted from onLayout while the Scroller runs, so the animation advances one layout at a
     * time.
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        setOnTouchListener(new HorizontalListViewTouchListener(this));
        setClickable(true);
        initState();
    }

    private void initState() {
        leftViewAdapterIndex = -1;
        rightViewAdapterIndex = -1;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        // The end of the content must be found again, so the bound goes back to unbounded.
        maxX = Integer.MAX_VALUE;
    }

    /** Drops every item view and scrolls back to the first item. */
    public void reset() {
        initState();
        // Stops a running fling so it cannot move the emptied list.
        scroller.forceFinished(true);
        // Old views are dropped rather than queued, and the queue is emptied, so none of them come
        // back as convert views.
        removeAllViewsInLayout();
        removedViewQueue.clear();
        requestLayout();
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.onScrollStateChangedListener = listener;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState newState) {
        if (scrollState != newState) {
            scrollState = newState;
            if (onScrollStateChangedListener != null) {
                onScrollStateChangedListener.onScrollStateChanged(newState);
            }
        }
    }

    public int getCurrentX() {
        return currentX;
    }

    /** Scrolls so that the content offset x lies at the left edge. */
    public void scrollTo(int x) {
        // Animates from nextX with the Scroller's default duration; onLayout reads the animation
        // and clamps the target to 0..maxX. From a nextX of 300, scrollTo(100) starts a scroll of
        // -200.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one before the reset.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        if (selectedPosition == INVALID_POSITION || leftViewAdapterIndex < 0) {
            return null;
        }
        // Maps the position to a child index: position 7 selected with the first child at position
        // 5 gives child 2. getChildAt returns null when that position is not attached.
        return getChildAt(selectedPosition - leftViewAdapterIndex);
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Returns 0 when nothing is attached.
        return leftViewAdapterIndex < 0 ? 0 : leftViewAdapterIndex;
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns -1 when nothing is attached.
        return rightViewAdapterIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && adapter != null && adapter.getCount() > 0) {
            // A wrap_content list is as high as its first item.
            View child = adapter.getView(0, removedViewQueue.poll(), this);
            measureChild(child, heightMeasureSpec);
            // The measuring view goes back to the queue to be reused as a convert view.
            removedViewQueue.offer(child);
            // Example: item 0 measures 120px with 8px of padding above and below, giving 136;
            // under an AT_MOST limit of 100 the list is 100 high.
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureChild(View child, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        // Items with no fixed width take their natural width.
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int available = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        int heightSpec;
        // Fixed heights are exact. match_parent fills the padded height only under an exact spec,
        // and an unspecified spec stays unspecified. Anything else is capped at the padded height.
        if (params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds from scratch after a data change but restores the old offset as the target, so
        // the list stays where it was.
        if (dataChanged) {
            int oldX = currentX;
            initState();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        // Advances a running scroll or fling and takes its current offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also stops the Scroller, so a fling ends at either bound.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // Negative when scrolling forward: a currentX of 200 and a nextX of 230 give a dx of -30,
        // moving every child 30px left.
        int dx = currentX - nextX;
        // Order matters: removal and filling use the children's positions from the last layout
        // plus dx, and positionItems then applies dx to displayOffset.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // Another layout is posted until the Scroller finishes; a finished fling then reports
        // idle.
        if (!scroller.isFinished()) {
            post(layoutRunnable);
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A viewPos of -1 appends and 0 prepends; adding in layout does not request another
        // layout.
        addViewInLayout(child, viewPos, params, true);
        // Items are measured against the list's full height as an exact spec; measureChild removes
        // the padding.
        measureChild(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
    }

    private void fillList(int dx) {
        // Edges are measured from the left padding using the last layout's positions; with no
        // children both start at 0.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight() - getPaddingLeft();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft() - getPaddingLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Filling runs to the view's right edge, padding included.
        int visibleWidth = getWidth() - getPaddingLeft();
        // The right padding is the part of the strip that the last item may scroll past.
        int scrollWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        while (rightEdge + dx < visibleWidth && rightViewAdapterIndex + 1 < adapter.getCount()) {
            rightViewAdapterIndex++;
            // The first item attached to an empty list is also the leftmost.
            if (leftViewAdapterIndex < 0) {
                leftViewAdapterIndex = rightViewAdapterIndex;
            }
            View child = adapter.getView(rightViewAdapterIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewAdapterIndex == adapter.getCount() - 1) {
                // Example: a currentX of 0, the last item's right edge at 900 and a 400px padded
                // width give a maxX of 500; content narrower than the strip gives 0.
                maxX = Math.max(0, currentX + rightEdge - scrollWidth);
            }
        }
        if (adapter.getCount() == 0) {
            maxX = 0;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Prepends while the leftmost edge, once shifted by dx, would lie inside the strip and an
        // earlier item exists. displayOffset moves left by each width so positionItems starts at
        // the new first child.
        while (leftEdge + dx > 0 && leftViewAdapterIndex >= 1) {
            leftViewAdapterIndex--;
            View child = adapter.getView(leftViewAdapterIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge, shifted by dx, is at or left of the padding is fully out;
        // adding its width to displayOffset keeps the remaining children in place.
        while (child != null && child.getRight() - getPaddingLeft() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewAdapterIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A child whose shifted left edge is at or past the view's right edge is out on that side.
        while (child != null && child.getLeft() - getPaddingLeft() + dx >= getWidth() - getPaddingLeft()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewAdapterIndex--;
            child = getChildAt(getChildCount() - 1);
        }
        if (getChildCount() == 0) {
            leftViewAdapterIndex = rightViewAdapterIndex = -1;
            displayOffset = 0;
        }
    }

    private void positionItems(int dx) {
        // Children sit edge to edge at their measured widths, all top-aligned to the padding.
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = getPaddingLeft() + displayOffset;
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when the gesture detector let the event pass: a drag that ends without a fling.
        int action = event.getActionMasked();
        // Idle is reported here only when the Scroller is not moving; a fling in progress reports
        // idle from onLayout when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return super.onTouchEvent(event);
    }

    private int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            // Hit rects are in this view's coordinates, so the touch's x and y are compared
            // directly. The first child that contains the point wins, and -1 means none does.
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching stops a running fling, so a finger catches the list.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps an enclosing scrolling parent from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            // distanceX is positive when the finger moves left, which raises nextX and brings
            // later items in.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward fling scrolls forward. While maxX is
            // unknown, the fling may go at most one view width past nextX: from 1000 on a 400px
            // view, up to 1400.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX == Integer.MAX_VALUE ? nextX + getWidth() : maxX, 0, 0);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            if (index < 0) {
                return false;
            }
            View child = getChildAt(index);
            // The child index plus the first attached position gives the adapter position.
            int position = leftViewAdapterIndex + index;
            long id = adapter.getItemId(position);
            selectedPosition = position;
            OnItemSelectedListener selectedListener = getOnItemSelectedListener();
            if (selectedListener != null) {
                selectedListener.onItemSelected(HorizontalListView.this, child, position, id);
            }
            OnItemClickListener clickListener = getOnItemClickListener();
            if (clickListener != null) {
                // The click sound plays only when a click listener is set.
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                clickListener.onItemClick(HorizontalListView.this, child, position, id);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            OnItemLongClickListener longClickListener = getOnItemLongClickListener();
            // Reported only when the press lands on a child and a listener is set.
            if (index >= 0 && longClickListener != null) {
                int position = leftViewAdapterIndex + index;
                longClickListener.onItemLongClick(HorizontalListView.this, getChildAt(index), position, adapter.getItemId(position));
            }
        }
    }
}
