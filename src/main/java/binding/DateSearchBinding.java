/*
 * Holds six views of one inflated layout (a root LinearLayout, two nested LinearLayouts and three
 * TextViews) as public final fields set once by the constructor, so callers read them directly
 * instead of searching the view tree again.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_date_search_layout. The caller inflates the layout and looks its views up.
 */
public final class DateSearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final LinearLayout monthLayout;
    public final TextView subscriptView;
    public final TextView titleView;
    public final TextView writeView;

    public DateSearchBinding(LinearLayout rootView, LinearLayout contentLayout, LinearLayout monthLayout, TextView subscriptView, TextView titleView, TextView writeView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.monthLayout = monthLayout;
        this.subscriptView = subscriptView;
        this.titleView = titleView;
        this.writeView = writeView;
    }

    /**
     * Declared as View, so code that needs the LinearLayout type reads rootView rather than
     * casting this result.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
