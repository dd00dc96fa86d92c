/*
 * Supplies a stored view as the root view. getRootView returns that same view for every index,
 * including 0.
 */
package app.feed.ui;

import android.view.View;

import binding.RootViewProvider;

public final class ViewProvider2 implements RootViewProvider {
    public final int index;
    public final View view;

    @Override
    public final View getRootView() {
        int index = this.index;
        View view = this.view;
        switch (index) {
            case 0:
                return view;
            default:
                return view;
        }
    }

    public ViewProvider2(int index, View view) {
        this.index = index;
        this.view = view;
    }
}
