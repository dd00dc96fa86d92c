/*
 * Adapts an existing View to the ViewBinding interface, returning the wrapped view unchanged as
 * the binding root.
 */
package app.feed.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewProvider implements ViewBinding {
    public final View view;

    public ViewProvider(View view) {
        this.view = view;
    }

    @Override
    public View getRoot() {
        View view = this.view;
        return view;
    }
}
