/*
 * Connects a HighlightHotArticlesLayout.ViewHolder to its inflated item view. The constructor
 * finds the image, like count and like icon views by id and stores them in the holder's fields,
 * and unbind sets those fields back to null.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

public class HighlightHotArticlesLayout$ViewHolder_ViewBinding implements Unbinder {
  private HighlightHotArticlesLayout.ViewHolder target;

  public HighlightHotArticlesLayout$ViewHolder_ViewBinding(HighlightHotArticlesLayout.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ArticleImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    // ivLike is found without a type check because the holder field is a plain View.
    target.ivLike = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
  }

  @Override
  public void unbind() {
    HighlightHotArticlesLayout.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvLikeCount = null;
    target.ivLike = null;
  }
}
