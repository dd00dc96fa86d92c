/*
 * Binds a profile article image item. inflate builds the layout without a parent, requires the
 * image and meta icon children in that order, and stores them with the RelativeLayout root. If
 * either lookup fails, it throws naming the missing id instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

import androidx.viewbinding.ViewBinding;

public final class ProfileArticleImageItemBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final ArticleImageView image;
  public final ImageView ivMeta;

  public ProfileArticleImageItemBinding(RelativeLayout rootView, ArticleImageView image,
      ImageView ivMeta) {
    this.rootView = rootView;
    this.image = image;
    this.ivMeta = ivMeta;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  public static ProfileArticleImageItemBinding inflate(LayoutInflater inflater) {
    // With a null parent, no layout params come from a container, and the caller must attach the
    // view.
    View view = inflater.inflate(R.layout.profile_with_article_image_image_item_layout, null, false);
    int id = R.id.image;
    ArticleImageView image = ViewBindings.findChildViewById(view, id);
    if (image != null) {
      id = R.id.iv_meta;
      ImageView ivMeta = ViewBindings.findChildViewById(view, id);
      if (ivMeta != null) {
        // The cast requires the inflated root to be a RelativeLayout.
        return new ProfileArticleImageItemBinding((RelativeLayout) view, image, ivMeta);
      }
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
