/*
 * Groups a checkbox, a nested MixedViewBinding, a container layout and a label under a
 * LinearLayout root. Every reference is supplied by whoever calls the constructor, and getRoot
 * exposes the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CheckableItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CheckBox checkBox;
    public final MixedViewBinding innerBinding;
    public final LinearLayout container;
    public final TextView label;

    /**
     * Stores references only, with no lookup or null check, so null arguments stay null in the
     * fields.
     */
    public CheckableItemBinding(
            LinearLayout rootView, CheckBox checkBox, MixedViewBinding innerBinding,
            LinearLayout container, TextView label) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.innerBinding = innerBinding;
        this.container = container;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
