/*
 * Binds FeedRecentFriendsLayout's title and pager fields, and routes debounced clicks on the menu
 * icon to showMenu. unbind clears those fields and removes the listener, and throws if it is
 * called a second time.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedRecentFriendsLayout_ViewBinding implements Unbinder {
  private FeedRecentFriendsLayout target;

  /**
   * The menu icon has no field on the target, so this reference is the only way unbind can remove
   * its listener.
   */
  private View menuView;

  public FeedRecentFriendsLayout_ViewBinding(final FeedRecentFriendsLayout target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_friends_card_title, "field 'tvTitle'", TextView.class);
    target.vgProfiles = Utils.findRequiredViewAsType(source, R.id.vg_profiles, "field 'vgProfiles'", ViewPager.class);
    // The description names only the method, since this view is used just as a click source.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'showMenu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
  }

  @Override
  public void unbind() {
    FeedRecentFriendsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vgProfiles = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
