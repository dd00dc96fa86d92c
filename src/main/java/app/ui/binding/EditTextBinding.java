/*
 * Pairs an EditText with the LinearLayout that holds it, both supplied by the caller. getRoot
 * returns that layout unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
    public final EditText editText;
    public final LinearLayout root;

    public EditTextBinding(LinearLayout root, EditText editText) {
        this.root = root;
        this.editText = editText;
    }

	@Override
	public final View getRoot() {
		return root;
	}
}
