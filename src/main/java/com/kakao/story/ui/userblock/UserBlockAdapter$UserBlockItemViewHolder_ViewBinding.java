/*
 * Looks up the profile image, name text and unblock button of a UserBlockItemViewHolder by id in
 * the row view and stores them in the holder; unbind() clears all three and throws if called a
 * second time.
 */
package com.kakao.story.ui.userblock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class UserBlockAdapter$UserBlockItemViewHolder_ViewBinding implements Unbinder {
  private UserBlockAdapter.UserBlockItemViewHolder target;

  public UserBlockAdapter$UserBlockItemViewHolder_ViewBinding(UserBlockAdapter.UserBlockItemViewHolder target, View view) {
    this.target = target;
    // Each required lookup fails with an error naming the quoted field if the id is absent or the
    // view is not of the given type.
    target.ivProfile = Utils.findRequiredViewAsType(view, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btUnblockUser = Utils.findRequiredViewAsType(view, R.id.bt_unblock_user, "field 'btUnblockUser'", Button.class);
  }

  @Override
  public void unbind() {
    UserBlockAdapter.UserBlockItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivProfile = null;
    target.tvName = null;
    target.btUnblockUser = null;
  }
}
