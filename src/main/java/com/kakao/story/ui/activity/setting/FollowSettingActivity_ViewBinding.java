/*
 * Finds two checkboxes, a request-friend layout and its subtitle text in the activity's view tree
 * and assigns them to its fields. Unbind nulls all four, and a second unbind throws
 * IllegalStateException.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FollowSettingActivity_ViewBinding implements Unbinder {
  private FollowSettingActivity target;

  public FollowSettingActivity_ViewBinding(FollowSettingActivity target, View source) {
    this.target = target;

    target.cbAllowFollow = Utils.findRequiredViewAsType(source, R.id.cb_allow_follow, "field 'cbAllowFollow'", CheckBox.class);
    target.cbAllowRecommendFriends = Utils.findRequiredViewAsType(source, R.id.cb_allow_recommend_friend, "field 'cbAllowRecommendFriends'", CheckBox.class);
    // This view is bound as a plain View with no type cast, unlike the other three, so the field
    // only needs to accept a View.
    target.requestFriendLayout = Utils.findRequiredView(source, R.id.ll_request_friend_setting_layout, "field 'requestFriendLayout'");
    target.requestFriendText = Utils.findRequiredViewAsType(source, R.id.tv_request_friend_setting_subtitle, "field 'requestFriendText'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAllowFollow = null;
    target.cbAllowRecommendFriends = null;
    target.requestFriendLayout = null;
    target.requestFriendText = null;
  }
}
