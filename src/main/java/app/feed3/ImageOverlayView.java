/*
 * Overlay around an image pager that holds the pager, its page indicator, top and bottom views and
 * a listener, and slides its container in and out of view. toggleOverlay picks the direction from
 * the container's visibility. Hiding animates here, while showing makes the container visible and
 * hands the slide-in to ShowOverlayRunnable, which ShowAnimationListener finishes. Click listeners
 * in this package read its public fields, such as the adapter, pager and listener, to report close
 * and save requests.
 */
package app.feed3;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import app.adapter.ImagePagerAdapter;
import com.kakao.story.ui.widget.AnimatorListenerBase;
import com.kakao.story.ui.widget.NumberedPageIndicator;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.OnPreDrawRunner;
import databinding.ImageOverlayBinding;
import app.feed.ui.BaseLayout;

public final class ImageOverlayView extends BaseLayout<ImageOverlayBinding> implements ImagePagerAdapter.ImagePagerListener {

    /**
     * The view that toggleOverlay fades and slides; its visibility is the toggle's only state.
     */
    public FrameLayout container;
    public ImagePagerAdapter adapter;
    public SafeViewPager viewPager;
    public NumberedPageIndicator pageIndicator;
    public View topView;
    public View bottomView;
    public boolean isLoaded;
    public OverlayListener listener;
    /** The save and close buttons in the top container, and whether saving is allowed (set by the viewer activity). */
    public View saveButton;
    public View closeButton;
    public boolean allowSave;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    /**
     * Callback invoked when the overlay is closed or saving the current image is requested.
     */
    public interface OverlayListener {
        void onClose();

        void onSaveImage(String str);
    }


    public ImageOverlayView(Context context, ImageOverlayBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Calling this again during a hide sees VISIBLE, which lasts until the hide ends, so it starts
     * another hide rather than a show.
     */
    public final void toggleOverlay() {
        if (this.container.getVisibility() == View.VISIBLE) {
            container.animate()
                    .setInterpolator(new AccelerateInterpolator())
                    .alpha(0.0f)
                    .translationY(this.container.getHeight())
                    .setListener(new AnimatorListenerBase() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ImageOverlayView.this.container.setVisibility(View.GONE);
                        }
                    }).start();
        } else {
            this.container.setVisibility(View.VISIBLE);
            ShowOverlayRunnable runnable = new ShowOverlayRunnable(this);
            // The show animation needs the laid-out height, so it starts before the next draw.
            this.container.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawRunner(this.container, runnable));
        }
    }
}
