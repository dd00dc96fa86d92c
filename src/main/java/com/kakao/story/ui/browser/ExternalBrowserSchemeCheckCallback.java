/*
 * Handles the result of the app-token check that ExternalBrowserSchemeCheckActivity enqueues,
 * passing that activity, the uri and the action on to a task once the check succeeds.
 */
package com.kakao.story.ui.browser;

import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.OpenInBrowserTask;

import app.api2.ApiCallback;

public final class ExternalBrowserSchemeCheckCallback extends ApiCallback {
    public final Handler handler;
    public final ExternalBrowserSchemeCheckActivity activity;
    public final Uri uri;
    public final String action;

    public ExternalBrowserSchemeCheckCallback(Handler handler, ExternalBrowserSchemeCheckActivity activity, Uri uri, String action) {
        this.handler = handler;
        this.activity = activity;
        this.uri = uri;
        this.action = action;
    }

    /**
     * The request runs asynchronously, so the activity has already called finish when this runs.
     * No outcome other than success is handled here.
     */
    @Override
    public final void onApiSuccess(Object result) {
        // Posts the deferred handling of the uri and action.
        handler.postDelayed(new OpenInBrowserTask(4, activity, uri, action), 50L);
    }
}
