/*
 * Holds the views of one recommended-place row in final fields, set once through the constructor
 * and read directly by the code that found them; getRoot returns the RelativeLayout row root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a recommended place row (location_recommend_item), found by LocationItemView.
 */
public final class ActivityBizInfoPrivacyBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final ImageView ivPlaceListdot;
  public final ImageView ivRepresentImage;
  public final TextView tvAddress;
  public final TextView tvDistance;
  public final TextView tvLinkCount;
  public final TextView tvTitle;

  /**
   * Nothing is checked, so a view that was not found arrives as null; the four TextViews share one
   * type, so argument order alone decides which text lands where.
   */
  public ActivityBizInfoPrivacyBinding(RelativeLayout root, ImageView ivPlaceListdot, ImageView ivRepresentImage,
      TextView tvAddress, TextView tvDistance, TextView tvLinkCount, TextView tvTitle) {
    this.rootView = root;
    this.ivPlaceListdot = ivPlaceListdot;
    this.ivRepresentImage = ivRepresentImage;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvLinkCount = tvLinkCount;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
