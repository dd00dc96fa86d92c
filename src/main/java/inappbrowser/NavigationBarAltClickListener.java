/*
 * Click listener for an IABNavigationBar that passes the bar and the clicked view to the static
 * IABNavigationBar.n when action is 0, and to IABNavigationBar.o otherwise.
 */
package inappbrowser;

import android.view.View;

import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar;

public final class NavigationBarAltClickListener implements View.OnClickListener {
    public final int action;
    public final IABNavigationBar navigationBar;

    public NavigationBarAltClickListener(IABNavigationBar navigationBar, int action) {
        this.action = action;
        this.navigationBar = navigationBar;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero action, not just 1, takes the o path.
        switch (this.action) {
            case 0:
                IABNavigationBar.n(this.navigationBar, view);
                return;
            default:
                IABNavigationBar.o(this.navigationBar, view);
                return;
        }
    }
}
