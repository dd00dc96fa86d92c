/*
 * Switches a shadow drawable's alpha as the top of the list scrolls past threshold pixels, and
 * reports each switch through visibilityListener. shadowVisible flips on each crossing, so the
 * drawable and listener change once per crossing instead of on every scroll event. Measurement
 * happens only while item 0 is the first visible item.
 */
package app.scroll;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;


import app.util2.DiagnosticsReporter;

public final class ScrollShadowListener extends RecyclerView.OnScrollListener {
    public final int threshold;
    public View shadowView;
    public Drawable shadowDrawable;
    public ShadowVisibilityListener visibilityListener;
    /**
     * Starts true, so the first switch happens when the list scrolls more than threshold pixels
     * down.
     */
    public boolean shadowVisible = true;

    public ScrollShadowListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisible;
        try {
            // A layout manager that is null or not a LinearLayoutManager lands in the catch. The
            // exception is logged and this event is dropped.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisible = layoutManager.findFirstVisibleItemPosition();
        } catch (Exception e) {
            DiagnosticsReporter.logException(e);
            return;
        }

        // Once item 0 scrolls out of view nothing is measured, so the last alpha and flag stay as
        // they were.
        if (firstVisible != 0) return;

        View firstView = recyclerView.getLayoutManager().findViewByPosition(firstVisible);
        float top = firstView.getTop();
        // Distance scrolled past item 0's top. Example: top -40 with translationY 0 gives 40.
        int scrolled = (int) -(firstView.getTranslationY() + top);

        // Alpha comes from the flag before it flips. Above threshold with the flag true sets 255
        // and clears the flag; back below with the flag false sets 0 and sets it again. A value
        // equal to threshold matches neither side and changes nothing.
        if ((scrolled > threshold && shadowVisible) || (scrolled < threshold && !shadowVisible)) {
            if (shadowDrawable != null) {
                shadowDrawable.setAlpha(shadowVisible ? 255 : 0);
                if (shadowView != null) {
                    shadowView.invalidate();
                }
            }
            shadowVisible = !shadowVisible;
            if (visibilityListener != null) {
                visibilityListener.onShadowVisibilityChanged(shadowVisible);
            }
        }
    }

    public interface ShadowVisibilityListener {
        void onShadowVisibilityChanged(boolean visible);
    }
}
