/*
 * Draws one dot per pager page in a centred row, the selected index in selColor and the rest in
 * norColor. setViewPager registers the view as the pager's page listener and takes the count from
 * the adapter and the current item from the pager. Every page event is forwarded to the optional
 * listener, and onPageSelected also moves the highlight. The size depends only on itemCount,
 * radius, gap and padding.
 */
package com.kakao.story.ui.widget.rollingviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of page dots under a ViewPager: one dot per page, the current page's dot in the selected
 * colour, the others in the normal colour. It follows the pager it is given and hands the pager's
 * page events on to the listener set with setOnPageChangeListener.
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3dp and gap 6dp, turned into pixels once from the display density.
     */
    private final float radius;
    private final float gap;
    private int itemCount;
    private int selected;
    private int norColor = 0xffcccccc;
    private int selColor = 0xff333333;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setItemCount(int count) {
        itemCount = Math.max(0, count);
        // Keeps selected inside the new count; zero items leave it at 0.
        if (selected >= itemCount) {
            selected = Math.max(0, itemCount - 1);
        }
        // The count changes the measured width, so a layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setNorColor(int color) {
        norColor = color;
        invalidate();
    }

    public void setSelColor(int color) {
        selColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Unregisters from the earlier pager so that pager no longer moves the dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            PagerAdapter adapter = pager.getAdapter();
            setItemCount(adapter != null ? adapter.getCount() : 0);
            selected = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 3 dots: radius 6 and gap 12 give a width of 3*12 + 2*12 = 60
        // plus padding and a height of 12 plus padding. resolveSize lets an exact or smaller spec
        // win.
        int width = (int) Math.ceil(itemCount * radius * 2 + Math.max(0, itemCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        float total = itemCount * radius * 2 + (itemCount - 1) * gap;
        // Centres the row in the actual width and starts at the first dot's centre: with width 100
        // and total 60 the first centre is at 26, and each next one is 24 further.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == selected ? selColor : norColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
