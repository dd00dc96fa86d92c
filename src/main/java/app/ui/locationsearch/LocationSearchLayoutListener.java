/*
 * Sets the search view's right margin to 16 dp after a layout pass and then detaches this listener
 * from the view's tree observer. The view is read from the activity's searchView field at each
 * step, and a null view at any point skips the steps that need it.
 */
package app.ui.locationsearch;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.kakao.story.ui.locationsearch.LocationSearchActivity;

import util.DensityUtil;

public final class LocationSearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LocationSearchActivity activity;

    public LocationSearchLayoutListener(LocationSearchActivity locationSearchActivity) {
        this.activity = locationSearchActivity;
    }

    // Applies the right margin once, then stops listening for layout passes.
    public final void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams;
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        LocationSearchActivity locationSearchActivity = this.activity;
        View searchView = locationSearchActivity.searchView;
        if (searchView != null) {
            layoutParams = searchView.getLayoutParams();
        } else {
            layoutParams = null;
        }
        // Only MarginLayoutParams have a right margin. With a null view or other params, nothing
        // runs, including the removal, so the listener stays registered and tries again on each
        // later layout pass.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams != null) {
            marginLayoutParams.rightMargin = DensityUtil.dpToPx(16.0f);
            View searchView2 = locationSearchActivity.searchView;
            if (searchView2 != null) {
                // The params are set back on the view so the changed margin is applied in a new
                // layout.
                searchView2.setLayoutParams(marginLayoutParams);
            }
            View searchView3 = locationSearchActivity.searchView;
            if (searchView3 != null) {
                ViewTreeObserver viewTreeObserver = searchView3.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        }
    }
}
