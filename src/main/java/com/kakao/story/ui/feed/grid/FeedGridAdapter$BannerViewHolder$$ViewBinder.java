package com.kakao.story.ui.feed.grid;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.widget.rollingviewpager.IndicatorView;

public class FeedGridAdapter$BannerViewHolder$$ViewBinder<T extends FeedGridAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field in the
    // message; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.vp_feed_banner_indicator_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_feed_banner_indicator_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_feed_banner_indicator_view, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.iv_feed_banner_indicator_view, "field 'indicatorView'");
  }

  @Override
  public void unbind(T target) {
    // Drops both view references so the holder no longer holds them.
    target.viewPager = null;
    target.indicatorView = null;
  }
}
