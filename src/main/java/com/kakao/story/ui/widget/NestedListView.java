/*
 * Single-column adapter view that lays out items from precomputed rectangles and creates views
 * only for the items currently on screen, driven by the scroll events of an outer ListView.
 * Measuring fills the adapter's itemRects once and sets this view's height to the total content
 * height. After setListView, each scroll of the outer list near its top recycles children that
 * left the screen and places newly visible ones, reusing detached views through a queue. When
 * scrolling stops, the child closest to the screen center is found and a handler message reveals
 * and fades in the image-search buttons.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.kakao.story.R;
import app.resources.StyleableIds;
import com.kakao.story.data.model.Hardware;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class NestedListView extends AdapterView<NestedListAdapter> {
    /**
     * Current adapter; it also owns itemRects, the per-position rectangles that computeLayout
     * fills and placeViews reads.
     */
    NestedListAdapter adapter;
    /**
     * Exact-width spec for children, rebuilt from columnWidth in every onMeasure.
     */
    int widthMeasureSpec;
    /**
     * Padding values are captured once in readAttributes, so later setPadding calls do not move
     * the rectangles built from them.
     */
    int paddingTopValue;
    int paddingLeftValue;
    /**
     * Total height of all items plus the spacing between them; computeLayout sets it and onMeasure
     * reports it.
     */
    int contentHeight;
    int columnWidth;
    int itemSpacing;

    private Rect visibleRect;
    /**
     * Positions that currently have a child view, keyed and valued by the same index; placeViews
     * skips any position present here.
     */
    private HashMap<Integer, Integer> placedPositions;
    /**
     * Detached children waiting to be handed back to the adapter as convertView.
     */
    private Queue<View> recycledViews;

    /**
     * Set to false when an adapter is attached and to true once the handler has faded in a search
     * button.
     */
    public boolean adapterReady = false;
    Handler handler;

    /**
     * Message code for the reveal of the search buttons; autoScrollToCenter posts it and a touch
     * scroll removes it.
     */
    private final int loadMessageWhat = 100;
    private final int zeroValue = 0;
    private final int fadeDuration = 300;
    public ListView listView;
    public boolean autoScroll = false;
    private int actionBarHeight = 0;

    //region Init
    public NestedListView(Context context) {
        super(context);

        placedPositions = new HashMap<Integer, Integer>();
        recycledViews = new LinkedList<View>();

        // Runs on the thread that built the view. For the reveal message it walks every child. A
        // search layout that is GONE ends the whole pass at that child, and one that is not GONE
        // is made visible. Each search button found is faded in over fadeDuration. The message
        // object is only checked for null; it does not pick which child is handled.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                if (msg.what == loadMessageWhat && msg.obj != null && getContext() != null) {
                    Object obj = msg.obj;

                    for(int i=0; i<getChildCount(); i++) {
                        View listItem = getChildAt(i);

                        if (listItem != null) {
                            View layoutSearch = listItem.findViewById(R.id.ll_image_search_layout);
                            if (layoutSearch != null) {
                                if(layoutSearch.getVisibility() == GONE) {
                                    // Returns from handleMessage, so children after this one are
                                    // not processed in this pass.
                                    return;
                                }

                                layoutSearch.setVisibility(View.VISIBLE);
                            }

                            View image = listItem.findViewById(R.id.iv_image_search_btn);
                            if(image != null) {
                                // The button's tag must hold the item position as an Integer for
                                // this unboxing to work.
                                int index = (Integer) image.getTag();
                                getAdapter().getItem(index);

                                NestedListView.this.adapterReady = true;

                                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(fadeDuration);
                                image.startAnimation(animation);
                            }
                        }
                    }
                }
            }
        };

        readAttributes(null);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        placedPositions = new HashMap<Integer, Integer>();
        recycledViews = new LinkedList<View>();

        // Same reveal handler as in the one-argument constructor.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                if (msg.what == loadMessageWhat && msg.obj != null && getContext() != null) {
                    Object obj = msg.obj;

                    for(int i=0; i<getChildCount(); i++) {
                        View listItem = getChildAt(i);

                        if (listItem != null) {
                            View layoutSearch = listItem.findViewById(R.id.ll_image_search_layout);
                            if (layoutSearch != null) {
                                if(layoutSearch.getVisibility() == GONE) {
                                    return;
                                }

                                layoutSearch.setVisibility(View.VISIBLE);
                            }

                            View image = listItem.findViewById(R.id.iv_image_search_btn);
                            if(image != null) {
                                int index = (Integer) image.getTag();
                                getAdapter().getItem(index);

                                NestedListView.this.adapterReady = true;

                                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(fadeDuration);
                                image.startAnimation(animation);
                            }
                        }
                    }
                }
            }
        };

        readAttributes(attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        placedPositions = new HashMap<Integer, Integer>();
        recycledViews = new LinkedList<View>();

        // Same reveal handler as in the one-argument constructor.
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                if (msg.what == loadMessageWhat && msg.obj != null && getContext() != null) {
                    Object obj = msg.obj;

                    for(int i=0; i<getChildCount(); i++) {
                        View listItem = getChildAt(i);

                        if (listItem != null) {
                            View layoutSearch = listItem.findViewById(R.id.ll_image_search_layout);
                            if (layoutSearch != null) {
                                if(layoutSearch.getVisibility() == GONE) {
                                    return;
                                }

                                layoutSearch.setVisibility(View.VISIBLE);
                            }

                            View image = listItem.findViewById(R.id.iv_image_search_btn);
                            if(image != null) {
                                int index = (Integer) image.getTag();
                                getAdapter().getItem(index);

                                NestedListView.this.adapterReady = true;

                                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(fadeDuration);
                                image.startAnimation(animation);
                            }
                        }
                    }
                }
            }
        };

        readAttributes(attrs);
    }

    /**
     * Reads the item spacing from the first entry of the styleable, or uses 0 when no attributes
     * are given, then resets the layout fields.
     */
    private void readAttributes(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray tta = getContext().obtainStyledAttributes(attrs, StyleableIds.NESTED_LIST_VIEW);
            itemSpacing = tta.getDimensionPixelSize(0, zeroValue);
            tta.recycle();
        }
        else {
            itemSpacing = 0;
        }

        visibleRect = new Rect();
        paddingLeftValue = getPaddingLeft();
        paddingTopValue = getPaddingTop();
        contentHeight = 0;

        //actionBarHeight 를 구한다.
        actionBarHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.actionbar_height);

    }
    //endregion

    //region defined method
    public final void setListView(final ListView listView, final AbsListView.OnScrollListener scrollListener) {
        // Wraps the caller's scroll listener. Every callback is forwarded to it first and then
        // handled here; setting this wrapper replaces whatever scroll listener the outer list had.
        this.listView = listView;

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }

                // Without computed rectangles there is nothing to place, and the adapter does not
                // receive the scroll state either.
                if(adapter == null || adapter.itemRects == null || adapter.itemRects.size() <= 0) {
                    return;
                }

                if(adapter != null && getAdapter() != null) {
                    getAdapter().setScrollState(scrollState);
                }

                // 리스트뷰가 스크롤이 멈춰있는 상태
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Idle: schedule the reveal of the search button on the child nearest the
                    // screen center.
                    autoScrollToCenter();
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // 화면 이동할 때는 이미지 검색 버튼을 Hide
                    handler.removeMessages(loadMessageWhat);

                    // After any pending reveal is cancelled, search layouts are hidden with
                    // INVISIBLE so they keep their space; layouts already GONE stay GONE.
                    for(int i=0; i<getChildCount(); i++) {
                        View listItem = getChildAt(i);

                        if (listItem != null) {
                            View layoutSearch = listItem.findViewById(R.id.ll_image_search_layout);
                            if (layoutSearch != null) {
                                if(layoutSearch.getVisibility() != GONE) {
                                    layoutSearch.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // Reacts only while the first or second row of the outer list is the first visible
                // row; deeper scrolls leave this view's children as they are.
                if (firstVisibleItem > 1) {
                    return;
                }


                // getLocalVisibleRect fills visibleRect with the on-screen part of this view and
                // returns false when none of it is visible; in that case nothing is recycled or
                // placed.
                if (adapter == null || !getLocalVisibleRect(visibleRect)) {
                    return;
                }

                if (adapter != null) {
                    final int numChildren = getChildCount();

                    // Walks backwards so that removing a child does not shift the indices still to
                    // visit. A child with no visible part loses its position entry, goes into the
                    // recycle queue and is detached without a new layout pass.
                    for (int i = numChildren - 1; i >= 0; i--) {
                        Rect childRect = new Rect();
                        final View child = getChildAt(i);
                        if(child != null && !child.getLocalVisibleRect(childRect)) {
                            // 화면에서 완전히 빠진 것이면 remove한다.
                            placedPositions.remove(child.getTag(R.style.NPWidget));
                            recycledViews.offer(child);
                            removeViewInLayout(child);
                        }
                    }
                }

                // Fills in any newly visible positions, using the visibleRect just computed.
                placeViews();
            }
        });
    }
    //endregion

    //region override method

    @Override
    protected void onMeasure(final int arg0, final int arg1) {
        super.onMeasure(arg0, arg1);

        // Column width is the offered width minus both paddings; for example, 720 px with 16 px of
        // padding on each side gives 688 px.
        columnWidth = MeasureSpec.getSize(arg0) - paddingLeftValue - getPaddingRight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);

        // Rectangles are built only once per adapter, so on later passes contentHeight keeps its
        // earlier value.
        computeLayout();

        // Height is the content height whatever the height spec says, so the whole column is
        // measured even though only visible items have views.
        setMeasuredDimension(MeasureSpec.getSize(arg0), contentHeight);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public NestedListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final NestedListAdapter adapter) {
        // Resets all placement state. requestLayout leads to onMeasure, which builds the
        // rectangles for the new adapter.
        adapterReady = false;
        this.adapter = adapter;
        placedPositions.clear();
        recycledViews.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(final int position) {
    }
    //endregion

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    //region Private method
    private void placeViews() {
        // Builds the rectangles here if measuring has not done so yet.
        if (adapter.itemRects.size() == 0) {
            computeLayout();
        }
        final int N = adapter.itemRects.size();

        // Positions already in placedPositions keep their existing child.
        for (int i = 0; i < N; ++i) {
            if (placedPositions.get(i) != null) {
                continue;
            }

            final Rect r = (Rect) adapter.itemRects.get(i);

            // Test if each rect intersects the container bounds and materialize views where required
            if (Rect.intersects(r, visibleRect)) {
                // poll returns null when the queue is empty, and the adapter then creates a new
                // view.
                View convertView = recycledViews.poll();
                final View child = adapter.getView(i, convertView, NestedListView.this);

                ViewGroup.LayoutParams params = child.getLayoutParams();

                if (params == null) {
                    params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }

                // Width is fixed to the column and height is capped by the item's own height. The
                // child is then laid out at its precomputed rectangle without waiting for a layout
                // pass.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(adapter.getItemHeight(i), MeasureSpec.AT_MOST));
                child.layout(r.left, r.top, r.right, r.bottom);

                // This position tag lets the scroll handler remove the right entry from
                // placedPositions when the child leaves the screen.
                child.setTag(R.style.NPWidget, i);
                // Added at index 0 without triggering a layout, because the child is already
                // measured and positioned.
                addViewInLayout(child, 0, params, true);

                requestLayout();

                placedPositions.put(i, i);
            }
        }
    }

    private void computeLayout() {
        // Runs only when no rectangles exist and the adapter has items, so an empty adapter leaves
        // contentHeight unchanged.
        if (adapter.itemRects.size() == 0 && adapter.getCount() != 0) {
            contentHeight = 0;
            // Lets the adapter size its views to the column width.
            adapter.itemWidth = columnWidth;
            final int listItemCount = adapter.getCount();

            for (int i = 0; i < listItemCount; i++) {
                int listItemHeight = adapter.getItemHeight(i);
                int listItemTop = contentHeight;
                contentHeight += listItemHeight;
                int listItemBottom = contentHeight;

                // Spacing goes only between items, not after the last one. Example: heights 100
                // and 200 with 10 px spacing give rectangles from 0 to 100 and from 110 to 310,
                // and a contentHeight of 310.
                if (i + 1 != listItemCount) {
                    contentHeight += itemSpacing;
                }

                final Rect r = new Rect(paddingLeftValue, listItemTop, columnWidth + paddingLeftValue, listItemBottom);
                adapter.itemRects.add(i, r);
            }
        }
    }

    public final void autoScrollToCenter() {
        /**
         * 화면 중앙으로부터 가장 가까운 이미지의 검색 버튼 노출을 예약한다.
         */

        // 현재 화면의 중앙 Y좌표 얻기
        int displayHeight = Hardware.getInstance().getScreenHeight();
        int centerY = (displayHeight / 2);

        View img = null;
        int nearestBottom = 0;

        // The distance of each child with a search button is the sum of the distances of its
        // visible top and bottom from the screen center. For a child that spans the center this
        // equals its visible height: center 960, top 800 and bottom 1100 give 160 + 140 = 300.
        for(int i=0; i<getChildCount(); i++) {
            View ll_transparent = getChildAt(i);
            if (ll_transparent != null) {
                View ll_image = ll_transparent.findViewById(R.id.iv_image_search_btn);
                if (ll_image != null) {
                    Rect globalVisibleRect = new Rect();
                    ll_transparent.getGlobalVisibleRect(globalVisibleRect);
                    int top = globalVisibleRect.top;
                    int bottom = globalVisibleRect.bottom;

                    int topDistance = Math.abs(centerY - top);
                    int bottomDistance = Math.abs(centerY - bottom);

                    int childDistance = topDistance + bottomDistance;

                    if(img == null) {
                        // 첫번째 항목을 비교 대상으로 한다.
                        img = ll_image;
                        nearestBottom = childDistance;
                    }

                    // Only a strictly smaller distance wins, so on a tie the earlier child is
                    // kept.
                    if(childDistance < nearestBottom) {
                        img = ll_image;
                        nearestBottom = childDistance;
                    }
                }
            }
        }

        if(img != null) {
            // Only one reveal is pending at a time; the new one replaces any that was queued
            // before.
            handler.removeMessages(loadMessageWhat);

            Message msg = Message.obtain();
            msg.what = loadMessageWhat;
            msg.obj = img;
            // A delay of zeroValue queues the reveal on the handler's message loop instead of
            // running it immediately.
            handler.sendMessageDelayed(msg, zeroValue);
        }
    }

    //endregion

}
