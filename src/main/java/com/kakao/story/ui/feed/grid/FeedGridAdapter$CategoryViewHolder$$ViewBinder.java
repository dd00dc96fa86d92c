package com.kakao.story.ui.feed.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class FeedGridAdapter$CategoryViewHolder$$ViewBinder<T extends FeedGridAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout missing any of these three ids fails here with the field
    // name in the error.
    view = finder.findRequiredView(source, R.id.container, "field 'vgContainer'");
    target.vgContainer = finder.castView(view, R.id.container, "field 'vgContainer'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound view so the holder keeps no reference to them.
    target.vgContainer = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
