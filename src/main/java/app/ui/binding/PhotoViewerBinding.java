/*
 * Holds the full image viewer's views, all passed in by the caller: the image pager, a caption, a
 * loading progress, and the top and bottom dim views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of photo_full_image_viewer_fragment: the views its callers read, found by id.
 */
public final class PhotoViewerBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final View dimBottom;
    public final View dimTop;
    public final StoryLoadingProgress pbLoading;
    public final TextView tvCaption;
    public final SafeViewPager vpImages;

    /**
     * dimBottom comes before dimTop here, as in the fields. Both are plain Views, so swapping them
     * at a call site still compiles.
     */
    public PhotoViewerBinding(RelativeLayout rootView, View dimBottom, View dimTop,
            StoryLoadingProgress pbLoading, TextView tvCaption, SafeViewPager vpImages) {
        this.rootView = rootView;
        this.dimBottom = dimBottom;
        this.dimTop = dimTop;
        this.pbLoading = pbLoading;
        this.tvCaption = tvCaption;
        this.vpImages = vpImages;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
