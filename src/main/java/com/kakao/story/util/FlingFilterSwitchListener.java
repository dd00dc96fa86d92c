/*
 * Turns a horizontal fling into a switch to the next or previous video filter of the owning
 * VideoEditFragment. onFling casts this to PlaybackTapListener to reach its owner, so a subclass
 * of any other type fails with ClassCastException on a horizontal fling.
 */
package com.kakao.story.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kakao.story.ui.video.PlaybackTapListener;
import com.kakao.story.ui.video.VideoEditFragment;

public abstract class FlingFilterSwitchListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Compared against the absolute fling velocity, not a distance; with zero, any horizontal
     * fling with nonzero speed counts.
     */
    public int minFlingDistance;

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        float absX = Math.abs(velocityX);
        float absY = Math.abs(velocityY);
        int minFlingDistance = this.minFlingDistance;
        // A fling counts as horizontal only when its horizontal speed beats both the vertical
        // speed and minFlingDistance. Any other fling goes to the default handler.
        if (absX > absY && Math.abs(velocityX) > minFlingDistance) {
            if (velocityX < 0.0F) {
                VideoEditFragment owner = ((PlaybackTapListener) this).owner;
                // A leftward fling (negative velocityX) moves forward and wraps around. With three
                // filters, index 2 becomes 3, which is not below size 3, so it resets to 0.
                if (++owner.filterIndex >= owner.filters.size()) {
                    owner.filterIndex = 0;
                }
                owner.editInfo.setFilterId(owner.filters.get(owner.filterIndex).mode);
                owner.refreshFilter(true);
            } else {
                VideoEditFragment owner = ((PlaybackTapListener) this).owner;
                // A rightward fling steps back; going below 0 wraps to the last filter.
                if (--owner.filterIndex < 0) {
                    owner.filterIndex = owner.filters.size() - 1;
                }
                owner.editInfo.setFilterId(owner.filters.get(owner.filterIndex).mode);
                owner.refreshFilter(true);
            }
            // Returning true marks the fling as consumed.
            return true;
        }
        Math.abs(velocityY);
        return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
    }
}
