/*
 * Binds the title, setting, set-icon, message and arrow views of a HighlightTitleLayout, and
 * routes clicks on the setting text, the arrow and the title row to the target's single onClick.
 * The binding keeps its own references to the three clickable views, so unbind can detach their
 * listeners after the target's fields are cleared.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightTitleLayout_ViewBinding implements Unbinder {
  private HighlightTitleLayout target;

  /**
   * These three references exist so unbind can remove the click listeners; rl_title has no target
   * field, so this is the only reference to it.
   */
  private View tvSettingView;

  private View ivArrowView;

  private View rlTitleView;

  public HighlightTitleLayout_ViewBinding(final HighlightTitleLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The view is found once, then cast into the field, and the same instance keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // Butter Knife's DebouncingOnClickListener forwards to doClick and suppresses rapid repeat
    // taps. All three listeners call the same onClick with the tapped view, so onClick must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title row is bound only for its click, not stored in any target field.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onClick'");
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HighlightTitleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSetting = null;
    target.ivSet = null;
    target.tvMessage = null;
    target.ivArrow = null;

    // Listeners are detached through the binding's own references, because the target's fields for
    // these views are already null at this point.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
  }
}
