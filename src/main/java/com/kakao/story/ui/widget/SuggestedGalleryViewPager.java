/*
 * Sizes a horizontal pager from a fixed item width and margin so that a short list of items sits
 * in a pager no wider than the items themselves. Width and margin come from styled attributes with
 * dimension-resource defaults, and can be replaced through setItemWidth and setPageMargin. Setting
 * an adapter recomputes the layout width against the display width, then hands the usable width,
 * item width and margin to a GalleryPagerAdapter.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.kakao.story.R;
import app.resources.StyleableIds;
import com.kakao.story.ui.widget.adapter.GalleryPagerAdapter;

public class SuggestedGalleryViewPager extends HeightAdjustViewPager {
    private int itemWidth;
    private int itemMargin;
    private int horizontalPadding;

    public SuggestedGalleryViewPager(Context context) {
        this(context, null);
    }

    public SuggestedGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styled array holds the item width and index 1 the margin, each read in
        // pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.SUGGESTED_GALLERY_VIEW_PAGER);
        if (typedArray != null) {
            int defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.recommend_friends_feed_card_item_width);
            itemWidth = typedArray.getDimensionPixelOffset(0, defaultWidth);

            int defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.recommend_friends_feed_card_item_left_margin);
            itemMargin = typedArray.getDimensionPixelOffset(1, defaultMargin);

            typedArray.recycle();
        }
    }

    public void setItemWidth(int itemWidth ) {
        this.itemWidth = itemWidth;
    }

    @Override
    public void setPageMargin(int marginPixels) {
        // Stores the margin only for the sizing math; the base pager's own page margin stays
        // unchanged because super is not called.
        this.itemMargin = marginPixels;
    }

    // Narrows the pager to its items' total width when they don't fill the screen.
    public void setItemWidthNotify(PagerAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int maxItemCount = adapter.getCount();

        // The padding is captured on the first sizing call and kept afterwards, unless it was
        // zero.
        if (horizontalPadding == 0) {
            horizontalPadding = getPaddingLeft() + getPaddingRight() ;
        }

        Resources resources = getContext().getResources();
        float displayWidth = resources.getDisplayMetrics().widthPixels;
        float maxWidth = displayWidth - horizontalPadding;

        ViewGroup.LayoutParams param = getLayoutParams();
        // Example: 3 items of width 100 with margin 10 and padding 20 give 350; on a 1080-pixel
        // display maxWidth is 1060, so the pager shrinks to 350 and the adapter gets 330.
        int currentTotalWidth = maxItemCount * (itemWidth + itemMargin) + horizontalPadding;
        if (param != null) {
            // Zero or one item still gets room for one item plus padding.
            if (maxItemCount < 2) {
                param.width = itemWidth + itemMargin + horizontalPadding;
                currentTotalWidth = param.width;
                maxWidth = currentTotalWidth - horizontalPadding;
            } else if (currentTotalWidth <= maxWidth) {
                param.width = currentTotalWidth;
                maxWidth = currentTotalWidth - horizontalPadding;
            } else {
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setLayoutParams(param);
        }

        if (adapter instanceof GalleryPagerAdapter) {
            GalleryPagerAdapter galleryAdapter = (GalleryPagerAdapter) adapter;
            galleryAdapter.containerWidth = maxWidth;
            galleryAdapter.itemWidth = itemWidth;
            galleryAdapter.itemMargin = itemMargin;
        }

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Sizing runs before the adapter is attached, so the first layout uses the new width.
        setItemWidthNotify(adapter);
        super.setAdapter(adapter);
    }
}
