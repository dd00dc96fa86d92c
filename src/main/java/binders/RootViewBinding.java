package binders;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a view that is used as it is, with no child views to find: the view is its root.
 * type tells which layout the view came from.
 */
public final class RootViewBinding implements ViewBinding {
    public final int type;
    public final View rootView;

    public RootViewBinding(int type, View rootView) {
        this.type = type;
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
