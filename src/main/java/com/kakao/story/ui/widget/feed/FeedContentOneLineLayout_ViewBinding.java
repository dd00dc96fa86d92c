/*
 * Binds FeedContentOneLineLayout's profile image and content text to their views by id, failing if
 * either is missing or of another type, and unbind sets both fields back to null.
 */
package com.kakao.story.ui.widget.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedContentOneLineLayout_ViewBinding implements Unbinder {
  private FeedContentOneLineLayout target;

  public FeedContentOneLineLayout_ViewBinding(FeedContentOneLineLayout target, View source) {
    this.target = target;

    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedContentOneLineLayout target = this.target;
    // Unbinding twice throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvContent = null;
  }
}
