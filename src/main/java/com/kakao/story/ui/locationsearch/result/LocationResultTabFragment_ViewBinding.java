/*
 * Looks up the tab strip and pager in the inflated view and sets them on the result tab fragment,
 * then clears both in unbind, following Butter Knife's Unbinder contract. findRequiredViewAsType
 * throws if either view is missing from the layout.
 */
package com.kakao.story.ui.locationsearch.result;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;

public class LocationResultTabFragment_ViewBinding implements Unbinder {
  private LocationResultTabFragment target;

  public LocationResultTabFragment_ViewBinding(LocationResultTabFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LocationResultTabFragment target = this.target;
    // The first unbind sets target to null, so calling unbind again throws instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
