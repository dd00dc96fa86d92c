/*
 * Binds three option rows of the GIF setting screen. Each row is stored in an activity field and
 * given a debounced click listener that forwards the clicked view to onClickItem, so the activity
 * tells the rows apart by the view it receives. Private copies of the rows let unbind detach those
 * listeners after the activity's fields are nulled.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class GifSettingActivity_ViewBinding implements Unbinder {
  private GifSettingActivity target;

  /**
   * Held here separately from the activity's fields, so unbind can still reach each row to remove
   * its listener once those fields are nulled.
   */
  private View viewAlwaysAuto;
  private View viewAutoOnWifi;
  private View viewNotAuto;

  public GifSettingActivity_ViewBinding(final GifSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_always_auto, "field 'rlAlwaysAuto' and method 'onClickItem'");
    target.rlAlwaysAuto = view;
    viewAlwaysAuto = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps leads to a single
    // onClickItem call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_on_wifi, "field 'rlAutoOnWifi' and method 'onClickItem'");
    target.rlAutoOnWifi = view;
    viewAutoOnWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_not_auto, "field 'rlNotAuto' and method 'onClickItem'");
    target.rlNotAuto = view;
    viewNotAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GifSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlwaysAuto = null;
    target.rlAutoOnWifi = null;
    target.rlNotAuto = null;

    // Removing each listener drops the row's reference to the anonymous listener, which captures
    // the old target.
    viewAlwaysAuto.setOnClickListener(null);
    viewAlwaysAuto = null;
    viewAutoOnWifi.setOnClickListener(null);
    viewAutoOnWifi = null;
    viewNotAuto.setOnClickListener(null);
    viewNotAuto = null;
  }
}
