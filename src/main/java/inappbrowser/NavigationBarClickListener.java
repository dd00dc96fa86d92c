/*
 * Click listener that passes the bar and the clicked view to IABNavigationBar.k when action is 0,
 * and to IABNavigationBar.j for any other action. It mirrors NavigationBarAltClickListener with a
 * different pair of methods.
 */
package inappbrowser;

import android.view.View;

import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar;

public final class NavigationBarClickListener implements View.OnClickListener {
    public final int action;
    public final IABNavigationBar navigationBar;

    public NavigationBarClickListener(IABNavigationBar navigationBar, int action) {
        this.action = action;
        this.navigationBar = navigationBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IABNavigationBar.k(this.navigationBar, view);
                return;
            default:
                IABNavigationBar.j(this.navigationBar, view);
                return;
        }
    }
}
