/*
 * Holds a month cell's thumbnail and its month and year labels, exactly as the caller passes them
 * in. getRoot returns the FrameLayout root typed only as View.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_date_search_item. The caller inflates the layout and looks its views up.
 */
public final class MonthItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView thumbnailView;
    public final TextView monthView;
    public final TextView yearView;

    /**
     * Arguments are stored without checks, so any view passed as null stays null in the matching
     * field.
     */
    public MonthItemBinding(FrameLayout rootView, ImageView thumbnailView, TextView monthView, TextView yearView) {
        this.rootView = rootView;
        this.thumbnailView = thumbnailView;
        this.monthView = monthView;
        this.yearView = yearView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
