/*
 * Sizes the RecyclerView to fit its content. Each adapter item is taken from the recycler,
 * measured with padding, and given its margins, then recycled. Item sizes add up along the
 * orientation axis, and the cross-axis size comes from the first item alone. An EXACTLY spec
 * replaces the computed size, and other modes keep it.
 */
package com.kakao.story.ui.common.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 아이템의 사이즈에 따라 자신의 사이즈를 결정하는 LinearLayoutManager
 *
 */
public class WrapContentLinearLayoutManager extends SafeLinearLayoutManager {

    /**
     * Scratch array reused for every item: index 0 holds width plus margins and index 1 holds
     * height plus margins. If a position yields no view, the previous item's values are added
     * again.
     */
    private int[] measuredSize = new int[2];
    private Context context;


    public WrapContentLinearLayoutManager(Context context) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and layout is not reversed.
        super(context, 1, false);
        this.context = context;
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Every adapter item is measured, not only the visible ones, so the cost of each measure
        // pass grows with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            int childWidth = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeight = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

            int[] measuredSize = this.measuredSize;
            View view = recycler.getViewForPosition(i);
            if (view != null) {
                // 만약 view가 RecyclerView.LayoutParams 형태로 레이아웃 되었을 경우, 받아옴
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                // view child에 대한 inset과 margin을 계산, 받아옴
                view.measure(ViewGroup.getChildMeasureSpec(childWidth, getPaddingLeft() + getPaddingRight(), lp.width),
                    ViewGroup.getChildMeasureSpec(childHeight, getPaddingTop() + getPaddingBottom(), lp.height)
                );

                // Margins are included so the summed size covers the space each child takes in the
                // list.
                measuredSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                recycler.recycleView(view);
            }

            // Example: horizontal items 100, 120 and 80 wide with a first item 50 tall give width
            // 300 and height 50. Later items' heights are not compared.
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // Only EXACTLY overrides the computed size. AT_MOST and UNSPECIFIED keep the summed value
        // even when it exceeds the spec size; for example, AT_MOST 200 with content 300 measures
        // 300.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);

    }
}
