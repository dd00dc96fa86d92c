/*
 * Keeps a linear-layout root with its edit text and message text so input and feedback can be read
 * and set directly; getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class NameSettingLayoutBinding implements ViewBinding {
  public final EditText editText;

  public final TextView messageText;

  public final LinearLayout root;

  public NameSettingLayoutBinding(LinearLayout root, EditText editText, TextView messageText) {
    this.root = root;
    this.editText = editText;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
