/*
 * Binds the views of a feed ad item layout to its fields by resource id and wires the menu icon's
 * click to the layout's menu handler. Eleven fields are filled by typed lookups under source, and
 * the menu view is also kept here so its listener can be removed later. unbind nulls every field,
 * detaches that click listener and refuses to run a second time.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.story.R;
import com.kakao.story.ui.widget.DividedLinearLayout;
import com.kakao.story.ui.widget.MoreTextView;
import com.kakao.story.ui.widget.ProfileImageView;

public class FeedAdFitItemLayout_ViewBinding implements Unbinder {
  private FeedAdFitItemLayout target;

  /**
   * Held only so that unbind can remove the click listener set on the menu icon.
   */
  private View menuView;

  public FeedAdFitItemLayout_ViewBinding(final FeedAdFitItemLayout target, View source) {
    this.target = target;

    View view;
    target.profileContainer = Utils.findRequiredViewAsType(source, R.id.profile_container, "field 'profileContainer'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ProfileImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Fetched untyped first because the same view serves both as the ivMenu field and as the click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClickFeedMoreMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    menuView = view;
    // The debouncing listener filters rapid repeat clicks before it calls onClickFeedMoreMenu on
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFeedMoreMenu();
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", MoreTextView.class);
    target.vContents = Utils.findRequiredViewAsType(source, R.id.v_contents, "field 'vContents'", LinearLayout.class);
    target.vMediaAd = Utils.findRequiredViewAsType(source, R.id.v_media_ad, "field 'vMediaAd'", MediaAdView.class);
    target.btnCall2action = Utils.findRequiredViewAsType(source, R.id.btn_call2action, "field 'btnCall2action'", Button.class);
    target.llHideFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feed_hide_feedback, "field 'llHideFeedback'", LinearLayout.class);
    target.llHideFeedbackItems = Utils.findRequiredViewAsType(source, R.id.ll_feed_hide_feedback_items, "field 'llHideFeedbackItems'", DividedLinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedAdFitItemLayout target = this.target;
    // Throws on a repeated call, since target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileContainer = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvMessage = null;
    target.ivMenu = null;
    target.tvDescription = null;
    target.vContents = null;
    target.vMediaAd = null;
    target.btnCall2action = null;
    target.llHideFeedback = null;
    target.llHideFeedbackItems = null;

    // Removing the listener before dropping the reference keeps the still-attached view from
    // calling into the unbound target.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
