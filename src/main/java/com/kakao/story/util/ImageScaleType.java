package com.kakao.story.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

/**
 * How a media view sizes itself against its source (LayoutSizeMode), and small view helpers used
 * next to it: hiding the soft keyboard and marking a clickable view as a button.
 */
public final class ImageScaleType {

    public enum LayoutSizeMode {
        LIMIT_POTRAIT,
        LONG,
        SQUARE,
        MATCH_PARENT,
        ORIGINAL
    }

    private ImageScaleType() {
    }

    /**
     * Hides the soft keyboard from the activity's focused view, or its decor view when nothing has
     * focus. A null activity is ignored.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Makes accessibility services announce the view as a button, for views that act on a click
     * but are not Buttons themselves.
     */
    public static void applyTo(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }
}
