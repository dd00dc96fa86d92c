/*
 * Groups a sliding tab strip and a view pager under one linear-layout root so callers reach both
 * without lookups; the constructor takes the pager before the strip, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.ui.widget.SafeViewPager;

import androidx.viewbinding.ViewBinding;

public final class TabbedPagerBinding implements ViewBinding {
  public final PagerSlidingTabStrip tabStrip;

  public final SafeViewPager viewPager;

  public final LinearLayout root;

  public TabbedPagerBinding(LinearLayout root, SafeViewPager viewPager,
      PagerSlidingTabStrip tabStrip) {
    this.root = root;
    this.viewPager = viewPager;
    this.tabStrip = tabStrip;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
