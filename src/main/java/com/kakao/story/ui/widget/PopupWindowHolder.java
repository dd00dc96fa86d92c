/*
 * Shows a wrap-content popup below an anchor view and schedules its dismissal on the main thread
 * after the given delay.
 */
package com.kakao.story.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util2.DiagnosticsReporter;

/**
 * Holder for {@link PopupWindow}
 */
public final class PopupWindowHolder {

    public interface TooltipMarker {
    }

    public PopupWindow popupWindow;

    public final void showPopup(View anchor, View contentView, int xOff, int durationInMillis) {
        try {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(-1);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            popupWindow.showAsDropDown(anchor, xOff, 0);

            Handler handler = new Handler(Looper.getMainLooper());
            // The delay counts from the moment the popup is shown, and the task checks isShowing
            // first, so a popup already closed by other means is simply skipped.
            handler.postDelayed(new PopupDismissTask(this), durationInMillis);
        } catch (Exception e) {
            // Errors while building or showing the popup are logged instead of thrown, so the
            // caller gets no sign that nothing appeared.
            DiagnosticsReporter.logException(e);
        }
    }
}
