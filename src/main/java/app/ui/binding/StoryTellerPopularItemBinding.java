/*
 * Holds, in final fields set once by the constructor, the views of one popular story teller item:
 * a header title and two parallel rows. The rows are marked First and Second, and each has its own
 * RelativeLayout, thumbnail, title, description and text view. The constructor does no lookups or
 * checks, so whatever the caller passes, null included, is stored as is. Only getRoot exposes the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the views of layout story_teller_popular_item: the header, the two activity rows (each
 * with thumbnail, title, description and update text) and the bottom layout. StoryTellerAdapter
 * finds the views by id and hands them in.
 */
public final class StoryTellerPopularItemBinding implements ViewBinding {
    /**
     * Private, unlike every other field, so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView ivProfileThumbnailFirst;
    public final ImageView ivProfileThumbnailSecond;
    /**
     * A separate field from rootView; the constructor takes both and does not check whether they
     * are the same view.
     */
    public final LinearLayout llStoryTellerPopularItemRootLayout;
    public final RelativeLayout rlStoryTellerPopularItemLayoutFirst;
    public final RelativeLayout rlStoryTellerPopularItemLayoutSecond;
    /**
     * Typed as a plain View, so only View members can be used on it without a cast.
     */
    public final View storyTellerPopularItemBottomLayout;
    /**
     * The First and Second fields pair up by suffix; code that fills a row must keep to one suffix
     * throughout, or part of its text lands in the other row.
     */
    public final TextView tvStoryTellerPopularItemDescFirst;
    public final TextView tvStoryTellerPopularItemDescSecond;
    public final TextView tvStoryTellerPopularItemHeaderTitle;
    public final TextView tvStoryTellerPopularItemTextFirst;
    public final TextView tvStoryTellerPopularItemTextSecond;
    public final TextView tvStoryTellerPopularItemTitleFirst;
    public final TextView tvStoryTellerPopularItemTitleSecond;

    public StoryTellerPopularItemBinding(LinearLayout rootView, ImageView ivProfileThumbnailFirst,
            ImageView ivProfileThumbnailSecond, LinearLayout llStoryTellerPopularItemRootLayout,
            RelativeLayout rlStoryTellerPopularItemLayoutFirst, RelativeLayout rlStoryTellerPopularItemLayoutSecond,
            View storyTellerPopularItemBottomLayout, TextView tvStoryTellerPopularItemDescFirst,
            TextView tvStoryTellerPopularItemDescSecond, TextView tvStoryTellerPopularItemHeaderTitle,
            TextView tvStoryTellerPopularItemTextFirst, TextView tvStoryTellerPopularItemTextSecond,
            TextView tvStoryTellerPopularItemTitleFirst, TextView tvStoryTellerPopularItemTitleSecond) {
        this.rootView = rootView;
        this.ivProfileThumbnailFirst = ivProfileThumbnailFirst;
        this.ivProfileThumbnailSecond = ivProfileThumbnailSecond;
        this.llStoryTellerPopularItemRootLayout = llStoryTellerPopularItemRootLayout;
        this.rlStoryTellerPopularItemLayoutFirst = rlStoryTellerPopularItemLayoutFirst;
        this.rlStoryTellerPopularItemLayoutSecond = rlStoryTellerPopularItemLayoutSecond;
        this.storyTellerPopularItemBottomLayout = storyTellerPopularItemBottomLayout;
        this.tvStoryTellerPopularItemDescFirst = tvStoryTellerPopularItemDescFirst;
        this.tvStoryTellerPopularItemDescSecond = tvStoryTellerPopularItemDescSecond;
        this.tvStoryTellerPopularItemHeaderTitle = tvStoryTellerPopularItemHeaderTitle;
        this.tvStoryTellerPopularItemTextFirst = tvStoryTellerPopularItemTextFirst;
        this.tvStoryTellerPopularItemTextSecond = tvStoryTellerPopularItemTextSecond;
        this.tvStoryTellerPopularItemTitleFirst = tvStoryTellerPopularItemTitleFirst;
        this.tvStoryTellerPopularItemTitleSecond = tvStoryTellerPopularItemTitleSecond;
    }

    /**
     * Declared as LinearLayout rather than View, so callers get the root's layout type without a
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
