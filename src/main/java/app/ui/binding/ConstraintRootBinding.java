/*
 * Wraps a ConstraintLayout that is both the only field and the view getRoot returns; no child
 * lookups happen here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ConstraintRootBinding(ConstraintLayout root) {
    this.rootView = root;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
