/*
 * Connects four child views of an ActivityFeedbackInfoLayout to its fields and later clears them.
 * The constructor looks each view up by id in the source view and assigns it, failing when a view
 * is missing or has the wrong type. unbind nulls those fields once.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ActivityFeedbackInfoLayout_ViewBinding implements Unbinder {
  public ActivityFeedbackInfoLayout target;

  public ActivityFeedbackInfoLayout_ViewBinding(ActivityFeedbackInfoLayout target, View source) {
    this.target = target;

    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", LikeButtonImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tvCommentsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityFeedbackInfoLayout target = this.target;
    // The target reference serves as the bound flag: the first unbind sets it to null, so a second
    // call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLike = null;
    target.tvLikeCount = null;
    target.ivComment = null;
    target.tvCommentsCount = null;
  }
}
