/*
 * Plain holder for a LinearLayout root and an ImageView, both passed in by the constructor's
 * caller. getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding2 implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView imageView;

    /**
     * No checks are made, so null arguments are stored as they are.
     */
    public ImageItemBinding2(
            LinearLayout rootView,
            ImageView imageView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
