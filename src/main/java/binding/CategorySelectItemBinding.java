/*
 * Holds one row of a category selection list: an icon and a name inside a LinearLayout root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of category_select_item: the views its callers read, found by id.
 */
public final class CategorySelectItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivCategoryIcon;
    public final TextView tvCategoryName;

    public CategorySelectItemBinding(LinearLayout rootView, ImageView ivCategoryIcon,
            TextView tvCategoryName) {
        this.rootView = rootView;
        this.ivCategoryIcon = ivCategoryIcon;
        this.tvCategoryName = tvCategoryName;
    }

    /**
     * The narrowed return type lets callers use LinearLayout methods on the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
