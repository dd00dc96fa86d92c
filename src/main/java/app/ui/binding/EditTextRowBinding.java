/*
 * Holds an EditText and a TextView under a RelativeLayout root, all stored exactly as passed to
 * the constructor. getRoot returns the root, and no view lookup or checking happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class EditTextRowBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final EditText editText;
  public final TextView textView;

  public EditTextRowBinding(RelativeLayout root, EditText editText, TextView textView) {
    this.rootView = root;
    this.editText = editText;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
