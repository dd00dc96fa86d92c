/*
 * Holds the image viewer's views, a top FrameLayout, a NumberedPageIndicator and a SafeViewPager,
 * each under two field names. The constructor sets both names of a pair from the same argument, so
 * a pair always refers to one view and either name may be used.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.NumberedPageIndicator;
import com.kakao.story.ui.widget.SafeViewPager;

/**
 * Binding of multiple_image_viewer_activity: the views its callers read, found by id.
 */
public final class ImageOverlayBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout llTop;
    public final NumberedPageIndicator piPageIndicator;
    public final SafeViewPager vpImages;
    // The same views under the names other callers read
    public final FrameLayout container;
    public final NumberedPageIndicator pageIndicator;
    public final SafeViewPager viewPager;

    /**
     * Only four arguments are taken; the three extra fields receive the same references, so no
     * view exists twice.
     */
    public ImageOverlayBinding(FrameLayout rootView, FrameLayout llTop,
            NumberedPageIndicator piPageIndicator, SafeViewPager vpImages) {
        this.rootView = rootView;
        this.llTop = llTop;
        this.piPageIndicator = piPageIndicator;
        this.vpImages = vpImages;
        this.container = llTop;
        this.pageIndicator = piPageIndicator;
        this.viewPager = vpImages;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
