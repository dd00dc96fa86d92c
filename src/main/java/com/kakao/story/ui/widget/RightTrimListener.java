/*
 * Connects the right trim handle of a MediaTrimView to that view's state and its optional
 * TrimListener. Moving the handle stores the new right offset, moves progress to the right time
 * position, and reports both trim positions tagged RIGHT. Pressing and releasing the handle map to
 * onTrimStart and onTrimEnd. Each callback is skipped when no TrimListener is set.
 */
package com.kakao.story.ui.widget;

public final class RightTrimListener implements MediaTrimView.HandleListener {
   public final MediaTrimView trimView;

   public RightTrimListener(MediaTrimView trimView) {
      this.trimView = trimView;
   }

   @Override
   public final void onHandleMoved(float offset) {
      MediaTrimView view = this.trimView;
      view.rightTrimOffset = offset;
      view.setProgress(view.getRightTimePositionUS());
      MediaTrimView.TrimSide side = MediaTrimView.TrimSide.RIGHT;
      MediaTrimView.TrimListener listener = view.listener;
      if(listener != null) {
         listener.onTrimChanged(view.getLeftTimePostionUS(), view.getRightTimePositionUS(), side);
      }

   }

   @Override
   public final void onHandlePressed() {
      MediaTrimView view = this.trimView;
      MediaTrimView.TrimListener listener = view.listener;
      if(listener != null) {
         listener.onTrimStart();
      }

   }

   @Override
   public final void onHandleReleased() {
      MediaTrimView view = this.trimView;
      MediaTrimView.TrimListener listener = view.listener;
      if(listener != null) {
         listener.onTrimEnd();
      }

   }
}
