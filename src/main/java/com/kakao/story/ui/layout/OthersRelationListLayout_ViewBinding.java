/*
 * Binds the tab strip and ViewPager fields of OthersRelationListLayout from the root view and
 * clears them on unbind. Either lookup throws if its view is missing or has the wrong type, and a
 * second unbind throws.
 */
package com.kakao.story.ui.layout;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;

public class OthersRelationListLayout_ViewBinding implements Unbinder {
  public OthersRelationListLayout target;

  public OthersRelationListLayout_ViewBinding(OthersRelationListLayout target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OthersRelationListLayout target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
