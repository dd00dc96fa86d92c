/*
 * Global layout listener that waits until an anchor view has a usable screen position, then asks
 * the article controller to show a coach mark for the target view. It stays registered across
 * layouts until the mark is shown, and then removes itself.
 */
package app.feed.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PopupPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final boolean animate;
    public final int offset;
    public final View targetView;
    public final WriteArticleController.CoachDirection callback;
    public final WriteArticleController host;

    public PopupPositionListener(WriteArticleController writeArticleController, View view, View view2, int i, WriteArticleController.CoachDirection coachDirection) {
        host = writeArticleController;
        anchorView = view;
        targetView = view2;
        offset = i;
        callback = coachDirection;
        this.animate = false;
    }

    @Override
    public final void onGlobalLayout() {
        View view = anchorView;
        view.measure(0, 0);
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // Skips this pass while the anchor's y is below two thirds of the screen height or either
        // coordinate is 0. Example: on an 1800 px screen the limit is 1200, so a y of 1300 waits.
        if (iArr[1] > (host.getContext().getResources().getDisplayMetrics().heightPixels * 2) / 3 || iArr[0] == 0 || iArr[1] == 0) {
            return;
        }
        host.showCoachMark(targetView, anchorView, offset, 1000, callback, animate);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
