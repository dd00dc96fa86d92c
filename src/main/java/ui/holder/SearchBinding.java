package ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for base_tab_layout, the search screen: the pager of result tabs, the tab strip and the
 * layout that holds the strip. `variant` is the layout form the caller built it from.
 */
public final class SearchBinding implements ViewBinding {
  public final int variant;

  public final RelativeLayout rootView;

  public final View pager;

  public final View searchBaseLayout;

  public final View tabs;

  /** The tab area under the search bar; the same view as searchBaseLayout. */
  public final View layout;

  public SearchBinding(RelativeLayout rootView, View pager, LinearLayout searchBaseLayout,
      View tabs, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.pager = pager;
    this.searchBaseLayout = searchBaseLayout;
    this.layout = searchBaseLayout;
    this.tabs = tabs;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
