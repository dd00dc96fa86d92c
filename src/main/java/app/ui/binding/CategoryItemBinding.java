package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.TimeRulerView;

/**
 * Two layouts share this class; each constructor fills the views of its own layout and leaves the
 * others null.
 * <ul>
 * <li>story_teller_category_item_viewholder_layout, three story teller categories side by side: each
 * with its new dot, its layout and its title (the "Fisrt" ids are spelled as in the layout). The
 * adapter casts the layouts and titles to their types.</li>
 * <li>media_trim_view, the trim bar of a video: the thumbnail strip in its container, the left and
 * right handles with the padding views beside them, the progress line and the time ruler.</li>
 * </ul>
 */
public final class CategoryItemBinding implements ViewBinding {
    public final ViewGroup root;

    public final ImageView ivTellerCategoryDotFiset;
    public final ImageView ivTellerCategoryDotSecond;
    public final ImageView ivTellerCategoryDotThird;
    public final View tvTellerCategoryLayoutFisrt;
    public final View tvTellerCategoryLayoutSecond;
    public final View tvTellerCategoryLayoutThird;
    public final View tvTellerCategoryTitleFisrt;
    public final View tvTellerCategoryTitleSecond;
    public final View tvTellerCategoryTitleThird;

    public final FrameLayout flThumbnailViewContainer;
    public final ImageView ivLeftHandle;
    public final ImageView ivProgressbar;
    public final ImageView ivRightHandle;
    public final LinearLayout llTrimBar;
    public final RecyclerView rvThumbnailView;
    public final TimeRulerView trvRulerView;
    public final View vLeftPadding;
    public final View vRightPadding;

    public CategoryItemBinding(RelativeLayout root, ImageView firstDot, ImageView secondDot, ImageView thirdDot,
            RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout, View firstTitle,
            View secondTitle, View thirdTitle) {
        this.root = root;
        this.ivTellerCategoryDotFiset = firstDot;
        this.ivTellerCategoryDotSecond = secondDot;
        this.ivTellerCategoryDotThird = thirdDot;
        this.tvTellerCategoryLayoutFisrt = firstLayout;
        this.tvTellerCategoryLayoutSecond = secondLayout;
        this.tvTellerCategoryLayoutThird = thirdLayout;
        this.tvTellerCategoryTitleFisrt = firstTitle;
        this.tvTellerCategoryTitleSecond = secondTitle;
        this.tvTellerCategoryTitleThird = thirdTitle;
        this.flThumbnailViewContainer = null;
        this.ivLeftHandle = null;
        this.ivProgressbar = null;
        this.ivRightHandle = null;
        this.llTrimBar = null;
        this.rvThumbnailView = null;
        this.trvRulerView = null;
        this.vLeftPadding = null;
        this.vRightPadding = null;
    }

    public CategoryItemBinding(FrameLayout root, FrameLayout flThumbnailViewContainer, ImageView ivLeftHandle,
            ImageView ivProgressbar, ImageView ivRightHandle, LinearLayout llTrimBar, RecyclerView rvThumbnailView,
            TimeRulerView trvRulerView, View vLeftPadding, View vRightPadding) {
        this.root = root;
        this.ivTellerCategoryDotFiset = null;
        this.ivTellerCategoryDotSecond = null;
        this.ivTellerCategoryDotThird = null;
        this.tvTellerCategoryLayoutFisrt = null;
        this.tvTellerCategoryLayoutSecond = null;
        this.tvTellerCategoryLayoutThird = null;
        this.tvTellerCategoryTitleFisrt = null;
        this.tvTellerCategoryTitleSecond = null;
        this.tvTellerCategoryTitleThird = null;
        this.flThumbnailViewContainer = flThumbnailViewContainer;
        this.ivLeftHandle = ivLeftHandle;
        this.ivProgressbar = ivProgressbar;
        this.ivRightHandle = ivRightHandle;
        this.llTrimBar = llTrimBar;
        this.rvThumbnailView = rvThumbnailView;
        this.trvRulerView = trvRulerView;
        this.vLeftPadding = vLeftPadding;
        this.vRightPadding = vRightPadding;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
