/*
 * Holds a TextView and a ViewStub under a LinearLayout root as passed in. The stub is stored
 * uninflated, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextStubRowBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView textView;
  public final ViewStub viewStub;

  public TextStubRowBinding(LinearLayout root, TextView textView, ViewStub viewStub) {
    this.rootView = root;
    this.textView = textView;
    this.viewStub = viewStub;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
