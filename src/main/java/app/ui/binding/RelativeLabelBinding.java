/*
 * Wraps a relative-layout root and a single text label so the label is reachable without a lookup;
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeLabelBinding implements ViewBinding {
  public final TextView label;

  public final RelativeLayout root;

  public RelativeLabelBinding(RelativeLayout root, TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
