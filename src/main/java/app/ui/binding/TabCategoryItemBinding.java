/*
 * Keeps the views of a category tab in final fields set by the constructor: an outer root, an
 * inner container, an icon and a name text. getRoot returns the root as a plain View, although the
 * field is a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.adfit.common.inappbrowser.widget.JellyBeanSpanFixTextView;

/**
 * The views of a channel category tab (channel_category_tab_item_layout), found by
 * TabAdapter.CategoryViewHolder.
 */
public final class TabCategoryItemBinding implements ViewBinding {
  /**
   * root and container are separate RelativeLayout fields, and nothing here checks that they
   * differ.
   */
  public final RelativeLayout root;
  public final RelativeLayout container;
  public final ImageView icon;
  public final JellyBeanSpanFixTextView name;

  public TabCategoryItemBinding(RelativeLayout root, RelativeLayout container, ImageView icon,
      JellyBeanSpanFixTextView name) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.name = name;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
