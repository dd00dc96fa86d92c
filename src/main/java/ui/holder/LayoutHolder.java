/*
 * A view binding whose root is a RelativeLayout when variant is 0 and a LinearLayout otherwise.
 * The other fields keep the views and the extra object handed to the constructor.
 */
package ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LayoutHolder implements ViewBinding {
  public final int variant;

  public final ViewGroup rootView;

  public final ViewGroup contentLayout;

  public final TextView countTv;

  public final TextView nameTv;

  public final View textSettingsScroll;

  public final View textSettingsText;

  public final Object extra;

  /**
   * Argument order differs from field order: the third argument is textSettingsScroll and the
   * sixth is textSettingsText, with the two TextViews between them.
   */
  public LayoutHolder(ViewGroup rootView, ViewGroup contentLayout,
      View textSettingsScroll, TextView countTv, TextView nameTv,
      View textSettingsText, Object extra, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.countTv = countTv;
    this.nameTv = nameTv;
    this.textSettingsScroll = textSettingsScroll;
    this.textSettingsText = textSettingsText;
    this.extra = extra;
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // The root layout type depends on which layout this binding was built for.
    switch (variant) {
      // A rootView whose type does not fit its variant throws ClassCastException here.
      case 0:
        return (RelativeLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

}
