package com.kakao.story.ui.feed.grid;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ActivityGridItemLayout;

public class FeedGridAdapter$ItemViewHolder$$ViewBinder<T extends FeedGridAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without grid_item fails here, naming gridItem in the error.
    view = finder.findRequiredView(source, R.id.grid_item, "field 'gridItem'");
    target.gridItem = finder.castView(view, R.id.grid_item, "field 'gridItem'");
  }

  @Override
  public void unbind(T target) {
    // Drops the grid item reference.
    target.gridItem = null;
  }
}
