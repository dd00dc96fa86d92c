/*
 * Pages through a set of images and shows an overlay bar that holds save and close buttons.
 * Tapping the pager toggles the bar. Hiding fades it out while sliding it down by its own height,
 * then marks it GONE. Showing makes it visible and lets ViewerRevealRunnable animate it back in
 * before the next draw. Save passes the current page's image source to the listener, and close
 * calls the listener's onClose. The listener and adapter are public fields that are set from
 * outside.
 */
package com.kakao.story.ui.layout.article;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.AnimationEndListener;
import com.kakao.story.ui.widget.NumberedPageIndicator;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.DisplayUtil;
import com.kakao.story.util.PreDrawListener;

import views.ViewFinder;
import adapter.ImagePagerAdapter;
import binding.MultipleImageViewerBinding;

public class MultipleImageViewerLayout extends BaseLayout<MultipleImageViewerBinding>
        implements ImagePagerAdapter.ImagePagerListener {

    public final NumberedPageIndicator indicator;
    public final SafeViewPager pager;
    public final FrameLayout container;
    public final View saveButton;
    public final View closeButton;
    public ViewerActionListener listener;
    public ImagePagerAdapter adapter;
    public boolean isOpen;

    public MultipleImageViewerLayout(Context context) {
        super(context, inflateBinding(context));

        this.indicator = getBinding().piPageIndicator;
        this.pager = getBinding().vpImages;
        this.container = getBinding().llTop;
        // The buttons are looked up inside the bar rather than taken from the binding, which has
        // no fields for them.
        this.saveButton = container.findViewById(R.id.iv_save);
        this.closeButton = container.findViewById(R.id.iv_close);

        // Pages are separated by a 16-unit margin converted through DisplayUtil.dpToPx, and the
        // offscreen limit keeps one page loaded on each side of the current page.
        pager.setPageMargin(DisplayUtil.dpToPx(getContext(), 1, 16.0F));
        pager.setOffscreenPageLimit(1);
        pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibility();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int currentItem = pager.getCurrentItem();
                    // Bounds check on the current page. With 3 images on page 2, the source is
                    // imageSrcs[2]. With an empty adapter, or a page index at or past the count,
                    // the listener receives null.
                    String imageSrc = adapter.getCount() != 0 && currentItem < adapter.getCount()
                            ? adapter.imageSrcs[currentItem] : null;
                    listener.onSaveImage(imageSrc);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }

    // Inflates the viewer and binds every required view; a missing view is reported by its resource name.
    private static MultipleImageViewerBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.multiple_image_viewer_activity, null, false);
        int id;
        // Same labeled-block pattern as the menu binding: id is set before each lookup, so the
        // thrown message names the first view that is missing. The save and close views are only
        // checked for presence; their references are not kept.
        missingId: {
            id = R.id.iv_close;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.iv_save;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.ll_top;
            FrameLayout llTop = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (llTop == null) {
                break missingId;
            }
            id = R.id.pi_page_indicator;
            NumberedPageIndicator piPageIndicator = (NumberedPageIndicator) ViewFinder.findChildViewById(id, view);
            if (piPageIndicator == null) {
                break missingId;
            }
            id = R.id.vp_images;
            SafeViewPager vpImages = (SafeViewPager) ViewFinder.findChildViewById(id, view);
            if (vpImages == null) {
                break missingId;
            }
            return new MultipleImageViewerBinding((FrameLayout) view, llTop, piPageIndicator, vpImages);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void toggleVisibility() {
        // A VISIBLE bar gets hidden; a bar in any other state gets shown.
        if (container.getVisibility() == View.VISIBLE) {
            container.animate()
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(0)
                    .translationY(container.getHeight())
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The bar becomes GONE only after the slide finishes, so it stays
                            // drawn while the animation runs.
                            container.setVisibility(View.GONE);
                        }
                    })
                    .start();
        } else {
            // The bar is made visible first so that it takes part in layout. The reveal reads the
            // bar's height as its starting offset, so it is handed to a PreDrawListener instead of
            // running immediately.
            container.setVisibility(View.VISIBLE);
            final ViewerRevealRunnable reveal = new ViewerRevealRunnable(this);
            container.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(container, reveal));
        }
    }

    @Override
    public final boolean hasObserver() {
        // Returns false, and both bus methods are empty, so this layout never subscribes to
        // events.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public interface ViewerActionListener {
        void onSaveImage(String imageSrc);

        void onClose();
    }
}
