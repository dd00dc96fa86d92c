/*
 * Listens for the result of one token refresh made for a call that failed, and holds the attempt
 * number, that call and the caller's ApiCallback. beforeApiResult logs the status and releases
 * RetrofitTokenRefresher.refreshSemaphore, which has a single permit, so the next refresh can go
 * ahead. On success it posts the new token model on the event bus and retries a clone of the call
 * with the same listener. On failure with a positive status it sends the current activity to the
 * expiry handling on its UI thread; otherwise the call fails.
 */
package com.kakao.story.data.api;

import android.app.Activity;
import android.util.Log;

import com.kakao.story.data.model.TokenRefreshModel;

import l1.d_2;

import lib.shared.core.network.ApiCallback;
import lib.shared.core.network.ApiResultListener;
import lib.shared.core.network.TokenRefreshedEvent;
import lib.shared.core.util.EventBusHolder;
import lib.shared.support.lifecycle.ActivityTracker;

public final class RetrofitTokenRefresher$process$3 extends ApiResultListener {
    public final /* synthetic */ int $attempt;
    public final /* synthetic */ d_2 $call;
    public final /* synthetic */ ApiCallback $listener;

    public RetrofitTokenRefresher$process$3(int i, d_2 call, ApiCallback listener) {
        this.$attempt = i;
        this.$call = call;
        this.$listener = listener;
    }

    @Override
    public void beforeApiResult(int i) {
        Log.w("RetrofitTokenRefresher", "[" + this.$attempt + "] 토큰 재발급 끝(" + i + "). 세마포 릴리즈");
        RetrofitTokenRefresher.refreshSemaphore.release();
    }

    @Override
    public void onApiNotSuccess(int i, Object obj) {
        // Only a positive status code can lead to the expiry dialog; zero or negative codes go
        // straight to onFailure with a generic exception.
        if (i > 0) {
            // The ActivityTracker singleton is created lazily under double-checked locking, so a
            // tracker exists here even if nothing has asked for one yet.
            ActivityTracker tracker = ActivityTracker.instance;
            if (tracker == null) {
                synchronized (ActivityTracker.lock) {
                    tracker = ActivityTracker.instance;
                    if (tracker == null) {
                        tracker = new ActivityTracker();
                        ActivityTracker.instance = tracker;
                    }
                }
            }
            Activity activity = tracker.currentActivity;
            // With no current activity, nothing is shown and the original call fails.
            if (activity != null) {
                // The dialog and the restart touch views and start activities, so they are posted
                // to the activity's UI thread.
                activity.runOnUiThread(new RetrofitTokenRefresher$process$3$onApiNotSuccess$1(activity));
                return;
            }
        }
        this.$listener.onFailure(this.$call, new Exception("token refresh fail"));
    }

    @Override
    public void onApiSuccess(Object obj) {
        TokenRefreshModel tokenRefreshModel = (TokenRefreshModel) obj;
        if (tokenRefreshModel != null) {
            // The event is posted only when a model came back; a null result still leads to the
            // retry below.
            EventBusHolder.bus.post(new TokenRefreshedEvent(tokenRefreshModel));
        }
        Log.w("RetrofitTokenRefresher", "[" + this.$attempt + "] 재시도 시작");
        // Retries with a clone of the original call and the same listener, so the caller gets the
        // retry's result, not the first failure.
        this.$call.clone().m0(this.$listener);
        Log.w("RetrofitTokenRefresher", "[" + this.$attempt + "] 재시도 끝");
    }
}
