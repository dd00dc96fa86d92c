/*
 * Sizes a ViewPager's height from the aspect ratio of the current image or from its children. The
 * fixedRatio attribute, severalImageScale and imageSize choose how onMeasure builds the height
 * spec before passing it to the parent pager. measureWithRatio turns a width into an exact height
 * and keeps the height-to-width ratio between 0.187 and 1.333. Callers must fill imageSize (or
 * leave it at zero) before a measure pass.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.story.R;
import app.resources.StyleableIds;

/**
 * child view 의 height 가 각기 다를 때,
 * child view 의 height 가 가장 큰 view 의 height 를 따르도록 처리하기 위한 커스텀 ViewPager
 */
public final class ArticleViewPager extends SafeViewPager {

    /**
     * Width is in x and height is in y; as long as either value is 0 or less, the ratio-based
     * branches are skipped.
     */
    public final Point imageSize = new Point();
    public final boolean fixedRatio;
    public boolean severalImageScale;
    /**
     * Holds the tallest child height seen so far; it is never reset, so it only grows across
     * measure passes.
     */
    public int maxChildHeight;

    public ArticleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null context leaves fixedRatio false; attribute index 0 supplies it otherwise.
        TypedArray a = context != null ? context.obtainStyledAttributes(attrs,
                StyleableIds.ARTICLE_VIEW_PAGER, 0, 0) : null;
        fixedRatio = a != null ? a.getBoolean(0, false) : false;
        if (a != null) {
            a.recycle();
        }
    }

    /**
     * Clamps image height divided by width to the range 0.187 to 1.333 and multiplies it by the
     * spec width. For example, width 1000 with a 400x300 image gives 0.75 and a height of 750,
     * while a 100x1000 image is clamped to a height of 1333.
     */
    public final int measureWithRatio(int widthMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        float ratio = 1.333f;
        float min = Math.min((float) imageSize.y / imageSize.x, ratio);
        float max = Math.max(min, 0.187f);
        ratio = width * max;
        int height = Math.min((int) ratio, Integer.MAX_VALUE);
        return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }

    public final void setSeveralImageScale(boolean severalImageScale) {
        this.severalImageScale = severalImageScale;
    }

    @Override
    public final void scrollSafely(final float distanceX) {
        // The parent's scroll runs only when there are pages attached.
        if (getChildCount() > 0) {
            super.scrollSafely(distanceX);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int heightSpec;

        if (fixedRatio) {
            if (this.severalImageScale) {
                // r ends up as twice this padding dimension plus the left and right padding; for
                // example, a dimension of 16 with paddings of 10 and 10 gives 52.
                int r = getContext().getResources().getDimensionPixelSize(R.dimen.article_detail_view_pager_padding);
                int paddingLeft = getPaddingLeft();
                int sum = paddingLeft + getPaddingRight();
                sum = sum + r;
                r = r + sum;
                heightSpec = widthMeasureSpec - r;
            } else {
                int r = getContext().getResources().getDimensionPixelSize(R.dimen.article_detail_view_pager_padding);
                int paddingLeft = getPaddingLeft();
                int sum = paddingLeft + getPaddingRight();
                sum = sum + r;
                r = r + sum;
                heightSpec = imageSize.x > 0 && imageSize.y > 0
                        ? measureWithRatio(widthMeasureSpec - r) : heightMeasureSpec;
            }
        } else {

            if (this.severalImageScale && imageSize.x > 0 && imageSize.y > 0) {
                heightSpec = measureWithRatio(widthMeasureSpec);
            } else if (imageSize.x > 0 && imageSize.y > 0) {
                // Height follows the image ratio over the width inside the padding. For example,
                // width 1080 with paddings of 20 each gives 1040, and an 800x600 image then gives
                // a height of 780.
                int r = View.MeasureSpec.getSize(widthMeasureSpec);
                int paddingLeft = getPaddingLeft();
                int sum = paddingLeft + getPaddingRight();
                r -= sum;
                float w = (float) imageSize.y * r / imageSize.x;
                heightSpec = View.MeasureSpec.makeMeasureSpec((int) w, View.MeasureSpec.EXACTLY);
            } else {
                // Without an image size, each child is measured with an unbounded height and the
                // tallest one sets the exact height; if every child measures 0, the incoming
                // height spec is kept.
                final int childCount = this.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = this.getChildAt(i);
                    int paddingLeft = getPaddingLeft();
                    int sum = paddingLeft + getPaddingRight();
                    child.measure(widthMeasureSpec - sum, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int childHeight = child.getMeasuredHeight();
                    if (childHeight > this.maxChildHeight) {
                        this.maxChildHeight = childHeight;
                    }
                }
                if (this.maxChildHeight != 0) {
                    heightSpec = View.MeasureSpec.makeMeasureSpec(this.maxChildHeight, View.MeasureSpec.EXACTLY);
                } else {
                    heightSpec = heightMeasureSpec;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
