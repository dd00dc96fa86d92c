/*
 * Horizontally scrolling tab strip of fixed 50dp height whose single child is a centered
 * horizontal LinearLayout of tab rows. setSelected restyles the previously selected row's label
 * back to the normal color and weight. It then gives the row at the given index a bold,
 * selected-colored label and remembers that row. Each tab row is expected to be a RelativeLayout
 * holding a TextView with id tv_tab_name.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.DensityUtil;
import com.kakao.story.R;

public class SlidingHorizontalTabView extends HorizontalScrollView {


    private int selectedIndex = 0;
    private int previousIndex = 0;
    private int pendingIndex = 0;
    /**
     * Colors are read during field initialization, which runs after the superclass constructor has
     * set the context.
     */
    private int selectedTextColor = getContext().getResources().getColor(R.color.text_name);
    private int normalTextColor = getContext().getResources().getColor(R.color.text_sub_type2);

    private final LinearLayout tabContainer;
    private RelativeLayout selectedTab;


    public SlidingHorizontalTabView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public SlidingHorizontalTabView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50.0f)));

        setBackgroundResource(R.color.white);


        tabContainer = new LinearLayout(paramContext);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tabContainer);


    }


    public void setSelected(int index) {
        if (selectedTab != null) {
            TextView tv = (TextView) selectedTab.findViewById(R.id.tv_tab_name);
            // If the old tab has no label, the method returns early and the new index is not
            // selected.
            if (tv == null)
                return;
            tv.requestFocus();
            tv.setSelected(false);
            tv.setTextColor(normalTextColor);
            tv.setTypeface(null, Typeface.NORMAL);
        }

        // index must be a valid child position; otherwise getChildAt returns null and the next
        // line throws NullPointerException.
        RelativeLayout rl = (RelativeLayout) this.tabContainer.getChildAt(index);
        TextView tv = (TextView) rl.findViewById(R.id.tv_tab_name);
        tv.setSelected(true);
        tv.setTextColor(selectedTextColor);
        tv.setTypeface(null, Typeface.BOLD);
        selectedTab = rl;

        tv.requestFocus();

    }


}
