/*
 * Holds a banner list row: the RelativeLayout root, a thumbnail ImageView and the title and
 * description TextViews.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of suggested_banner_item_for_list_type: the views its callers read, found by id.
 */
public final class SuggestedBannerListItemLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivThumbnail;
    public final TextView tvDescription;
    public final TextView tvTitle;

    /**
     * tvDescription comes before tvTitle in the parameters; both are TextView, so the compiler
     * does not check their order.
     */
    public SuggestedBannerListItemLayoutBinding(RelativeLayout rootView, ImageView ivThumbnail,
            TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the root type for callers.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
