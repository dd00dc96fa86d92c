/*
 * Wires the activity's two ImageView fields, allFollowBtn and friendFollowBtn, from its root view
 * by id, and clears them again on unbind; the constructor must run before unbind, and unbind may
 * run only once.
 */
package com.kakao.story.ui.setting.friendrequest;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FriendRequestSettingActivity_ViewBinding implements Unbinder {
  private FriendRequestSettingActivity target;

  public FriendRequestSettingActivity_ViewBinding(FriendRequestSettingActivity target, View source) {
    this.target = target;

    target.allFollowBtn = Utils.findRequiredViewAsType(source, R.id.iv_all_follow_notify, "field 'allFollowBtn'", ImageView.class);
    target.friendFollowBtn = Utils.findRequiredViewAsType(source, R.id.iv_friend_of_friend_follow_notify, "field 'friendFollowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendRequestSettingActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allFollowBtn = null;
    target.friendFollowBtn = null;
  }
}
