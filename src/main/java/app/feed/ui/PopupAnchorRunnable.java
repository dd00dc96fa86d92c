/*
 * A runnable that places a popup to the right of an anchor view, vertically centered on it, and
 * shows it through PopupWindowHelper. It measures the anchor and the popup with ViewBounds and
 * stops if measuring returns null. When the anchor lives in an Activity, it converts to window
 * coordinates by subtracting the top of the window's visible display frame.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class PopupAnchorRunnable implements Runnable {
    public final View anchorView;
    public final View targetView;
    public final int offsetX;
    public final int offsetY;
    public final Context context;
    public final int gravity;

    public PopupAnchorRunnable(View anchorView, View targetView, int offsetX, int offsetY, Context context, int gravity) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.context = context;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        PopupWindowHelper.ViewBounds bounds = new PopupWindowHelper.ViewBounds();
        bounds = PopupWindowHelper.ViewBounds.measureAnchor(bounds, anchorView, targetView);
        if (bounds == null) return;

        WindowManager.LayoutParams params = PopupWindowHelper.createLayoutParams();

        // Centers the popup on the anchor vertically, e.g. anchor y 100, height 40 and popup
        // height 20 give 100 + 20 - 10 = 110.
        int centerY = bounds.y + bounds.height / 2 - bounds.popupHeight / 2;
        int rightX = bounds.x + bounds.width;

        int topMargin = 0;
        // Without an Activity context the top margin stays 0.
        if (anchorView.getContext() instanceof Activity) {
            Rect rc = new Rect();
            Window window = ((Activity) anchorView.getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rc);
            topMargin = rc.top;
        }

        // Both offsets are applied after the anchor-based position, and y also has the top margin
        // removed.
        params.x = rightX + offsetX;
        params.y = centerY + offsetY - topMargin;

        PopupWindowHelper.showPopup(params, context, targetView, gravity, null);
    }
}
