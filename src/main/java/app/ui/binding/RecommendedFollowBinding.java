/*
 * Wraps the recommended follow feed item. The caller supplies the root, the channel category
 * button, the menu icon, the channel list, the title and the divider, and this class only stores
 * them for later reads, with no lookup or null check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of feed_recommeded_follow_item: the views its callers read, found by id.
 */
public final class RecommendedFollowBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btnGoToChannelCategory;
    public final ImageView ivMenu;
    public final RecyclerView rvChannelInfoLayouts;
    public final TextView tvTitle;
    public final View vDivider;

    public RecommendedFollowBinding(RelativeLayout rootView, Button btnGoToChannelCategory,
            ImageView ivMenu, RecyclerView rvChannelInfoLayouts, TextView tvTitle, View vDivider) {
        this.rootView = rootView;
        this.btnGoToChannelCategory = btnGoToChannelCategory;
        this.ivMenu = ivMenu;
        this.rvChannelInfoLayouts = rvChannelInfoLayouts;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
    }

    /**
     * The override narrows View to RelativeLayout, which Java allows for an overriding method, so
     * callers get the root without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
