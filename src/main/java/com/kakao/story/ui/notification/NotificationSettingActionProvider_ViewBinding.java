/*
 * Wires both setting layouts of a NotificationSettingActionProvider to its onClick through
 * debounced listeners, keeping each layout so unbind can detach its listener; unbind can run only
 * once.
 */
package com.kakao.story.ui.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class NotificationSettingActionProvider_ViewBinding implements Unbinder {
  private NotificationSettingActionProvider target;

  /**
   * Held only so unbind can remove the listeners; no provider field is assigned by this binding.
   */
  private View notificationSettingLayout;
  private View messageSettingLayout;

  public NotificationSettingActionProvider_ViewBinding(final NotificationSettingActionProvider target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_notification_setting, "method 'onClick'");
    notificationSettingLayout = view;
    // The debouncing listener drops quick repeat clicks and then passes the clicked view on, so
    // one onClick serves both layouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_setting, "method 'onClick'");
    messageSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call throws at the check above instead of reaching the
    // already-null layouts below.
    target = null;

    notificationSettingLayout.setOnClickListener(null);
    notificationSettingLayout = null;
    messageSettingLayout.setOnClickListener(null);
    messageSettingLayout = null;
  }
}
