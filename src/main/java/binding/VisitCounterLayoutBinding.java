/*
 * Pairs a LinearLayout root with ivGraph, the one ImageView its callers read.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of visit_counter_layout: the views its callers read, found by id.
 */
public final class VisitCounterLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivGraph;

    /**
     * Both references are kept exactly as passed; neither is checked for null.
     */
    public VisitCounterLayoutBinding(LinearLayout rootView, ImageView ivGraph) {
        this.rootView = rootView;
        this.ivGraph = ivGraph;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
