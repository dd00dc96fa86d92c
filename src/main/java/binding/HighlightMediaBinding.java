/*
 * Holds a LinearLayout root and the RecyclerView of media items as final fields set once by the
 * constructor; the caller finds both views and supplies them.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_media_layout: the views its callers read, found by id.
 */
public final class HighlightMediaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvMedias;

    public HighlightMediaBinding(LinearLayout rootView, RecyclerView rvMedias) {
        this.rootView = rootView;
        this.rvMedias = rvMedias;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
