/*
 * Wires FeedFooterLayout to its inflated layout: six required views are looked up by id and stored
 * in the layout's fields, and the like button gets both a debounced click listener and a
 * long-click listener that forward to the layout's handlers. unbind nulls the fields and removes
 * both listeners.
 */
package com.kakao.story.ui.widget.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.LikeButtonImageView;

public class FeedFooterLayout_ViewBinding implements Unbinder {
  private FeedFooterLayout target;

  /**
   * Kept so unbind can detach both listeners from the like button.
   */
  private View ivLikeView;

  public FeedFooterLayout_ViewBinding(final FeedFooterLayout target, View source) {
    this.target = target;

    View view;
    target.vDivider = Utils.findRequiredView(source, R.id.v_feedback_info_line, "field 'vDivider'");
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback_info, "field 'feedback'", ActivityFeedbackInfoLayout.class);
    target.tvSuggestFeedback = Utils.findRequiredViewAsType(source, R.id.tv_suggest_feedback, "field 'tvSuggestFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike', method 'onClickLikeButton', and method 'onLongClickLikeButton'");
    // castView fails with an exception if the view with this id is not a LikeButtonImageView.
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", LikeButtonImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLikeButton(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The handler's return value is passed through, so a true result consumes the press.
        return target.onLongClickLikeButton(v);
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedFooterLayout target = this.target;
    // Throws on a second call since the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDivider = null;
    target.feedback = null;
    target.tvSuggestFeedback = null;
    target.ivLike = null;
    target.ivComment = null;
    target.ivShare = null;

    ivLikeView.setOnClickListener(null);
    ivLikeView.setOnLongClickListener(null);
    ivLikeView = null;
  }
}
