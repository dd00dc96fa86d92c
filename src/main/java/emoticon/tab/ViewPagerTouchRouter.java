/*
 * Forwards touches that begin inside a ViewPager's on-screen bounds from a RecyclerView to that
 * pager, while the RecyclerView goes on processing them. The decision is made once per gesture at
 * ACTION_DOWN and held in touchingPager, and the pager's bounds are measured on first use and
 * cached.
 */
package emoticon.tab;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerTouchRouter implements RecyclerView.OnItemTouchListener {

    /**
     * While this is null or its adapter is missing or empty, isInsidePager returns false and
     * nothing is forwarded.
     */
    public ViewPager viewPager;

    public int pagerLeft;
    public int pagerTop;
    public int pagerWidth;
    public int pagerHeight;
    public boolean touchingPager;

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        ViewPager pager = viewPager;

        try {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                touchingPager = isInsidePager(e.getRawX(), e.getRawY());
            }

            // A gesture that started on the pager is passed on to it, shifted into its coordinates
            if (touchingPager) {
                MotionEvent localEvent = MotionEvent.obtain(e);
                localEvent.offsetLocation(0, -pager.getTop());
                pager.dispatchTouchEvent(localEvent);
                localEvent.recycle();
                // Returning false leaves the RecyclerView handling the same event as well.
                return false;
            }
        } catch (Exception ignored) {}

        // Otherwise a down event below a measured pager top is intercepted, and the empty
        // onTouchEvent then takes the rest of that gesture.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            return pagerTop > 0 && pagerTop < e.getRawY();
        }

        return false;
    }

    public boolean isInsidePager(float x, float y) {
        ViewPager pager = viewPager;
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= 0) return false;

        // The pager's screen bounds are measured once and cached
        if (pagerWidth <= 0) {
            int[] offsets = new int[2];
            pager.getLocationOnScreen(offsets);
            pagerLeft = offsets[0];
            pagerTop = offsets[1];
            pagerWidth = pager.getWidth();
            pagerHeight = pager.getHeight();
        }

        // Edges count as inside; once a positive width is cached, the bounds are not measured
        // again.
        return !(x < pagerLeft || x > pagerLeft + pagerWidth || y < pagerTop || y > pagerTop + pagerHeight);
    }
}
