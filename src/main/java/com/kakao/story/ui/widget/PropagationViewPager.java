/*
 * A pager whose side padding follows the selected page so that neighbouring pages peek in: the
 * first and last pages get a narrow outer inset and a wide inner one, and middle pages get equal
 * insets. Each selection is also stored in a GroupFeedModel, which supplies the starting page.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import util.DensityUtil;
import com.kakao.story.data.model.GroupFeedModel;

public class PropagationViewPager extends HeightAdjustViewPager {

    private static final int edgePadding;
    private static final int pagePadding;
    private static final int wideEdgePadding;
    private GroupFeedModel groupFeedModel;
    private int pageCount;

    static {
        edgePadding = DensityUtil.dpToPx(15.0F);
        pagePadding = DensityUtil.dpToPx(32.0F);
        wideEdgePadding = DensityUtil.dpToPx(42.0F);
    }

    public PropagationViewPager(final Context context) {
        this(context, null);
    }

    public PropagationViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                onPageChanged(position);
            }
        });
        setPageMargin(DensityUtil.dpToPx(7.0F));
    }

    /**
     * Example with pageCount 3: position 0 pads 15dp left and 42dp right, position 2 the reverse,
     * and position 1 32dp on each side; groupFeedModel must already be set.
     */
    private void onPageChanged(final int position) {
        if (position == 0) {
            setPadding(edgePadding, 0, wideEdgePadding, 0);
        } else if (position + 1 == pageCount) {
            setPadding(wideEdgePadding, 0, edgePadding, 0);
        } else {
            setPadding(pagePadding, 0, pagePadding, 0);
        }
        groupFeedModel.setSelectedIdx(position);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The count is read only here, so later changes to the adapter's count do not move the
        // last-page padding.
        pageCount = adapter.getCount();
    }

    public void setGroupFeedModel(final GroupFeedModel feedList) {
        groupFeedModel = feedList;
        setCurrentItem(feedList.getSelectedIdx(), false);
        // A single feed gets narrow padding on both sides; otherwise onPageChanged is called
        // directly so the padding and the model match the index even if no selection callback
        // runs.
        if (feedList.getFeedList().size() > 1) {
            onPageChanged(feedList.getSelectedIdx());
        } else {
            setPadding(edgePadding, 0, edgePadding, 0);
        }
    }
}
