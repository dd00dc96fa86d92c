/*
 * Binds the views of a biography item layout to its fields by resource id and clears them again on
 * unbind. The constructor looks up each required view under source and casts it to the field's
 * type; the lookup fails at once when a view is missing or has another type. unbind nulls the same
 * nine fields and drops the binding's own reference to the target.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class BiographyItemLayout_ViewBinding implements Unbinder {
  private BiographyItemLayout target;

  /**
   * Every field on target is filled here, so the layout can use its views right after
   * construction.
   */
  public BiographyItemLayout_ViewBinding(BiographyItemLayout target, View source) {
    this.target = target;

    target.rlProfileContainer = Utils.findRequiredViewAsType(source, R.id.rl_profile_container, "field 'rlProfileContainer'", RelativeLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
    target.tvGoDetail = Utils.findRequiredViewAsType(source, R.id.tv_go_detail, "field 'tvGoDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    BiographyItemLayout target = this.target;
    // A second unbind throws, because the first one has already set target to null. The local copy
    // lets the fields be cleared after the binding drops its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlProfileContainer = null;
    target.ivProfile = null;
    target.tvName = null;
    target.tvType = null;
    target.llContent = null;
    target.ivIcon = null;
    target.tvContent = null;
    target.tvSubContent = null;
    target.tvGoDetail = null;
  }
}
