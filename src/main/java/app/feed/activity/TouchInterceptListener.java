/*
 * Keeps an enclosing SafeViewPager from taking touches that start or end on a RecyclerView. On a
 * down or up event, it walks up from the stored RecyclerView to the nearest SafeViewPager ancestor
 * and asks it not to intercept. It never claims events itself, so the RecyclerView handles them as
 * usual.
 */
package app.feed.activity;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.widget.SafeViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class TouchInterceptListener implements RecyclerView.OnItemTouchListener {
    public final RecyclerView recyclerView;

    public TouchInterceptListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        int action = motionEvent.getAction();
        // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Any other action, such as a move,
        // leaves the parents alone.
        if (action != 0) {
            if (action == 1) {
                // The walk starts from the RecyclerView given to the constructor, not from the rv
                // argument.
                ViewParent parent = this.recyclerView.getParent();
                while (true) {
                    // The walk stops at the first SafeViewPager found, or at the top of the
                    // hierarchy where getParent returns null. With no such ancestor, nothing
                    // happens.
                    if (parent == null) {
                        break;
                    }
                    if (parent instanceof SafeViewPager) {
                        ((SafeViewPager) parent).requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    parent = parent.getParent();
                }
            }
        } else {
            ViewParent parent2 = this.recyclerView.getParent();
            while (true) {
                if (parent2 == null) {
                    break;
                }
                if (parent2 instanceof SafeViewPager) {
                    ((SafeViewPager) parent2).requestDisallowInterceptTouchEvent(true);
                    break;
                }
                parent2 = parent2.getParent();
            }
        }
        // Returning false leaves the gesture with the RecyclerView, so the empty onTouchEvent
        // above is not called for it.
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
