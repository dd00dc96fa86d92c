/*
 * Connects ShareObjectActivityLayout to its views: the constructor looks up seven views by id in
 * the source view and stores them in the target's fields, and unbind nulls those fields and drops
 * the target. Every lookup is required, so a layout missing any id fails at construction rather
 * than later.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.android.widget.CollageLayout;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.ui.widget.SquareImageView;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

public class ShareObjectActivityLayout_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private ShareObjectActivityLayout target;

  public ShareObjectActivityLayout_ViewBinding(ShareObjectActivityLayout target, View source) {
    this.target = target;

    target.squareImageView = Utils.findRequiredViewAsType(source, R.id.v_images_placeholder, "field 'squareImageView'", SquareImageView.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.v_page_indicator, "field 'pageIndicator'", BubblePageIndicator.class);
    target.clImages = Utils.findRequiredViewAsType(source, R.id.cl_images, "field 'clImages'", CollageLayout.class);
    target.ivVideoPreview = Utils.findRequiredViewAsType(source, R.id.iv_video_preview, "field 'ivVideoPreview'", ImageView.class);
    // findRequiredView keeps a plain View, matching the field's declared type; the other lookups
    // also cast to the field's class.
    target.rlVideoContainer = Utils.findRequiredView(source, R.id.rl_video_preview, "field 'rlVideoContainer'");
    target.articleTagsLayout = Utils.findRequiredViewAsType(source, R.id.article_tags_layout, "field 'articleTagsLayout'", ArticleTagsLayout.class);
    target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    ShareObjectActivityLayout target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squareImageView = null;
    target.pageIndicator = null;
    target.clImages = null;
    target.ivVideoPreview = null;
    target.rlVideoContainer = null;
    target.articleTagsLayout = null;
    target.progressBar = null;
  }
}
