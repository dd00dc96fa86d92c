/*
 * A swipe-to-refresh container that stops intercepting a gesture once it moves sideways beyond the
 * system touch slop, leaving horizontal drags to its children. The down event records the x
 * position, and each move is measured against it.
 */
package co.dalleno.web.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GripSwipeRefreshLayout extends SwipeRefreshLayout {
    public final int touchSlop;
    public float lastTouchX;

    public GripSwipeRefreshLayout(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces attributeSet with null.
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public GripSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. With a slop of 16 px, a move 20 px
        // sideways from the down point returns false, so the child keeps the gesture, while mostly
        // vertical moves still reach the refresh handling.
        if (action == 0) {
            lastTouchX = motionEvent.getX();
        } else if (action == 2 && Math.abs(motionEvent.getX() - lastTouchX) > touchSlop) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
