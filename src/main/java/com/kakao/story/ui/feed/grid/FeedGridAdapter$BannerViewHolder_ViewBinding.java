/*
 * Binds a banner holder's pager and page indicator to views found in the item view, and drops
 * those references on unbind. A binding can be unbound only once.
 */
package com.kakao.story.ui.feed.grid;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.rollingviewpager.IndicatorView;

public class FeedGridAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how later calls are detected.
   */
  private FeedGridAdapter.BannerViewHolder target;

  public FeedGridAdapter$BannerViewHolder_ViewBinding(FeedGridAdapter.BannerViewHolder target, View source) {
    this.target = target;
    // message; castView then casts to the field's type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_feed_banner_indicator_view_pager, "field 'viewPager'", ViewPager.class);
    // Like the pager, this is required, so a layout without this id fails at construction with the
    // field name in the message.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.iv_feed_banner_indicator_view, "field 'indicatorView'", IndicatorView.class);
  }

  @Override
  public void unbind() {
    FeedGridAdapter.BannerViewHolder target = this.target;
    // A second unbind lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Drops both view references so the holder no longer holds them.
    target.viewPager = null;
    target.indicatorView = null;
  }
}
