/*
 * Binds a blocked-user row and a second layout shape, recording which one in layoutType. Each
 * constructor fills two parallel sets of fields with the same views, so code using either naming
 * sees identical objects. inflate builds the blocked-user layout, requires the unblock button,
 * profile image and name text, and uses the first constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class BlockUserItemBinding implements ViewBinding {
  public final int layoutType;
  public final RelativeLayout rootView;
  public final TextView btUnblockUser;
  public final View ivProfile;
  public final TextView tvName;
  // The same views under the names other callers read
  public final RelativeLayout root;
  public final View profileImage;
  public final TextView nameText;
  public final TextView titleText;

  /**
   * Type 1: the unblock Button is also exposed as titleText, since Button extends TextView.
   */
  public BlockUserItemBinding(RelativeLayout rootView, Button btUnblockUser, CircleImageView ivProfile, TextView tvName) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.btUnblockUser = btUnblockUser;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.root = rootView;
    this.profileImage = ivProfile;
    this.nameText = tvName;
    this.titleText = btUnblockUser;
  }

  /**
   * Type 0: a ViewStub occupies ivProfile and profileImage, so these fields are not image views in
   * this form.
   */
  public BlockUserItemBinding(RelativeLayout rootView, TextView tvName, ViewStub stub, TextView textView) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivProfile = stub;
    this.btUnblockUser = textView;
    this.root = rootView;
    this.profileImage = stub;
    this.nameText = tvName;
    this.titleText = textView;
  }

  @Override
  public View getRoot() {
    // Both branches return rootView, so layoutType does not change the result.
    switch (this.layoutType) {
      default:
        return this.rootView;
      case  1:
        return this.rootView;
    }
  }

  public static BlockUserItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.block_user_item, parent, false);
    int id = R.id.bt_unblock_user;
    Button btUnblockUser = ViewBindings.findChildViewById(view, id);
    if (btUnblockUser != null) {
      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(view, id);
      if (ivProfile != null) {
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName != null) {
          // The inflated root must be a RelativeLayout for this cast.
          return new BlockUserItemBinding((RelativeLayout) view, btUnblockUser, ivProfile, tvName);
        }
      }
    }

    // id still holds the first missing child's id, which the message names.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
