/*
 * Turns scrolling of a MediaTrimView's thumbnail list into trim events. The drag start and the
 * return to idle map to onTrimStart and onTrimEnd. Each scroll recomputes the trim view's
 * scrollOffset, moves its ruler, sets progress to the left position and reports the left and right
 * time positions. All state lives on the shared MediaTrimView.
 */
package com.kakao.story.ui.widget;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaTrimScrollListener extends RecyclerView.OnScrollListener {
    
    public final MediaTrimView trimView;
    
    public MediaTrimScrollListener(MediaTrimView trimView) {
        this.trimView = trimView;
    }
    
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        MediaTrimView p = trimView;
        // Only DRAGGING and IDLE fire events; SETTLING fires nothing, so after a fling onTrimEnd
        // comes when the list stops.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            MediaTrimView.TrimListener trimListener = p.listener;
            if (trimListener != null) {
                trimListener.onTrimStart();
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            MediaTrimView.TrimListener trimListener = p.listener;
            if (trimListener != null) {
                trimListener.onTrimEnd();
            }
        }
    }
    
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        MediaTrimView p = trimView;
        int firstVisibleItem = p.layoutManager.findFirstVisibleItemPosition();
        // Position 0 adds nothing, position 1 adds the handle widths, and each later item adds the
        // list height. For example, with handleWidth 20, left handle 30, height 100, first visible
        // 3 and that view's left at -40, the offset is 50 + 200 + 40 = 290.
        int widthOffset = 0;
        if (firstVisibleItem > 0) {
            widthOffset = p.handleWidth + p.binding.ivLeftHandle.getWidth();
            if (firstVisibleItem > 1) {
                widthOffset += (firstVisibleItem - 1) * p.binding.rvThumbnailView.getHeight();
            }
        }
        View firstVisibleAndViewHolder = p.layoutManager.findViewByPosition(firstVisibleItem);
        // If the first visible position has no laid-out view, nothing is updated or reported for
        // this scroll.
        if (firstVisibleAndViewHolder != null) {
            p.scrollOffset = widthOffset + (-firstVisibleAndViewHolder.getLeft());
            p.binding.trvRulerView.setScrollOffset((int) p.scrollOffset);
            // Positions are in microseconds, so dividing by 1,000,000 logs seconds.
            String logWrap = "Time Left : " + (p.getLeftTimePostionUS() / 1000000.0f) + ", Time Right : " + (p.getRightTimePositionUS() / 1000000.0f);
            Log.i("MediaTrimView", logWrap);
            p.setProgress(p.getLeftTimePostionUS());
            // A scroll moves both trim ends together, so the side reported is BOTH.
            MediaTrimView.TrimSide side = MediaTrimView.TrimSide.BOTH;
            
            MediaTrimView.TrimListener trimListener = p.listener;
            if (trimListener != null) {
                trimListener.onTrimChanged(
                        p.getLeftTimePostionUS(),
                        p.getRightTimePositionUS(),
                        side
                );
            }
        }
    }
}
