/*
 * Wraps one scrollable child placed inside a ViewPager2 and decides, gesture by gesture, whether
 * the child or its parents handle the scroll. It first walks up the tree to find the pager and
 * checks whether the child can scroll along the pager's axis at all. If not, it leaves events
 * alone. Otherwise it claims the gesture on down. On a move past touch slop, it releases the
 * gesture when the motion runs across the pager's axis. For a motion along the axis, it keeps the
 * gesture only while the child can still scroll that way.
 */
package com.kakao.ricotta.capture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 가로세로 스크롤 관련
 * 
 */
public final class NestedScrollableHost extends FrameLayout {

    /**
     * Set once from ViewConfiguration in the constructor and compared against the weighted move
     * distances.
     */
    public int touchSlop;
    /**
     * Holds the position of the last ACTION_DOWN; moves are measured from this point, not from the
     * previous move.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Only the first child is consulted. With no children this returns null, and
     * canScrollInDirection then reports false.
     */
    private final View getChild() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    /**
     * Climbs parent by parent until it meets a ViewPager2 or a parent that is not a View, and
     * returns null if no pager is found.
     */
    private final ViewPager2 getParentViewPager() {
        ViewParent parent = getParent();
        View view = null;
        if (parent instanceof View) {
            view = (View) parent;
        }
        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent parent2 = view.getParent();
            if (parent2 instanceof View) {
                view = (View) parent2;
            } else {
                view = null;
            }
        }
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        return null;
    }

    public final boolean canScrollInDirection(int orientation, float direction) {
        float f = direction;
        // The sign is flipped because a positive finger delta asks whether the content can scroll
        // toward the start; for example, a direction of 12.5 becomes −1.
        int signedScrollDirection = -((int) Math.signum(f));

        switch (orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                View child = getChild();
                if (child != null) {
                    return child.canScrollHorizontally(signedScrollDirection);
                }
                return false;
            case ViewPager2.ORIENTATION_VERTICAL:
                View child2 = getChild();
                if (child2 != null) {
                    return child2.canScrollVertically(signedScrollDirection);
                }
                return false;
            default:
                // Any orientation other than the two ViewPager2 constants is rejected.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        ViewPager2 parentViewPager = getParentViewPager();
        boolean childInaccessible;
        if (parentViewPager != null) {
            int orientation = parentViewPager.getOrientation();

            boolean childInaccessible2;
            // If the child can scroll neither way, or if there is no pager (the else branch),
            // childInaccessible ends up true and the method steers nothing.
            if (!canScrollInDirection(orientation, -1F) && !canScrollInDirection(orientation, 1F)) {
                childInaccessible2 = false;
            } else {
                childInaccessible2 = true;
            }
            childInaccessible = !childInaccessible2;
        } else {
            childInaccessible = true;
        }

        // This branch is reached only when a pager exists and the child can scroll at least one
        // way along the pager's axis.
        if (!childInaccessible) {
            boolean disallowIntercept;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchX = e.getX();
                lastTouchY = e.getY();

                // Claims the gesture at down, so the pager cannot intercept before the direction
                // of the move is known.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = e.getX() - lastTouchX;
                float dy = e.getY() - lastTouchY;

                int orientation = parentViewPager.getOrientation();

                boolean isHorizontalScrolling;
                if (orientation == 0) {
                    isHorizontalScrolling = true;
                } else {
                    isHorizontalScrolling = false;
                }

                // ViewPager 방향의 이동은 절반만 반영해 자식 스크롤을 우선한다
                float scrollX = Math.abs(dx) * (isHorizontalScrolling ? 0.5F : 1.0F);
                float scrollY = Math.abs(dy) * (isHorizontalScrolling ? 1.0F : 0.5F);

                // Example with a horizontal pager: dx 40 and dy 10 give scrollX 20 and scrollY 10.
                // With a touch slop of 16, 20 > 16, so the gesture is judged.
                if (scrollX > touchSlop || scrollY > touchSlop) {
                    // True when the dominant motion runs across the pager's axis; the parents are
                    // then allowed to intercept it.
                    if (isHorizontalScrolling == scrollY > scrollX) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        float delta;
                        if (isHorizontalScrolling) {
                            delta = dx;
                        } else {
                            delta = dy;
                        }

                        // For a motion along the axis, the child keeps the gesture while it can
                        // scroll in the finger's direction. At the child's edge this becomes
                        // false, and the pager may take over.
                        disallowIntercept = canScrollInDirection(orientation, delta);

                        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                    }
                }
            }
        }

        // The host's own interception is left to FrameLayout; this method only steers its parents
        // through requestDisallowInterceptTouchEvent.
        return super.onInterceptTouchEvent(e);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
