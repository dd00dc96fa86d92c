/*
 * Bundles a linear-layout root with its divider view and title text, all stored once by the
 * constructor; getRoot returns the root for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DividedTextBinding implements ViewBinding {
  public final View divider;

  public final TextView titleText;

  public final LinearLayout root;

  public DividedTextBinding(LinearLayout root, View divider, TextView titleText) {
    this.root = root;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
