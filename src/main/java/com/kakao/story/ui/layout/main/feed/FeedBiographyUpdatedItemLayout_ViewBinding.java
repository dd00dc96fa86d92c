/*
 * Binds the four views of a feed item about biography updates to the layout's fields and clears
 * them on unbind. Each lookup under source is required and typed, so a missing view or one with
 * another type fails at construction. unbind nulls the same fields and throws if it is called
 * again.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.HeightAdjustViewPager;
import com.kakao.story.ui.widget.SpanRespectingTextView;

public class FeedBiographyUpdatedItemLayout_ViewBinding implements Unbinder {
  private FeedBiographyUpdatedItemLayout target;

  public FeedBiographyUpdatedItemLayout_ViewBinding(FeedBiographyUpdatedItemLayout target,
      View source) {
    this.target = target;

    target.tvContainerTitle = Utils.findRequiredViewAsType(source, R.id.tv_container_title, "field 'tvContainerTitle'", SpanRespectingTextView.class);
    // The field ivMoreBtn is bound to the view with id iv_menu.
    target.ivMoreBtn = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMoreBtn'", ImageView.class);
    target.vpActivity = Utils.findRequiredViewAsType(source, R.id.vp_activity, "field 'vpActivity'", HeightAdjustViewPager.class);
    target.tvGoToAsk = Utils.findRequiredViewAsType(source, R.id.tv_go_to_ask, "field 'tvGoToAsk'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBiographyUpdatedItemLayout target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContainerTitle = null;
    target.ivMoreBtn = null;
    target.vpActivity = null;
    target.tvGoToAsk = null;
  }
}
