package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of channel_category_recommended_item_layout: the row and its divider. type tells which
 * layout variant was bound.
 */
public final class ChannelCategoryRecommendedItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View vDivider;
    public final int type;

    public ChannelCategoryRecommendedItemBinding(LinearLayout rootView, View vDivider, int type) {
        this.rootView = rootView;
        this.vDivider = vDivider;
        this.type = type;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
