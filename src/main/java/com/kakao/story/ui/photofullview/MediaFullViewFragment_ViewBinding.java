/*
 * Binds eighteen views of a MediaFullViewFragment from one view hierarchy into the fragment's
 * fields, among them the like, comment and share buttons, the image pager, caption, footer, dim
 * overlays and emotion animation, and nulls them all in unbind. Only lookups are made here and no
 * listeners are attached, so unbind just drops references and may run only once.
 */
package com.kakao.story.ui.photofullview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.LikeButtonImageView;
import com.kakao.story.ui.widget.SafeViewPager;

public class MediaFullViewFragment_ViewBinding implements Unbinder {
  private MediaFullViewFragment target;

  /**
   * Every lookup is required: any absent id aborts binding with an exception naming the field, so
   * the source layout must contain all eighteen ids.
   */
  public MediaFullViewFragment_ViewBinding(MediaFullViewFragment target, View source) {
    this.target = target;

    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", LikeButtonImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.feedbackInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_feedback_info, "field 'feedbackInfoLayout'", ActivityFeedbackInfoLayout.class);
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", SafeViewPager.class);
    // Lookups without a class argument check only that the id exists and yield a plain View.
    target.loading = Utils.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.left = Utils.findRequiredView(source, R.id.iv_left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.iv_right, "field 'right'");
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
    target.footer = Utils.findRequiredView(source, R.id.ll_footer, "field 'footer'");
    target.llCaption = Utils.findRequiredView(source, R.id.ll_cpation, "field 'llCaption'");
    target.dimBg = Utils.findRequiredView(source, R.id.dim_bg, "field 'dimBg'");
    target.dimTop = Utils.findRequiredView(source, R.id.dim_top, "field 'dimTop'");
    // Field and id names differ here: dimBottom takes the view with id fl_article_comment_item.
    target.dimBottom = Utils.findRequiredView(source, R.id.fl_article_comment_item, "field 'dimBottom'");
    target.articleDetail = Utils.findRequiredView(source, R.id.tv_article, "field 'articleDetail'");
    target.animatedEmotionView = Utils.findRequiredViewAsType(source, R.id.view_animated_emotion, "field 'animatedEmotionView'", AnimatedEmotionView.class);
    target.rlFeedBack = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedBack'");
  }

  @Override
  public void unbind() {
    MediaFullViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call throws at the check above.
    this.target = null;

    // Each field set in the constructor is nulled here; a new binding needs a matching line, or
    // the fragment keeps that view after unbind.
    target.ivLike = null;
    target.ivComment = null;
    target.ivShare = null;
    target.ivUp = null;
    target.feedbackInfoLayout = null;
    target.vpImages = null;
    target.loading = null;
    target.left = null;
    target.right = null;
    target.tvCaption = null;
    target.footer = null;
    target.llCaption = null;
    target.dimBg = null;
    target.dimTop = null;
    target.dimBottom = null;
    target.articleDetail = null;
    target.animatedEmotionView = null;
    target.rlFeedBack = null;
  }
}
