/*
 * Binds the seven shared search-row views onto a BaseResultViewHolder in the ButterKnife way, then
 * clears them again. The constructor looks up each view by id inside the inflated row and stores
 * it in the holder's field. unbind() clears those fields and marks this binder as used, so a
 * second unbind() fails. Each binder must be built once per holder and unbound at most once.
 */
package com.kakao.story.ui.search.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ProfileNameTextView;

public class SearchResultAdapter$BaseResultViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the holder; null after unbind() means the bindings are already
   * cleared.
   */
  private SearchResultAdapter.BaseResultViewHolder target;

  public SearchResultAdapter$BaseResultViewHolder_ViewBinding(SearchResultAdapter.BaseResultViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the row
    // layout, so every layout bound here must contain all seven ids.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ProfileNameTextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.ivActionTag = Utils.findRequiredViewAsType(source, R.id.iv_action_tag, "field 'ivActionTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchResultAdapter.BaseResultViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc1 = null;
    target.ivDot = null;
    target.tvDesc2 = null;
    target.ivActionTag = null;
  }
}
