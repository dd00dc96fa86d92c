/*
 * Lets the user drag the indicator frame of a MediaThumbnailIndicatorView sideways by changing its
 * left margin. A press outside the frame first jumps the frame under the finger. The press then
 * records the raw X and the current margin as the drag origin, and each move shifts the margin by
 * the raw X delta from that origin. Each new margin is clamped to the range from 0 to the
 * indicator width minus the frame width, then applied with requestLayout and reported through
 * onIndicatorMoved.
 */
package com.kakao.story.ui.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class IndicatorDragListener implements View.OnTouchListener {
   public int startRawX;
   public int startMargin;
   public final MediaThumbnailIndicatorView indicator;

   public IndicatorDragListener(MediaThumbnailIndicatorView indicator) {
      this.indicator = indicator;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // This acts as the lower clamp bound of 0. The press branch overwrites it only with a
      // non-negative centered margin.
      int margin = 0;
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         int touchX = (int)event.getX();
         int touchY = (int)event.getY();
         MediaThumbnailIndicatorView indicatorView = this.indicator;
         Rect hitRect = new Rect();
         ((AspectRatioFrameLayout)indicatorView.binding.indicatorFrame).getHitRect(hitRect);
         // A press on the frame itself leaves the frame in place and only starts the drag.
         if(!hitRect.contains(touchX, touchY)) {
            // Center the indicator under the touch point, clamped to the view bounds.
            int centeredMargin = (int)event.getX() - ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getWidth() / 2;
            if(centeredMargin >= 0) {
               margin = centeredMargin;
            }

            int clampedMargin = margin;
            // Example: with the indicator 1000 wide and the frame 200 wide, a touch at 950 gives
            // 850, which is clamped to 800. A touch at 50 gives -50, which stayed 0 above.
            if(margin > this.indicator.getWidth() - ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getWidth()) {
               clampedMargin = this.indicator.getWidth() - ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getWidth();
            }

            ((RelativeLayout.LayoutParams)((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getLayoutParams()).leftMargin = clampedMargin;
            ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).requestLayout();
            this.indicator.onIndicatorMoved(clampedMargin);
         }

         // This is recorded after any jump, so a following move continues from the frame's new
         // position. Raw screen X keeps the delta independent of the view's own coordinates.
         this.startRawX = (int)event.getRawX();
         this.startMargin = ((RelativeLayout.LayoutParams)((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getLayoutParams()).leftMargin;
      } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
         int deltaX = (int)(event.getRawX() - this.startRawX);
         int targetMargin = this.startMargin + deltaX;
         int newMargin;
         if(targetMargin < 0) {
            newMargin = margin;
         } else {
            newMargin = targetMargin;
            if(targetMargin > this.indicator.getWidth() - ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getWidth()) {
               newMargin = this.indicator.getWidth() - ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getWidth();
            }
         }

         // The view is updated and notified only when the margin really changes, so moves pinned
         // at an edge cause no layout pass and no callback.
         if(((RelativeLayout.LayoutParams)((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getLayoutParams()).leftMargin != newMargin) {
            ((RelativeLayout.LayoutParams)((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).getLayoutParams()).leftMargin = newMargin;
            ((AspectRatioFrameLayout)this.indicator.binding.indicatorFrame).requestLayout();
            this.indicator.onIndicatorMoved(newMargin);
         }
      }

      // Consuming every event, including a press outside the frame, keeps move events coming to
      // this listener.
      return true;
   }
}
