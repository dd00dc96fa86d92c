/*
 * Binds the six view fields of FeedProfileImageUpdateObjectLayout to a source view, and gives the
 * recommend-feed button a debounced click that calls onUpdateBtnClick. unbind nulls those fields
 * and then detaches that single listener. A repeated unbind throws IllegalStateException.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.media.ProfileVideoContainerLayout;

public class FeedProfileImageUpdateObjectLayout_ViewBinding implements Unbinder {
  private FeedProfileImageUpdateObjectLayout target;

  private View tvBtnView;

  public FeedProfileImageUpdateObjectLayout_ViewBinding(final FeedProfileImageUpdateObjectLayout target,
      View source) {
    this.target = target;

    View view;
    target.ivScrapImage = Utils.findRequiredViewAsType(source, R.id.iv_scrap_image, "field 'ivScrapImage'", ImageView.class);
    target.rlProfileVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_profile_video_container, "field 'rlProfileVideoContainer'", ProfileVideoContainerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_scrap_title, "field 'tvTitle'", TextView.class);
    target.rlRecommendFeed = Utils.findRequiredViewAsType(source, R.id.rl_recommend_feed, "field 'rlRecommendFeed'", RelativeLayout.class);
    // First looked up as a plain View so the same object can be kept in tvBtnView for unbind.
    // castView then checks that it is a TextView and fails with the field name if it is not.
    view = Utils.findRequiredView(source, R.id.tv_recommend_feed_btn, "field 'tvBtn' and method 'onUpdateBtnClick'");
    target.tvBtn = Utils.castView(view, R.id.tv_recommend_feed_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // The debouncing listener ignores further taps until the current one is handled, so one quick
    // double tap calls onUpdateBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onUpdateBtnClick();
      }
    });
    target.tvRecommendDesc = Utils.findRequiredViewAsType(source, R.id.tv_recommend_desc, "field 'tvRecommendDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedProfileImageUpdateObjectLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScrapImage = null;
    target.rlProfileVideoContainer = null;
    target.tvTitle = null;
    target.rlRecommendFeed = null;
    target.tvBtn = null;
    target.tvRecommendDesc = null;

    // tvBtnView still holds the button after target.tvBtn has been nulled, which is what lets the
    // listener be removed here.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
