/*
 * Binds the R.id.image view to the imageView field of one grid cell, failing if the view is
 * missing; unbind clears the field.
 */
package com.kakao.story.ui.category;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

public class FavoriteChannelItemLayout$RecommendArticleImageItemLayout$$ViewBinder<T extends FavoriteChannelItemLayout.RecommendArticleImageItemLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
