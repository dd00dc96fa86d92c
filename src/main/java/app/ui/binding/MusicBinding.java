/*
 * Checks that a music card view holds its cover placeholder, image, artist, service and title
 * views, then keeps only the FrameLayout root. The lookups run in a fixed order, and the first one
 * that finds nothing ends the check with an exception naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

import androidx.viewbinding.ViewBinding;

public final class MusicBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public MusicBinding(FrameLayout layout) { this.rootLayout = layout; } // 생성자

   @Override
   public final View getRoot() { return rootLayout; }

   public static MusicBinding bind(View view) {

      // idx follows each lookup; for example, when iv_music_image is missing, idx still holds that
      // id at the throw, and getResourceName turns it into the message text.
      int idx = R.id.iv_music_empty_cover;
      ImageView cover = ViewBindings.findChildViewById(view, R.id.iv_music_empty_cover);

      if (cover != null) {
         idx = R.id.iv_music_image;
         ArticleImageView image = ViewBindings.findChildViewById(view, R.id.iv_music_image);

         if (image != null) {
            // The cast runs after the first two views are found, so a root that is not a
            // FrameLayout throws ClassCastException, not a missing-id error.
            FrameLayout root = (FrameLayout)view;
            idx = R.id.tv_music_artist;
            TextView artist = ViewBindings.findChildViewById(view, R.id.tv_music_artist);

            if (artist != null) {
               idx = R.id.tv_music_from_service;
               TextView service = ViewBindings.findChildViewById(view, R.id.tv_music_from_service);

               if (service != null) {
                  idx = R.id.tv_music_title;
                  TextView title = ViewBindings.findChildViewById(view, R.id.tv_music_title);

                  if (title != null) {
                     return new MusicBinding(root);
                  }
               }
            }
         }
      }

      String missingId = view.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
