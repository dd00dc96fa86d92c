/*
 * Holds a LinearLayout root with one image view and one text view, all passed in by the caller.
 * getRoot exposes the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView imageView;
    public final TextView textView;

    /**
     * Arguments are stored without any lookup or null check.
     */
    public ImageTextItemBinding(
            LinearLayout rootView,
            ImageView imageView,
            TextView textView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }


}
