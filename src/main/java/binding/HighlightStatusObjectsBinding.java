/*
 * Keeps the root as a plain View and one TextView as final fields fixed by the constructor, so the
 * root may be any view type the layout uses.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_status_objects_layout: the views its callers read, found by id.
 */
public final class HighlightStatusObjectsBinding implements ViewBinding {
    public final View rootView;
    public final TextView tvStatusDescription;

    public HighlightStatusObjectsBinding(View rootView, TextView tvStatusDescription) {
        this.rootView = rootView;
        this.tvStatusDescription = tvStatusDescription;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
