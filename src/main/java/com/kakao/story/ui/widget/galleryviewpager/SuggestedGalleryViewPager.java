/*
 * Sizes a horizontal photo pager to fit its pages and passes the resulting widths to its adapter.
 * The attribute constructor reads an item width and a left margin, falling back to dimension
 * resources when they are not set. setAdapter calls setItemWidthNotify first. That method picks
 * the pager's layout width from the page count, then stores the usable width, item width and page
 * margin on a GalleryPagerAdapter.
 */
package com.kakao.story.ui.widget.galleryviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.kakao.story.R;
import com.kakao.story.ui.widget.HeightAdjustViewPager;

/**
 * 컬럼 높이가 가변적이면서 가로 advance 맞춤은 고정인 추천피드 사진전용입니다.
 */
public final class SuggestedGalleryViewPager extends HeightAdjustViewPager {
    private int itemWidth;
    private int itemLeftMargin;
    /**
     * Left plus right padding, read the first time it is needed and then reused; a zero sum is
     * read again on each call.
     */
    private int horizontalPadding;

    /**
     * With no attributes the item width and margin stay 0, so sizing gives widths made of padding
     * only.
     */
    public SuggestedGalleryViewPager(final Context context) {
        super(context);
    }

    public SuggestedGalleryViewPager(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SuggestedGalleryViewPager);
        if (array != null) {
            itemWidth = array.getDimensionPixelOffset(1,
                    context.getResources().getDimensionPixelSize(R.dimen.recommend_friends_feed_card_item_width));
            itemLeftMargin = array.getDimensionPixelOffset(0,
                    context.getResources().getDimensionPixelSize(R.dimen.recommend_friends_feed_card_item_left_margin));
            array.recycle();
        }
    }

    public final void setItemWidthNotify(PagerAdapter pagerAdapter) {
        if (pagerAdapter == null) {
            return;
        }
        int pagerListSize = pagerAdapter.getCount();
        if (horizontalPadding == 0) {
            horizontalPadding = getPaddingLeft() + getPaddingRight();
        }
        float availableWidth = getContext().getResources().getDisplayMetrics().widthPixels - horizontalPadding;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Zero or one page makes the pager exactly one item wide plus padding.
            if (pagerListSize < 2) {
                int singlePagerWidth = horizontalPadding + itemWidth + itemLeftMargin;
                params.width = singlePagerWidth;
                availableWidth = singlePagerWidth - horizontalPadding;
            } else {
                // Example with 80 px padding, itemWidth 300 and margin 20 on a 1080 px screen,
                // leaving 1000 px available: 2 pages give 720, which fits, so the pager is 720
                // wide and the adapter gets 640. With 3 pages the total is 1040, so the pager
                // fills its parent and the adapter keeps 1000.
                int totalPagersWidth = horizontalPadding + (pagerListSize * (itemLeftMargin + itemWidth));
                if (totalPagersWidth <= availableWidth) {
                    params.width = totalPagersWidth;
                    availableWidth = totalPagersWidth - horizontalPadding;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            setLayoutParams(params);
        }
        if (pagerAdapter instanceof GalleryPagerAdapter) {
            GalleryPagerAdapter galleryPagerAdapter = (GalleryPagerAdapter) pagerAdapter;
            galleryPagerAdapter.pagerWidth = availableWidth;
            galleryPagerAdapter.itemWidth = itemWidth;
            galleryPagerAdapter.pageMargin = getPageMargin();
        }
    }

    @Override
    public final void setAdapter(PagerAdapter adapter) {
        // Widths reach the adapter before it is handed to the pager; a null adapter skips sizing
        // and goes straight to the superclass.
        setItemWidthNotify(adapter);
        super.setAdapter(adapter);
    }
}
