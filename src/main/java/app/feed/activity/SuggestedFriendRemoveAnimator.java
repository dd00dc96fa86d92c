/*
 * When a removed suggested friend's page has faded out, slides neighboring pages of the adapter's
 * ViewPager over the gap and then removes the friend's model. It sorts the pager's child views by
 * left edge to find where the faded page sits, and chooses which side's pages move. It then starts
 * a 300 ms translate on each of those pages. Only the last translate carries the
 * RemoveAnimationListener built from the adapter and the model. When no page needs to move, the
 * model is removed and the adapter notified at once.
 */
package app.feed.activity;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.ui.layout.main.feed.SuggestedFriendItemLayout;
import com.kakao.story.ui.widget.AnimatorListenerBase;

import app.adapter.SuggestedFriendsPagerAdapter;
import pager.BaseViewPagerAdapter;
import pager.RemoveAnimationListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SuggestedFriendRemoveAnimator extends AnimatorListenerBase {
    public final SuggestedFriendItemLayout itemLayout;
    public final SuggestedFriendModel model;

    public SuggestedFriendRemoveAnimator(SuggestedFriendItemLayout suggestedFriendItemLayout, SuggestedFriendModel suggestedFriendModel) {
        this.itemLayout = suggestedFriendItemLayout;
        this.model = suggestedFriendModel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        SuggestedFriendItemLayout suggestedFriendItemLayout = this.itemLayout;
        SuggestedFriendsPagerAdapter suggestedFriendsPagerAdapter = suggestedFriendItemLayout.adapter;
        View view = suggestedFriendItemLayout.getView();
        suggestedFriendsPagerAdapter.getClass();
        Intrinsics.checkNotNullParameter(view, "currentView");
        // Each child's index and left edge are recorded. Child index order is not assumed to match
        // page order, so the pages are sorted by left edge below.
        ArrayList arrayList = new ArrayList();
        ViewPager viewPager = suggestedFriendsPagerAdapter.viewPager;
        int currentItem = viewPager.getCurrentItem();
        int childCount = viewPager.getChildCount();
        int start = 0;
        int currentLeft = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = viewPager.getChildAt(childIndex);
            // currentLeft stays 0 if the faded view is not among the pager's children.
            if (Intrinsics.areEqual(childAt, view)) {
                currentLeft = childAt.getLeft();
            }
            int left = childAt.getLeft();
            BaseViewPagerAdapter.PositionInfo positionInfo = new BaseViewPagerAdapter.PositionInfo(0);
            positionInfo.index = childIndex;
            positionInfo.left = left;
            arrayList.add(positionInfo);
        }
        // Order the children by their left edge
        ArrayList arrayList2 = new ArrayList();
        // This is a selection sort: each pass moves out the entry with the smallest left, and on
        // ties the earliest one wins. For example, lefts [720, 0, 360] come out as 0, 360, 720.
        while (arrayList.size() > 0) {
            int minLeft = ((BaseViewPagerAdapter.PositionInfo) arrayList.get(0)).left;
            int size = arrayList.size();
            int minIndex = 0;
            for (int index = 1; index < size; index++) {
                int left = ((BaseViewPagerAdapter.PositionInfo) arrayList.get(index)).left;
                if (minLeft > left) {
                    minIndex = index;
                    minLeft = left;
                }
            }
            arrayList2.add(arrayList.remove(minIndex));
        }
        int size2 = arrayList2.size();
        int currentIndex = 0;
        // This finds the sorted slot whose left edge equals the faded view's. If several slots
        // match, the last one wins.
        for (int index = 0; index < size2; index++) {
            if (currentLeft == ((BaseViewPagerAdapter.PositionInfo) arrayList2.get(index)).left) {
                currentIndex = index;
            }
        }
        // Direction 1 moves pages left by their width, and -1 moves them right. For example, with
        // 6 friends and current item 4: 4 >= 4 and 6 > 3, so slots 0 up to currentIndex move
        // right. With current item 1, the slots after currentIndex move left.
        int direction = 1;
        int end = currentIndex;
        // Near the end of the list the pages before the removed one slide right, otherwise the pages after it slide left
        if (currentItem >= suggestedFriendsPagerAdapter.getSuggestedFriends().size() - 2 && suggestedFriendsPagerAdapter.getSuggestedFriends().size() > 3) {
            direction = -1;
        } else {
            start = currentIndex + 1;
            end = arrayList2.size();
        }
        SuggestedFriendModel suggestedFriendModel = this.model;
        // No page needs to move when the faded page is in slot 0 and earlier pages were chosen, or
        // in the last slot and later pages were chosen. In that case the model is removed and the
        // adapter notified right away.
        if (start == end) {
            Intrinsics.checkNotNullParameter(suggestedFriendModel, "model");
            suggestedFriendsPagerAdapter.getSuggestedFriends().remove(suggestedFriendModel);
            suggestedFriendsPagerAdapter.notifyDataSetChanged();
            return;
        }
        while (start < end) {
            View childAt2 = viewPager.getChildAt(((BaseViewPagerAdapter.PositionInfo) arrayList2.get(start)).index);
            // Each page moves by its own width, in the chosen direction; the translate target is
            // the negated distance.
            int distance = childAt2.getWidth() * direction;
            RemoveAnimationListener removeAnimationListener = new RemoveAnimationListener(suggestedFriendsPagerAdapter, suggestedFriendModel);
            // Only the last page's animation keeps the listener, so the removal is tied to one
            // animation. All the translates start in this loop with the same 300 ms duration.
            if (start != end - 1) {
                removeAnimationListener = null;
            }
            Animation translateAnimation = new TranslateAnimation(0.0f, (float) (-distance), 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            if (removeAnimationListener != null) {
                translateAnimation.setAnimationListener(removeAnimationListener);
            }
            childAt2.startAnimation(translateAnimation);
            start++;
        }
    }
}
