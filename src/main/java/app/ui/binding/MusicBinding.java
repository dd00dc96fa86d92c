package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the FrameLayout root is stored; bind checks five IDs but keeps none of the views it gets
 * for them.
 */
public final class MusicBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public MusicBinding(FrameLayout layout) { this.rootLayout = layout; } // 생성자

   @Override
   public final View getRoot() { return rootLayout; }

   public static MusicBinding bind(View view) {

      // Each check sets idx first, so a null result at any of the five IDs produces an exception
      // naming that ID.
      int idx = R.id.iv_music_empty_cover;
      ImageView cover = (ImageView)androidx.datastore.preferences.protobuf.g1_2.v(R.id.iv_music_empty_cover, view);

      if (cover != null) {
         idx = R.id.iv_music_image;
         ArticleImageView image = (ArticleImageView)androidx.datastore.preferences.protobuf.g1_2.v(R.id.iv_music_image, view);

         if (image != null) {
            // This cast runs between checks, so a view that is not a FrameLayout throws
            // ClassCastException before the later IDs are checked.
            FrameLayout root = (FrameLayout)view;
            idx = R.id.tv_music_artist;
            TextView artist = (TextView)androidx.datastore.preferences.protobuf.g1_2.v(R.id.tv_music_artist, view);

            if (artist != null) {
               idx = R.id.tv_music_from_service;
               TextView service = (TextView)androidx.datastore.preferences.protobuf.g1_2.v(R.id.tv_music_from_service, view);

               if (service != null) {
                  idx = R.id.tv_music_title;
                  TextView title = (TextView)androidx.datastore.preferences.protobuf.g1_2.v(R.id.tv_music_title, view);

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
