/*
 * Item touch listener for the friends-follow holder's RecyclerView. On touch down or up it asks
 * the nearest enclosing SafeViewPager not to intercept touch events, so the pager does not take
 * over the gesture. It never intercepts events itself.
 */
package app.feed.activity;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.widget.SafeViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final FriendsFollowViewHolder holder;

    public RecyclerTouchListener(FriendsFollowViewHolder friendsFollowViewHolder) {
        this.holder = friendsFollowViewHolder;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        int action = motionEvent.getAction();
        // Actions 0 and 1 are MotionEvent ACTION_DOWN and ACTION_UP. Moves and every other action
        // skip the parent walk.
        if (action == 0 || action == 1) {
            // The walk goes up the parent chain of the holder's RecyclerView and stops at the
            // first SafeViewPager. If it finds none, nothing is requested.
            for (ViewParent parent = this.holder.getRecyclerView().getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof SafeViewPager) {
                    ((SafeViewPager) parent).requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            }
        }
        // Every path returns false, so the RecyclerView keeps its normal touch handling.
        return false;
    }
}
