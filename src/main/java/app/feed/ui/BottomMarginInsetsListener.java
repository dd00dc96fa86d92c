/*
 * Keeps a view clear of the navigation bar. Each time window insets arrive, the view's bottom
 * margin becomes the navigation-bar bottom inset plus a fixed base margin. The insets are returned
 * unchanged, so other handlers still receive them.
 */
package app.feed.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class BottomMarginInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final int $baseMargin;
    public final View $target;

    public BottomMarginInsetsListener(int baseMargin, LinearLayout linearLayout) {
        this.$target = linearLayout;
        this.$baseMargin = baseMargin;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        // navigation bar 높이만큼 하단 여백을 더한다
        int bottomInset = windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.$target.getLayoutParams();
        // The margin is built from the base, not the current margin, so repeated inset passes
        // don't add up. For example, a base of 16 and an inset of 48 gives 64 every time.
        layoutParams.bottomMargin = bottomInset + this.$baseMargin;
        this.$target.setLayoutParams(layoutParams);
        return windowInsetsCompat;
    }
}
