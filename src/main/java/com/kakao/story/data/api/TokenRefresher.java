/*
 * Refreshes the access token for a BaseApi call, then either reruns the call or reports an error,
 * and runs the expired-token UI. refreshToken lets only one refresh run at a time through a
 * one-permit semaphore. It skips the refresh if the token changed while it waited, runs
 * PostRefreshTokenApi synchronously, and releases the permit. It then retries, shows the expiry
 * dialog, or calls handleError. handleTokenExpired shows one logout confirmation at a time using
 * static flags, and logoutAndRestart clears the task and opens the login selector.
 */
package com.kakao.story.data.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.WebLoginTokenModel;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.permission.PermissionActivity;

import app.di.PushRegistrar;
import messaging.DeleteInstanceTask;
import app.prefs.AccountHistoryPreference;
import app.prefs2.CachedPreferences;
import app.util2.DiagnosticsReporter;
import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.util.DialogUtilsKt;
import text.StringFormatter;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import lib.app.main.data.account.AccessTokenManager;

/**
 * 토큰을 재발급 받아 api 콜을 재시도 하는 처리.
 */
public class TokenRefresher {

    /**
     * One permit, so only one refresh runs at a time; each path after a successful tryAcquire
     * releases it before calling back into api.
     */
    public static Semaphore refreshSemaphore = new Semaphore(1);

    public static int requestCount = 0;
    /**
     * Set on the first expiry dialog and never cleared here, so the click log, push registration
     * and diagnostics event happen once per process.
     */
    public static boolean expiryLogged = false;
    /**
     * True while an expiry dialog is up; both dialog buttons reset it.
     */
    public static boolean dialogShowing = false;

    /**
     * Exceptions from starting the DeleteInstanceTask thread are ignored so the logout still goes
     * ahead. NEW_TASK with CLEAR_TASK drops the current back stack, leaving the login selector as
     * the only screen.
     */
    public static void logoutAndRestart(Activity activity) {
        try {
            new Thread(new DeleteInstanceTask(0)).start();
        } catch (Exception ignore) {
        }
        activity.startActivity(LoginSelectorActivity.Companion.getIntent(activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public static void refreshToken(final BaseApi api, final String originalId) {
        requestCount++;

        try {
            // Waits at most 10 seconds for the permit; on timeout the token is not touched and api
            // gets code -1 with a TimeoutException.
            if (!refreshSemaphore.tryAcquire(10, TimeUnit.SECONDS)) {
                api.handleError(-1, new TimeoutException());
                return;
            }
        } catch (InterruptedException e) {
            api.handleError(-1, e);
            return;
        }
        // The token is read only after the permit is held. Example: a call failed with token A and
        // waited while another thread refreshed to B; newId is B, A differs from B, and the call
        // reruns at once. A null originalId always leads to a refresh.
        final String newId = AccessTokenManager.Companion.getInstance().getAccessToken();

        // 대기하는 동안 다른 요청이 이미 토큰을 갱신했다면 바로 재시도한다
        if (originalId != null && !originalId.equals(newId)) {
            refreshSemaphore.release();
            api.run();
            return;
        }

        final Context context = GlobalApplication.getInstance();

        // Without READ_PHONE_STATE the permit is released and code -1 goes to api.
        if (PermissionActivity.PermissionChecks.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                // PostRefreshTokenApi sends the stored refresh token and, on success, stores the
                // new tokens. Run here on the calling thread, it reports to the listener inline.
                final Object[] response = new Object[]{-1, null, false};
                new PostRefreshTokenApi(new ApiListener<AccessTokenManager>() {
                    @Override
                    public void beforeApiResult(int statusCode) {
                        response[0] = statusCode;
                    }

                    @Override
                    public void onApiSuccess(AccessTokenManager session) {
                        response[2] = true;
                    }

                    @Override
                    public void onApiNotSuccess(int statusCode, Object result) {
                        response[1] = result;
                    }
                }).execute(true);
                final int httpCode = (Integer) response[0];

                // The permit is released before retrying or showing UI, so a rerun through api.run
                // or a later refreshToken call is not blocked by this one.
                refreshSemaphore.release();

                if (!(Boolean) response[2]) {
                    // Example: a refresh that fails with 401 while an activity is current shows
                    // the expiry dialog or logs out, and handleError is never called. With no
                    // current activity, or with code -1, handleError gets the code and the failure
                    // result.
                    if (httpCode > 0) {
                        ActivityLockManager.getInstance();
                        if (ActivityLockManager.getInstance().currentActivity != null) {
                            // The activity is captured once, so the lambda uses this same activity
                            // even if currentActivity changes before it runs.
                            final Activity activity = ActivityLockManager.getInstance().currentActivity;
                            ActivityLockManager.getInstance().currentActivity.runOnUiThread(() -> {
                                if (handleTokenExpired(activity)) {
                                    return;
                                }
                                logoutAndRestart(activity);
                            });
                            return;
                        }
                    }
                    api.handleError(httpCode, response[1]);
                } else {
                    api.run();
                }
            } catch (RuntimeException e) {
                // Also reached when the refresh request throws before the release above has run;
                // api then gets code -1.
                refreshSemaphore.release();
                e.printStackTrace();
                api.handleError(-1, e);
            }
        } else {
            refreshSemaphore.release();
            api.handleError(-1, null);
        }
    }

    public static void exchangeWebLoginToken(final ApiListener<WebLoginTokenModel> listener) {
        ApiListener<WebLoginTokenModel> apiListener = new ApiListener<WebLoginTokenModel>() {
            @Override
            public void onApiSuccess(WebLoginTokenModel model) {
                listener.onApiSuccess(model);
            }

            @Override
            public void onApiNotSuccess(int httpCode, Object data) {
                listener.onApiNotSuccess(httpCode, data);
            }
        };
        new GetTokenExchangeApi(apiListener, AccessTokenManager.Companion.getInstance().getAccessToken()).execute(false);
    }

    /**
     * Must run on the UI thread because it inflates views and shows a dialog. Returns false only
     * when no display id is stored, so the caller can fall back to logout; returns true both when
     * it shows the dialog and when one is already showing.
     */
    public static boolean handleTokenExpired(final Activity activity) {
        // 토큰 만료 다이얼로그
        Context context = activity;
        final String displayId = AccessTokenManager.Companion.getInstance().getAccount().getDisplayId();
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        if (dialogShowing) {
            return true;
        }
        dialogShowing = true;
        if (!expiryLogged) {
            expiryLogged = true;
            LogCodeResolver.PageCode page = LogCodeResolver.resolve(activity.getClass());
            LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.create(ClickLogAction._ST_A_192);

            PageLogger.logClick(page, actionCode);

            if (PushRegistrar.uri != null) PushRegistrar.registerPushToken(PushRegistrar.uri, PushRegistrar.LoginStatus.TOKEN_EXPIRED);

            DiagnosticsReporter.logEvent(activity, "LaunchLogTokenExpired", null);
        }

        // The account is saved to history before the dialog appears; confirming with the box
        // unchecked removes it again.
        CachedPreferences.getInstance(AccountHistoryPreference.class).add(displayId);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_account_save, null);
        final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cb_save);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_description);
        // Tapping the description text toggles the checkbox too.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        StringFormatter format = StringFormatter.format(context.getResources(), R.string.message_for_logout_confirm);
        format.put(displayId, "account");
        // The first Runnable drops the account from history if the box is unchecked and logs out;
        // the second only finishes the activity. Both clear dialogShowing so a later expiry can
        // show the dialog again.
        DialogUtilsKt.showConfirmDialog(activity, null, format.build().toString(), new Runnable() {
            @Override
            public void run() {
                if (!checkBox.isChecked()) {
                    CachedPreferences.getInstance(AccountHistoryPreference.class).removeItem(displayId);
                }
                logoutAndRestart(activity);
                dialogShowing = false;
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.finish();
                dialogShowing = false;
            }
        }, null, null, contentView, null, false, null, 0);
        return true;
    }
}
