/*
 * Binds a video player view. bind confirms that the container holds the media controller frame,
 * meta image, pause and play buttons, thumbnail, video holder and loading layout, in that order.
 * If one is missing, it throws naming that view. Only the container and the video holder layout
 * are kept. getRoot returns the container for type 0, the only type the constructor sets.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

import androidx.viewbinding.ViewBinding;

public final class VideoViewBinding implements ViewBinding { // 뷰 바인딩

   public final View containerView;
   public final RelativeLayout rootLayout;
   public final int type; // 타입 변수
   public View firstView;
   public View secondView;
   public View thirdView;

   public static VideoViewBinding bind(View view) {

      // idx moves to each id before its lookup, so a null result leaves the message pointing at
      // that view; for example, a missing iv_play_btn is reported once the frame, meta and pause
      // checks have passed.
      int idx = R.id.fl_media_controller;
      FrameLayout roottemp = ViewBindings.findChildViewById(view, R.id.fl_media_controller);

      if (roottemp != null) {
         idx = R.id.iv_meta;
         ImageView meta = ViewBindings.findChildViewById(view, R.id.iv_meta);

         if (meta != null) {
            idx = R.id.iv_pause_btn;
            ImageView pause = ViewBindings.findChildViewById(view, R.id.iv_pause_btn);

            if (pause != null) {
               idx = R.id.iv_play_btn;
               ImageView play = ViewBindings.findChildViewById(view, R.id.iv_play_btn);

               if (play != null) {
                  idx = R.id.iv_video_thumbnail;
                  ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.iv_video_thumbnail);

                  if (thumbnail != null) {
                     idx = R.id.ll_video_holder;
                     RelativeLayout viewtemp = ViewBindings.findChildViewById(view, R.id.ll_video_holder);

                     if (viewtemp != null) {
                        idx = R.id.pb_loading;
                        RelativeLayout loading = ViewBindings.findChildViewById(view, R.id.pb_loading);

                        if (loading != null) {
                           // The container is cast only after all seven views are found, and it is
                           // passed both as the first and as the last argument.
                           StoryVideoViewContainer root = (StoryVideoViewContainer) view;

                           return new VideoViewBinding(root, roottemp, meta, thumbnail, viewtemp, loading, root);
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = view.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Of the seven arguments, only view and relative are stored; the others are not kept.
    */
   public VideoViewBinding(StoryVideoViewContainer view, FrameLayout frame, ImageView meta_, ImageView thumbnail_, RelativeLayout relative, RelativeLayout loading_, StoryVideoViewContainer root) {

   super();

   // 컨테이너와 비디오 홀더만 보관
   this.type = 0;
   this.containerView = view;
   this.rootLayout = relative;

   }

   /**
    * Type 0 returns the container; any other value would return rootLayout, the video holder.
    */
   @Override
   public final View getRoot() {

      RelativeLayout relativeRoot;
      StoryVideoViewContainer containerRoot;

      switch(this.type) {

         case 0:
            containerRoot = (StoryVideoViewContainer)this.containerView;
            return (View)containerRoot;

         default:

            relativeRoot = this.rootLayout;

            return (View)relativeRoot;
      }
   }
}
