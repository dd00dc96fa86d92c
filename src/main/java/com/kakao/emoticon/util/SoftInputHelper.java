/*
 * Static helpers that show or hide the on-screen keyboard. They work either through the
 * InputMethodManager for a given view or by setting an activity window's soft-input mode.
 */
package com.kakao.emoticon.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import support.app.emoticon.input.ShowSoftInputRunnable;

public class SoftInputHelper {
    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the view belongs to, passing no flags.
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        // Changes the window's soft-input state instead of calling the input method service, so no
        // view is needed.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void showSoftInput(Context context, View view, int flag) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, flag);
    }

    public static void showSoftInputDelayed(Context context, View view) {
        if (view == null) {
            return;
        }

        // Schedules a ShowSoftInputRunnable on the view's own queue to run after 200 milliseconds.
        view.postDelayed(new ShowSoftInputRunnable(context, view), 200);
    }
}
