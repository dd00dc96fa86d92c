/*
 * Binds SearchActivity's tab strip, pager and root layout from a source view and reads the tab
 * translation dimension as whole pixels; unbind undoes the view lookups and may run only once.
 */
package com.kakao.story.ui.search;

import android.content.Context;
import android.content.res.Resources;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view or holds another view
    // class, and the quoted field name goes into that error.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.search_base_layout, "field 'rootLayout'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.tabTranslateY = res.getDimensionPixelSize(R.dimen.search_bar_tab_translate_y);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before nulling the fields makes a second unbind hit the exception above.
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.rootLayout = null;
  }
}
