/*
 * Wraps one list row: a RelativeLayout root, a thumbnail and a button ImageView, and TextViews for
 * the title and the like and view counts.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of suggested_activity_item_for_list_type: the views its callers read, found by id.
 */
public final class SuggestedArticleListItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivSuggestViewBtn;
    public final ImageView ivThumbnail;
    public final TextView tvSuggestLikeCount;
    public final TextView tvSuggestViewCount;
    public final TextView tvTitle;

    /**
     * Two ImageViews and three TextViews are passed by position; the constructor keeps them in the
     * order given, so a swap between same-typed arguments is not caught.
     */
    public SuggestedArticleListItemBinding(RelativeLayout rootView, ImageView ivSuggestViewBtn,
            ImageView ivThumbnail, TextView tvSuggestLikeCount, TextView tvSuggestViewCount,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivSuggestViewBtn = ivSuggestViewBtn;
        this.ivThumbnail = ivThumbnail;
        this.tvSuggestLikeCount = tvSuggestLikeCount;
        this.tvSuggestViewCount = tvSuggestViewCount;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root as a RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
