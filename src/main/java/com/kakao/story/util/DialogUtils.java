/*
 * Builds and shows alert dialogs in the StoryAlertDialog style: a list dialog fed by an adapter, a
 * single-message dialog that goes through one shared currentDialog slot, and OK-only dialogs for a
 * missing network and for plain text. Builders are shown inside try blocks whose failures are
 * ignored.
 */
package com.kakao.story.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.kakao.story.R;

import app.evrivex.callback.DelayedActionRunnable;
import kotlin.jvm.internal.Intrinsics;
import mediasource.DialogRunnable;
import permission.DialogClickListener;

public final class DialogUtils {
    @NonNull
    public static final AlertDialog.Builder createAdapterDialog(@NonNull final Context context,
            int titleResId,
            BaseAdapter adapter,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StoryAlertDialog);
        // -1 omits the title; any other value is passed to setTitle as a resource id.
        if (titleResId != -1) {
            builder.setTitle(titleResId);
        }
        // The adapter supplies the rows and the listener receives the clicked position; the
        // builder is returned unshown.
        builder.setAdapter(adapter, listener);
        return builder;
    }

    public static AlertDialog currentDialog;

    public static final synchronized void showDialog(Context context, String str, Runnable runnable) {
        if (context == null) {
            return;
        }
        try {
            // Dismissing the dialog still held in currentDialog first keeps these dialogs from
            // stacking. Because the method is synchronized on the class, concurrent callers do
            // this one at a time.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        DialogRunnable dialogRunnable = new DialogRunnable(2, context, str, runnable);
        // An Activity context gets the work posted to its UI thread; any other context runs the
        // DialogRunnable directly on the calling thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new DelayedActionRunnable(8, dialogRunnable));
        } else {
            dialogRunnable.run();
        }
    }

    public static final void showNetworkUnavailableDialog(Activity activity) {
        // A null activity fails here with an exception before any dialog is built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.StoryAlertDialog);
        builder.setCancelable(true);
        builder.setMessage(activity.getString(R.string.error_message_for_network_is_unavailable_for_login));
        builder.setPositiveButton(R.string.ok, new DialogClickListener(2, activity));

        try {
            builder.show();
        } catch (Exception ignored) {
        }
    }

    public static final void showMessageDialog(Activity activity, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.StoryAlertDialog);
        builder.setCancelable(true);
        builder.setMessage(str);
        builder.setPositiveButton(R.string.ok, new CloseClickListener());

        try {
            builder.show();
        } catch (Exception ignored) {

        }
    }
}
