/*
 * Runs when a recommended row's exit animation ends. With a next item, it rebinds the same row
 * view to that item and slides it in from the right for the binder's duration. Without one, it
 * removes the view from its parent, removes the current entry through the iterator, and hides the
 * section once the binder's items list is empty. In both cases the binder's listener then receives
 * onItemRemoved with the old item and the next item, which may be null.
 */
package com.kakao.story.ui.evrivex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kakao.story.R;

import app.ui.binding.FollowUserItemBinding;
import ui.recommendation.ProfileItem;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendedItemAnimationListener implements Animation.AnimationListener {

    public final View itemView;
    /**
     * remove() affects the element last returned by next() on this same iterator, so the caller
     * must already have advanced it to this row.
     */
    public final Iterator<View> iterator;
    public final ProfileItem item;
    public final ProfileItem nextItem;
    public final RecommendedFriendsBinder binder;

    public RecommendedItemAnimationListener(ProfileItem nextItem, RecommendedFriendsBinder binder, View itemView, Iterator<? extends View> iterator, ProfileItem item) {
        this.nextItem = nextItem;
        this.binder = binder;
        this.itemView = itemView;
        // The unchecked cast lets remove() be called on an iterator typed over a subtype of View.
        this.iterator = (Iterator<View>) iterator;
        this.item = item;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (this.nextItem != null) {
            ProfileItem next = this.nextItem;
            // The existing row view is reused by binding it again instead of inflating a new one.
            FollowUserItemBinding recommendedItem = FollowUserItemBinding.bind(itemView);
            binder.bindRecommendedFriend(recommendedItem, next);
            Animation slideIn = AnimationUtils.loadAnimation(binder.context, R.anim.slide_in_from_right);
            slideIn.setDuration(binder.animationDuration);
            itemView.startAnimation(slideIn);
        } else {
            // The view is removed from its parent layout and its entry from the iterator. A
            // ConcurrentModificationException from the iterator is swallowed.
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            try {
                this.iterator.remove();
            } catch (ConcurrentModificationException ignored) {

            }
            // The section is hidden only if binder.items is empty at this moment, whichever
            // collection the iterator walked.
            if (binder.items.isEmpty()) {
                binder.recommendedSection.setVisibility(View.GONE);
            }

        }

        // The listener is called after either branch, with nextItem possibly null when the row was
        // removed.
        RecommendedFriendsBinder.RecommendedFriendsListener followListener = this.binder.listener;
        if (followListener != null) {
            followListener.onItemRemoved(item, this.nextItem);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
