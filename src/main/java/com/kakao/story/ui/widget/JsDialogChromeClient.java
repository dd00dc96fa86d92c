package com.kakao.story.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.kakao.story.ui.activity.FileChooserWebChromeClient;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;

import app.logging.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a page's alert() and confirm() as native dialogs. Each JsResult is answered from a dialog
 * button, or cancelled when the dialog cannot be shown, and only then does the page's script call
 * return.
 */
public class JsDialogChromeClient extends FileChooserWebChromeClient {
    private static void confirm(JsResult r) {
        confirmResult(r);
    }

    public static void confirmResult(JsResult r) {
        r.confirm();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so WebView does not log it by its
        // default path.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Shown here, not through showAlertDialog, which swallows a failed show: as in onJsConfirm,
        // a dialog that cannot be shown cancels the result.
        try {
            DialogHelper.buildConfirmDialog(view.getContext(), null, message, new Runnable() {
                @Override
                public void run() {
                    confirm(result);
                }
            }, false, null).show();
        } catch (Exception ignore) {
            result.cancel();
        }

        // Returning true tells WebView this dialog is handled here, so the result has to be
        // confirmed by the button callback.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Empty defaults let the finally block fill in fallbacks. For a plain message such as
        // "Delete?", the title becomes "Delete?" and the buttons use the system OK and Cancel
        // strings.
        String title = "";
        String ok = "";
        String cancel = "";
        JSONObject json = null;
        try {
            json = new JSONObject(message);
            title = json.optString("message");
            ok = json.optString("positive");
            cancel = json.optString("negative");
        } catch (JSONException e) {
            AppLog.error("JSONException: " + e.getMessage());
        } finally {
            Context context = view.getContext();
            title = TextUtils.isEmpty(title) ? message : title;
            ok = TextUtils.isEmpty(ok) ? context.getString(android.R.string.ok) : ok;
            cancel = TextUtils.isEmpty(cancel) ? context.getString(android.R.string.cancel) : cancel;

            // If the dialog cannot be built or shown, the result is cancelled, so the page's script
            // does not wait for a button that never appears.
            try {
                DialogUtilsKt.createAlertDialog(context,
                        title, null, new ConfirmRunnable(result),
                        new CancelRunnable(result),
                        ok, cancel, null, null, false, null, true, true).show();
            } catch (Exception ignore) {
                result.cancel();
            }
        }
        return true;
    }
}
