/*
 * Holds the image editor screen's views: five ImageView buttons, a nested LayoutControllerBinding
 * for the controller area, the filter container with its list and intensity text, and a
 * SafeViewPager, all under a RelativeLayout root. Every field is final and set once through the
 * constructor, which does no lookups itself.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SafeViewPager;

/**
 * Binding of image_editor_activity: the edit buttons (crop, filter, text, rotate, sticker), the
 * controller area, the filter list with its intensity value, and the pager of images. The views
 * are found by ImageEditorLayout.inflateBinding.
 */
public final class ImageEditorBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivCrop;
    public final ImageView ivFilter;
    public final ImageView ivInputText;
    public final ImageView ivRotate;
    public final ImageView ivSticker;
    /**
     * A nested binding rather than a view; its root is reached through layoutController.getRoot(),
     * and LayoutControllerBinding.bind throws NullPointerException when given null.
     */
    public final LayoutControllerBinding layoutController;
    public final LinearLayout llFilterContainer;
    public final RecyclerView rvFilterList;
    public final TextView tvIntensityValue;
    public final SafeViewPager viewPager;

    public ImageEditorBinding(RelativeLayout rootView, ImageView ivCrop, ImageView ivFilter,
            ImageView ivInputText, ImageView ivRotate, ImageView ivSticker,
            LayoutControllerBinding layoutController, LinearLayout llFilterContainer,
            RecyclerView rvFilterList, TextView tvIntensityValue, SafeViewPager viewPager) {
        this.rootView = rootView;
        this.ivCrop = ivCrop;
        this.ivFilter = ivFilter;
        this.ivInputText = ivInputText;
        this.ivRotate = ivRotate;
        this.ivSticker = ivSticker;
        this.layoutController = layoutController;
        this.llFilterContainer = llFilterContainer;
        this.rvFilterList = rvFilterList;
        this.tvIntensityValue = tvIntensityValue;
        this.viewPager = viewPager;
    }

    /**
     * Returns RelativeLayout, the same object as rootView.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
