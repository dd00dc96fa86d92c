/*
 * Binds the tab strip and ViewPager of MyFriendsMainLayout from source, then nulls both on unbind;
 * each binding instance can be unbound only once.
 */
package com.kakao.story.ui.layout;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;

public class MyFriendsMainLayout_ViewBinding implements Unbinder {
  private MyFriendsMainLayout target;

  public MyFriendsMainLayout_ViewBinding(MyFriendsMainLayout target, View source) {
    this.target = target;

    // Both lookups are required: the layout must provide tabs as a PagerSlidingTabStrip and pager
    // as a ViewPager, or construction throws.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyFriendsMainLayout target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
