/*
 * Runs on each global layout pass of a message composer, measures how much of the screen lies
 * below the visible window frame, and refreshes the composer's bottom buttons.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WriteMessageView owner;

    public KeyboardVisibilityListener(WriteMessageView writeMessageView) {
        this.owner = writeMessageView;
    }

    @Override
    public final void onGlobalLayout() {
        WriteMessageView writeMessageView = this.owner;
        Intrinsics.checkNotNullParameter(writeMessageView, "this$0");
        Point currentSize = new Point();
        AppUtils.getInstance().getClass();
        AppUtils.getScreenSize(currentSize);
        Context context = writeMessageView.getContext();
        View view = null;
        // Only an Activity context yields a decor view; otherwise the visible frame stays an empty
        // rect with bottom 0, so heightDiff equals the full screen height.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                view = window.getDecorView();
            }
        }
        Rect drawingRect = new Rect();
        if (view != null) {
            view.getWindowVisibleDisplayFrame(drawingRect);
        }
        int realHeight = currentSize.y;
        // Screen height minus the visible frame's bottom, e.g. 2000 - 1200 = 800 pixels hidden
        // below the frame.
        int heightDiff = realHeight - drawingRect.bottom;
        // Both branches refresh the bottom buttons, so every layout pass re-evaluates them.
        if (!writeMessageView.stickerMode
                && !writeMessageView.bgMode
                && heightDiff < writeMessageView.minSwipeDistance) {
            writeMessageView.refreshBottomButtons();
        } else {
            writeMessageView.refreshBottomButtons();
        }
    }
}
