/*
 * Binds FeedHeaderLayout's profile image, name text and menu button to views by id, each lookup
 * failing if the view is absent or of another type, and unbind clears the three fields.
 */
package com.kakao.story.ui.widget.feed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SpanRespectingTextView;

public class FeedHeaderLayout_ViewBinding implements Unbinder {
  private FeedHeaderLayout target;

  public FeedHeaderLayout_ViewBinding(FeedHeaderLayout target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    // The name view must be a SpanRespectingTextView, not just any TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_container_title, "field 'tvName'", SpanRespectingTextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedHeaderLayout target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvName = null;
    target.ivMenu = null;
  }
}
