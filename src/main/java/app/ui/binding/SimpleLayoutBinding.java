/*
 * Holds a RelativeLayout root and a divider view, both given by the caller. getRoot returns the
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
    public final View divider;
    public final RelativeLayout root;

    public SimpleLayoutBinding(RelativeLayout root, View divider) {
        this.root = root;
        this.divider = divider;
    }

	@Override
	public final View getRoot() {
		return root;
	}
}
