/*
 * Holds one category grid cell of the story teller screen: a dot image, a RelativeLayout and a
 * title text. Each of them is reachable under two names.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of story_teller_category_grid_item_layout: the views its callers read, found by id.
 */
public final class CategoryGridItemBinding implements ViewBinding {
    public final View rootView;
    public final ImageView ivTellerCategoryDot;
    /**
     * tvTellerCategoryLayout is a RelativeLayout, not a TextView, whatever its prefix suggests.
     */
    public final RelativeLayout tvTellerCategoryLayout;
    public final TextView tvTellerCategoryTitle;
    // The same views under the names other callers read
    public final ImageView dot;
    public final RelativeLayout layout;
    public final TextView title;

    public CategoryGridItemBinding(View rootView, ImageView ivTellerCategoryDot,
            RelativeLayout tvTellerCategoryLayout, TextView tvTellerCategoryTitle) {
        this.rootView = rootView;
        this.ivTellerCategoryDot = ivTellerCategoryDot;
        this.tvTellerCategoryLayout = tvTellerCategoryLayout;
        this.tvTellerCategoryTitle = tvTellerCategoryTitle;
        // The short names are set from the same arguments. dot, layout and title are therefore the
        // same objects as the long-named fields, not copies.
        this.dot = ivTellerCategoryDot;
        this.layout = tvTellerCategoryLayout;
        this.title = tvTellerCategoryTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
