package ie;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of one month of the date search: its thumbnail and its month and year texts.
 */
public final class DateSearchItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivThumbnail;
    public final TextView tvMonth;
    public final TextView tvYear;

    public DateSearchItemBinding(FrameLayout rootView, ImageView ivThumbnail, TextView tvMonth,
            TextView tvYear) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.tvMonth = tvMonth;
        this.tvYear = tvYear;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
