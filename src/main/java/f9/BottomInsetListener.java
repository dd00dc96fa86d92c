package f9;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a list's own bottom padding and adds the navigation bar's inset below it, so the last rows
 * can scroll clear of the bar. The insets are passed on unchanged.
 */
public final class BottomInsetListener implements OnApplyWindowInsetsListener {
    public final int basePadding;

    public BottomInsetListener(int basePadding) {
        this.basePadding = basePadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = basePadding + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        if (view.getPaddingBottom() != bottom) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
        return insets;
    }
}
