/*
 * Pairs a TextView with its enclosing LinearLayout, both given by the caller. getRoot returns the
 * LinearLayout, so whatever is passed as container becomes this binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    public final TextView textView;
    public final LinearLayout container;

    public LinearTextBinding(LinearLayout container, TextView textView, int viewType) {
        this.container = container;
        this.textView = textView;
    }

	@Override
	public final View getRoot() {
		return container;
	}
}
