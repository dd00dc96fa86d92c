package app.view;

import android.view.View;
import android.view.WindowInsets;

/**
 * Installed on the window's root view from Android R: the root keeps its content above the
 * navigation bar by taking the bar's height as bottom padding. The insets are passed on unchanged.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        if (view.getPaddingBottom() != bottom) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
        return insets;
    }
}
