/*
 * Shows one toast-type popup at a time through WindowManager and removes it either after a delay
 * or on the first touch. showPopup() removes any popup still recorded, adds the new view, records
 * it in popupView and cancels a pending dismissal before choosing how the popup closes. ViewBounds
 * gathers the anchor's position and measured sizes for placement, and createLayoutParams()
 * supplies window parameters whose x and y count from the screen's top-left.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.android.application.GlobalApplication;

/**
 * WindowManager에 띄우는 팝업 뷰 표시/숨김 헬퍼
 */
public final class PopupWindowHelper {

    /**
     * Shared by showPopup() and dismissTask. Holds the popup last added, or null once the delayed
     * dismissal has run.
     */
    public static View popupView;

    /**
     * Created when the class loads, so it posts to that thread's looper, and dismissals run there.
     */
    public static final Handler mainHandler = new Handler();
    public static final Runnable dismissTask;

    static {
        dismissTask = new Runnable() {
            @Override
            public final void run() {
                Context context;
                // Takes the window manager from the current activity if one is recorded, or else
                // from the application.
                Context activity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
                if (activity != null) {
                    context = activity;
                } else {
                    String str = GlobalApplication.tagPrefix;
                    context = GlobalApplication.AppHelper.getInstance();
                }
                WindowManager wm = (WindowManager) context.getSystemService("window");
                // Removing a view that is no longer attached throws IllegalArgumentException. It
                // is ignored here, so the field is still cleared.
                if (popupView != null) {
                    try {
                        wm.removeView(popupView);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                popupView = null;
            }
        };
    }

    /**
     * ┌───────────────────────────────────────┐
     * │             View Bounds               │
     * │  • 원점(x, y)                        │
     * │  • 기본 크기 (width, height)          │
     * │  • 확장 크기 (popupWidth, popupHeight)│
     * └───────────────────────────────────────┘
     */
    public static final class ViewBounds {
        public int x, y;                           // 화면상 절대 좌표
        public int width, height;                  // anchor view 크기
        public int popupWidth, popupHeight;        // 팝업 예상 크기 (measure 후)

        // Anchor view와 팝업의 레이아웃 정보를 측정하고 수집
        public static ViewBounds measureAnchor(ViewBounds bounds, View anchor, View popup) {
            popup.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            anchor.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

            final int[] _xy = new int[2];
            anchor.getLocationOnScreen(_xy);
            bounds.x = _xy[0];
            bounds.y = _xy[1];

            // A 0 on either axis is taken to mean the anchor is not on screen. An anchor exactly
            // at the left or top edge also returns null, so no popup is shown for it.
            if (bounds.x == 0 || bounds.y == 0) {
                return null;
            }

            bounds.width = anchor.getWidth();
            bounds.height = anchor.getHeight();
            bounds.popupWidth = popup.getMeasuredWidth();
            bounds.popupHeight = popup.getMeasuredHeight();
            return bounds;
        }

    }

    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.windowAnimations = android.R.style.Animation_Toast;
        lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable and not touch-modal, so key input and outside touches go to the windows
        // behind, while outside touches are still reported. Gravity LEFT|TOP makes x and y screen
        // offsets that match getLocationOnScreen().
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        return lp;
    }

    public static void showPopup(
            final WindowManager.LayoutParams lp,
            Context context,
            final View contentView,
            int duration,
            final View.OnClickListener touchOutsideListener
    ) {
        final WindowManager windowManager = (WindowManager) context.getSystemService("window");

        if (popupView != null) {
            try {
                windowManager.removeView(popupView);
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Any exception from addView is ignored, and popupView is set either way.
        try {
            windowManager.addView(contentView, lp);
        } catch (Exception ignored) {

        }

        popupView = contentView;
        // Cancels an earlier popup's timer so it cannot remove this one.
        mainHandler.removeCallbacks(dismissTask);

        // A duration of -1 or less closes the popup on the first touch. Zero or more posts
        // dismissTask after that many milliseconds, so 0 closes it on the next handler turn.
        if (duration <= -1) {
            // duration 이 음수이면, 터치했을 때 사라지게 한다.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The listener removes itself so a second touch does nothing; popupView is not
                    // cleared here.
                    contentView.setOnTouchListener(null);
                    if (popupView != null) {
                        try {
                            windowManager.removeView(popupView);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }

                    if (touchOutsideListener != null)
                        touchOutsideListener.onClick(view);

                    // False leaves the touch unconsumed.
                    return false;
                }
            });
        } else {
            // duration 만큼 후에 팝업을 닫는다.
            mainHandler.postDelayed(dismissTask, duration);
        }
    }

}
