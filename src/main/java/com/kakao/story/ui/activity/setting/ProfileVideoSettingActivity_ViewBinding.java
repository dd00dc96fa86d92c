/*
 * Binds the three option rows of the profile video screen into the activity's fields. Each row is
 * wired to one shared onClickItem method, which is given the tapped row. unbind nulls the activity
 * fields, then detaches the listeners through the copies kept in this class. It throws if it is
 * called after the bindings were already cleared.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ProfileVideoSettingActivity_ViewBinding implements Unbinder {
  private ProfileVideoSettingActivity target;

  /**
   * These references are kept so unbind can still reach the rows after the activity's own fields
   * have been nulled.
   */
  private View alwaysAutoView;
  private View autoOnWifiView;
  private View notAutoView;

  public ProfileVideoSettingActivity_ViewBinding(ProfileVideoSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_always_auto, "field 'rlAlwaysAuto' and method 'onClickItem'");
    target.rlAlwaysAuto = view;
    alwaysAutoView = view;
    // A debounced listener, so repeated fast taps on a row reach onClickItem once. The handler
    // must tell the rows apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_on_wifi, "field 'rlAutoOnWifi' and method 'onClickItem'");
    target.rlAutoOnWifi = view;
    autoOnWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_not_auto, "field 'rlNotAuto' and method 'onClickItem'");
    target.rlNotAuto = view;
    notAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileVideoSettingActivity target = this.target;
    // The target is cleared right after this check, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.rlAlwaysAuto = null;
    target.rlAutoOnWifi = null;
    target.rlNotAuto = null;

    alwaysAutoView.setOnClickListener(null);
    alwaysAutoView = null;
    autoOnWifiView.setOnClickListener(null);
    autoOnWifiView = null;
    notAutoView.setOnClickListener(null);
    notAutoView = null;
  }
}
