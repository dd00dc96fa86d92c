/*
 * Holds two child views and a container stored as a plain ViewGroup, with bindingType recording
 * which concrete layout the container is; getRoot casts by that tag, 0 to LinearLayout and
 * anything else to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableContainerBinding implements ViewBinding {
  public final View primary;

  public final View secondary;

  /**
   * 0 when the container is a LinearLayout, otherwise a RelativeLayout.
   */
  public final int bindingType;

  public final ViewGroup container;

  public SwitchableContainerBinding(ViewGroup container, View primary, View secondary,
      int bindingType) {
    this.bindingType = bindingType;
    this.container = container;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final View getRoot() {
    int bindingType = this.bindingType;
    ViewGroup container = this.container;
    // The constructor never checks the tag against the container, so a mismatch only surfaces as a
    // ClassCastException when getRoot runs.
    switch (bindingType) {
      case 0:
        return (LinearLayout) container;
      default:
        return (RelativeLayout) container;
    }
  }
}
