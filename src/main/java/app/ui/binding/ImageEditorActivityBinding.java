package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SafeViewPager;

/**
 * View binding of image_editor_activity (the image editor's pages): the editor buttons, the filter
 * strip and its intensity text, the page pager, and the controller bar (cancel, ok and intensity
 * seek bar) bound as a FilterBinding. ImageEditorPageView builds it after checking each view.
 */
public final class ImageEditorActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivCrop;
    public final ImageView ivFilter;
    public final ImageView ivInputText;
    public final ImageView ivRotate;
    public final ImageView ivSticker;
    public final FilterBinding layoutController;
    public final LinearLayout llFilterContainer;
    public final RecyclerView rvFilterList;
    public final TextView tvIntensityValue;
    public final SafeViewPager viewPager;

    public ImageEditorActivityBinding(RelativeLayout rootView, ImageView ivCrop, ImageView ivFilter, ImageView ivInputText,
                          ImageView ivRotate, ImageView ivSticker, FilterBinding layoutController,
                          LinearLayout llFilterContainer, RecyclerView rvFilterList, TextView tvIntensityValue,
                          SafeViewPager viewPager) {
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

    @Override
    public final View getRoot() {
        return rootView;
    }
}
