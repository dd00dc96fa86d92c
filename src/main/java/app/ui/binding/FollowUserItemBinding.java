/*
 * Binds a follow-user row. bind looks up the follow button, profile image, follower count and name
 * in order, and throws naming the first missing id. Otherwise it stores them with layoutType 1.
 * The constructor accepts any layout type, but getRoot returns rootView for each.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;

import androidx.viewbinding.ViewBinding;

public final class FollowUserItemBinding implements ViewBinding {
  public final int layoutType;
  public final ViewGroup rootView;
  public final ImageView ibFollow;
  public final View ivProfile;
  public final TextView tvFollowerCount;
  public final View tvName;

  /**
   * ivProfile and tvName are declared as View, so readers must cast them to use image or text
   * methods.
   */
  public FollowUserItemBinding(ViewGroup root, ImageView ibFollow, View ivProfile,
      TextView tvFollowerCount, View tvName, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = root;
    this.ibFollow = ibFollow;
    this.ivProfile = ivProfile;
    this.tvFollowerCount = tvFollowerCount;
    this.tvName = tvName;
  }

  @Override
  public View getRoot() {
    switch (this.layoutType) {
      default:
        return this.rootView;
      case  1:
        return this.rootView;
    }
  }

  /**
   * The passed view must already be inflated; bind only searches its children and inflates
   * nothing.
   */
  public static FollowUserItemBinding bind(View view) {
    int id = R.id.ib_follow;
    FollowImageButton ibFollow = ViewBindings.findChildViewById(view, id);
    if (ibFollow != null) {
      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(view, id);
      if (ivProfile != null) {
        id = R.id.tv_follower_count;
        TextView tvCount = ViewBindings.findChildViewById(view, id);
        if (tvCount != null) {
          id = R.id.tv_name;
          TextView tvName = ViewBindings.findChildViewById(view, id);
          if (tvName != null) {
            // The cast means the row root must be a LinearLayout for bind to succeed.
            return new FollowUserItemBinding((LinearLayout) view, ibFollow, ivProfile, tvCount, tvName, 1);
          }
        }
      }
    }

    // Names the resource of the first child that was not found.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
