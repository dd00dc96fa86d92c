/*
 * Shows centered short text toasts and custom-view toasts. Each method shows the toast before
 * returning it, so a caller can cancel it later. Every toast is attached to the current activity
 * from ActivityLockManager, or to the application when no activity is recorded.
 */
package com.kakao.story.util;

import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.android.application.GlobalApplication;

public final class ToastUtils {

    /**
     * The return value is dropped, unlike in showTextToast.
     */
    public static final void showToast(final String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        showTextToast(str);
    }

    /** The short form most screens call: the same toast as showResourceToast. */
    public static Toast show(int i) {
        return showResourceToast(i);
    }

    /** The short form most screens call: the same toast as showTextToast. */
    public static Toast show(String str) {
        return showTextToast(str);
    }

    public static Toast showTextToast(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        // The application context takes over when no activity is recorded, so a toast can still
        // show between screens.
        ContextWrapper currentActivity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (currentActivity == null) {
            currentActivity = GlobalApplication.Companion.getInstance();
        }
        Toast makeText = Toast.makeText(currentActivity, str, Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
        return makeText;
    }

    public static Toast showResourceToast(int i) {
        // The string is resolved from the application, not the current activity, so it comes from
        // the application's resources.
        String string = GlobalApplication.Companion.getInstance().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ContextWrapper currentActivity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (currentActivity == null) {
            currentActivity = GlobalApplication.Companion.getInstance();
        }
        Toast makeText = Toast.makeText(currentActivity, string, Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
        return makeText;
    }

    /**
     * Method i goes to setDuration, so callers pass Toast.LENGTH_SHORT or LENGTH_LONG. The view is
     * shown as given, with gravity 49 and a y offset of 300.
     */
    public static final Toast showCustomToast(int i, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ContextWrapper currentActivity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (currentActivity == null) {
            currentActivity = GlobalApplication.Companion.getInstance();
        }
        Toast toast = new Toast(currentActivity);
        toast.setView(view);
        toast.setGravity(49, 0, 300);
        toast.setDuration(i);
        toast.show();
        return toast;
    }
}
