/*
 * Wires a FeedProfileUpdateRecommendItemLayout to its inflated views. The constructor finds each
 * required view by id in the source tree, stores it in the matching target field, and attaches
 * debounced click listeners that call onClickUpdate, showMenu and gotoProfileViewer. unbind
 * reverses this: it nulls the target fields and detaches the three listeners. It may run only
 * once, after construction.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.widget.CircleImageView;

public class FeedProfileUpdateRecommendItemLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private FeedProfileUpdateRecommendItemLayout target;

  /**
   * Clickable views are kept apart from the target fields so unbind can still reach them to remove
   * their listeners after those fields are nulled.
   */
  private View tvUpdateView;
  private View ivMenuView;
  private View vgMiniProfileCardRootView;

  public FeedProfileUpdateRecommendItemLayout_ViewBinding(final FeedProfileUpdateRecommendItemLayout target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception the lookup raises when the id is
    // missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast, rather
    // than found twice.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClickUpdate'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.rlProfileVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_profile_video_container, "field 'rlProfileVideoContainer'", ProfileVideoContainerLayout.class);
    target.ivMiniProfileBg = Utils.findRequiredViewAsType(source, R.id.iv_mini_profile_bg, "field 'ivMiniProfileBg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSnippet = Utils.findRequiredViewAsType(source, R.id.tv_user_snippet, "field 'tvUserSnippet'", TextView.class);
    target.tvUserBirth = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'tvUserBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'showMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mini_profile_card_root, "field 'vgMiniProfileCardRoot' and method 'gotoProfileViewer'");
    // The card root is stored as a plain View, so no cast step is needed.
    target.vgMiniProfileCardRoot = view;
    vgMiniProfileCardRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoProfileViewer();
      }
    });
  }

  @Override
  public void unbind() {
    FeedProfileUpdateRecommendItemLayout target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvUpdate = null;
    target.ivProfileImage = null;
    target.rlProfileVideoContainer = null;
    target.ivMiniProfileBg = null;
    target.tvUserName = null;
    target.tvUserSnippet = null;
    target.tvUserBirth = null;
    target.ivMenu = null;
    target.vgMiniProfileCardRoot = null;

    // The click listeners capture the target, so they are removed before the view references are
    // dropped.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    vgMiniProfileCardRootView.setOnClickListener(null);
    vgMiniProfileCardRootView = null;
  }
}
