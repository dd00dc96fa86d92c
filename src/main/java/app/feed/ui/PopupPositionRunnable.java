/*
 * A runnable that places a popup below an anchor view, horizontally centered on it, and shows it
 * through PopupWindowHelper. It measures with ViewBounds and bails out on null. When the anchor's
 * context is an Activity, it subtracts the top of the window's visible display frame. It also
 * keeps the popup at least 15dp from the left edge. This constructor fixes offsetX to 0 and the
 * click listener to null.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kakao.story.util.ViewUtils;

public final class PopupPositionRunnable implements Runnable {
    public final View anchorView;
    public final View targetView;
    public final int offsetX;
    public final int offsetY;
    public final Context context;
    public final int gravity;
    public final View.OnClickListener clickListener;

    public PopupPositionRunnable(View anchorView, View targetView, int offsetY, Context context, int gravity) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.offsetX = 0;
        this.offsetY = offsetY;
        this.context = context;
        this.gravity = gravity;
        this.clickListener = null;
    }

    @Override
    public final void run() {
        PopupWindowHelper.ViewBounds bounds = new PopupWindowHelper.ViewBounds();
        bounds = PopupWindowHelper.ViewBounds.measureAnchor(bounds, anchorView, targetView);
        if (bounds == null) return;

        WindowManager.LayoutParams params = PopupWindowHelper.createLayoutParams();

        // Centers the popup on the anchor horizontally, e.g. anchor x 200, width 100 and popup
        // width 60 give 200 + 50 - 30 = 220.
        int centerX = bounds.x + bounds.width / 2 - bounds.popupWidth / 2;
        int bottomY = bounds.y + bounds.height;

        int topMargin = 0;
        // Without an Activity context the top margin stays 0.
        if (anchorView.getContext() instanceof Activity) {
            Rect rc = new Rect();
            Window window = ((Activity) anchorView.getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rc);
            topMargin = rc.top;
        }

        params.x = centerX + offsetX;
        params.y = bottomY + offsetY - topMargin;

        // 15dp converted to pixels. A popup that would start further left is pushed right, e.g. x
        // 5 becomes 45 where 15dp is 45px.
        int x15 = ViewUtils.applyDimension(anchorView.getContext(), TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        if (params.x < x15) {
            params.x = x15;
        }

        PopupWindowHelper.showPopup(params, context, targetView, gravity, clickListener);
    }
}
