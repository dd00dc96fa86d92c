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
import com.kakao.story.android.service.StoryFirebaseMessagingService;
import com.kakao.story.data.model.TokenRefreshModel;
import com.kakao.story.data.model.WebLoginTokenModel;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.permission.PermissionActivity;

import d.g.b.f.w.v;
import d.m.a.a;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import l1.b0;
import l1.d_2;

import lib.shared.core.config.AppConfig;
import lib.shared.core.data.account.AccountStore;
import lib.shared.core.data.account.SavedAccounts;
import lib.shared.core.launch.log.LaunchLogManager;
import lib.shared.core.launch.log.LaunchReason;
import lib.shared.core.network.RetrofitClient;
import lib.shared.core.network.service.TokenService;
import lib.shared.core.ui.dialog.DialogHelper;
import lib.shared.core.ui.logging.ClickLogger;
import lib.shared.core.ui.tracking.Action;
import lib.shared.core.ui.tracking.ActionCode;
import lib.shared.core.ui.tracking.Page;
import lib.shared.core.ui.tracking.PageCode;
import lib.shared.core.util.Utils;
import lib.shared.support.lifecycle.ActivityTracker;

/**
 * 토큰을 재발급 받아 api 콜을 재시도 하는 처리.
 */
public class TokenRefresher {

    /**
     * This is a separate semaphore from RetrofitTokenRefresher's. Its single permit serializes
     * refreshes made through this class only.
     */
    public static Semaphore refreshSemaphore = new Semaphore(1);

    public static int requestCount = 0;
    public static boolean expiryLogged = false;
    public static boolean dialogShowing = false;

    public static void logoutAndRestart(Activity activity) {
        try {
            StoryFirebaseMessagingService.unregisterToken();
        } catch (Exception ignore) {
        }
        try {
            LaunchLogManager.getInstance().clear();
        } catch (Exception ignore) {
        }
        activity.startActivity(LoginSelectorActivity.getIntent(activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /**
     * Refreshes the access token synchronously and then reruns api. It can block for up to 10
     * seconds on the permit plus the network call, so it must stay off the main thread.
     */
    public static void refreshToken(final BaseApi api, final String originalId) {
        // Counts every call, including ones that time out or find the token already changed.
        requestCount++;

        try {
            if (!refreshSemaphore.tryAcquire(10, TimeUnit.SECONDS)) {
                // On a timeout or interrupt, code -1 goes to api and the token is left untouched.
                api.handleError(-1, new TimeoutException());
                return;
            }
        } catch (InterruptedException e) {
            api.handleError(-1, e);
            return;
        }
        final String newId = AccountStore.Companion.getInstance().getAccessToken();

        // 대기하는 동안 다른 요청이 이미 토큰을 갱신했다면 바로 재시도한다
        if (originalId != null && !originalId.equals(newId)) {
            refreshSemaphore.release();
            api.run();
            return;
        }

        final Context context = GlobalApplication.getInstance();

        // Without READ_PHONE_STATE the method returns holding no permit, and api is neither rerun
        // nor given an error.
        if (PermissionActivity.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                RetrofitClient client = RetrofitClient.INSTANCE;
                TokenService service = RetrofitClient.retrofit.b(TokenService.class);
                String url = Utils.buildApiUrl("oauth/token");
                String clientId = AppConfig.clientId;
                String clientSecret = AppConfig.clientSecret;
                final d_2<TokenRefreshModel> call = service.requestToken(url,
                        "refresh_token", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
                        AppConfig.deviceId, AccountStore.Companion.getInstance().getRefreshToken());
                b0<TokenRefreshModel> response = call.execute();
                final int httpCode = response.a();

                // Released before the response is handled, so the dialog or the rerun never runs
                // while holding the permit.
                refreshSemaphore.release();

                if (!response.c()) {
                    // A failed refresh with a positive code shows the expiry flow when an activity
                    // is visible. Otherwise the error goes to api.
                    if (httpCode > 0) {
                        ActivityTracker.getInstance();
                        if (ActivityTracker.getInstance().currentActivity != null) {
                            final Activity activity = ActivityTracker.getInstance().currentActivity;
                            ActivityTracker.getInstance().currentActivity.runOnUiThread(() -> {
                                if (handleTokenExpired(activity)) {
                                    return;
                                }
                                logoutAndRestart(activity);
                            });
                            return;
                        }
                    }
                    api.handleError(response.a(), response);
                } else {
                    api.run();
                }
            } catch (IOException e) {
                // Released on this path as well, so a network error does not block later
                // refreshes.
                refreshSemaphore.release();
                e.printStackTrace();
                api.handleError(-1, e);
            }
        }
    }

    public static void exchangeWebLoginToken(final ApiListener<WebLoginTokenModel> listener) {
        // Forwards both callbacks unchanged. The exchange uses the current access token.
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
        new GetTokenExchangeApi(apiListener, AccountStore.Companion.getInstance().getAccessToken()).execute(false);
    }

    /**
     * Returns false only when no display id is stored, so the caller logs out directly. Returns
     * true while a dialog is already up, so a second expiry does not stack another one.
     */
    public static boolean handleTokenExpired(final Activity activity) {
        // 토큰 만료 다이얼로그
        Context context = activity;
        final String displayId = AccountStore.Companion.getInstance().getAccount().getDisplayId();
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        if (dialogShowing) {
            return true;
        }
        dialogShowing = true;
        // The expiry is logged at most once per process. Either button resets dialogShowing, but
        // expiryLogged is never reset.
        if (!expiryLogged) {
            expiryLogged = true;
            Page page = new Page(PageCode._65);
            ActionCode actionCode = ActionCode._ST_A_192;

            ClickLogger.log(page, new Action(actionCode), null, null);

            if (v.b_4 != null) v.H0(v.b_4, LaunchReason.TOKEN_EXPIRED);

            v.E0(activity, "LaunchLogTokenExpired", null);
        }

        // The account is saved up front and removed on confirm only if the box is unchecked.
        SavedAccounts.getInstance().add(displayId);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_account_save, null);
        final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cb_save);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_description);
        // Tapping the description also toggles the checkbox.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        a format = a.d(context.getResources(), R.string.message_for_logout_confirm);
        // Fills the "account" placeholder in the message with the display id.
        format.f("account", displayId);
        DialogHelper.showConfirmDialog(activity, null, format.b().toString(), new Runnable() {
            @Override
            public void run() {
                if (!checkBox.isChecked()) {
                    SavedAccounts.getInstance().remove(displayId);
                }
                logoutAndRestart(activity);
                dialogShowing = false;
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Cancel closes only this activity and does not log out.
                activity.finish();
                dialogShowing = false;
            }
        }, null, null, contentView, null, false);
        return true;
    }
}
