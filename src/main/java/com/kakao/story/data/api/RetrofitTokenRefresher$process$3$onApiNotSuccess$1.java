/*
 * Handles a failed token refresh for one activity: it shows the expiry dialog through
 * TokenRefresher.handleTokenExpired, or, when that returns false because no display id is stored,
 * logs out and restarts at login.
 */
package com.kakao.story.data.api;

import android.app.Activity;

public final class RetrofitTokenRefresher$process$3$onApiNotSuccess$1 implements Runnable {
    public final /* synthetic */ Activity activity;

    public RetrofitTokenRefresher$process$3$onApiNotSuccess$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (TokenRefresher.handleTokenExpired(this.activity)) {
            return;
        }
        TokenRefresher.logoutAndRestart(this.activity);
    }
}
