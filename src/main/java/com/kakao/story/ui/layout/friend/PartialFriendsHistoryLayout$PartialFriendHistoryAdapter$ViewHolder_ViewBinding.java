/*
 * Fills the three view fields of a friend-history row holder by finding views under the given
 * root, and nulls them again on unbind. Each lookup is by resource id and required type, so a
 * missing view or one of the wrong class fails at construction.
 */
package com.kakao.story.ui.layout.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.android.widget.MultiProfileView;

public class PartialFriendsHistoryLayout$PartialFriendHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PartialFriendsHistoryLayout.PartialFriendHistoryAdapter.ViewHolder target;

  public PartialFriendsHistoryLayout$PartialFriendHistoryAdapter$ViewHolder_ViewBinding(PartialFriendsHistoryLayout.PartialFriendHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.multiProfileView = Utils.findRequiredViewAsType(source, R.id.mpv_profile_thumbnail, "field 'multiProfileView'", MultiProfileView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
  }

  @Override
  public void unbind() {
    PartialFriendsHistoryLayout.PartialFriendHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call finds null and throws the
    // exception above.
    this.target = null;

    target.ivDelete = null;
    target.multiProfileView = null;
    target.tvProfileName = null;
  }
}
