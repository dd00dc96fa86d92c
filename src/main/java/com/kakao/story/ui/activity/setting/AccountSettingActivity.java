/*
 * Handles the account settings screen's actions: logout, account info with a path to withdrawal,
 * and the terms and privacy pages. AccountSettingLayout renders the view and calls back into this
 * activity through its Listener. Logout runs as a confirm dialog, then a waiting dialog, then the
 * logout request, and finally local session clearing and a reset to the login selector.
 */
package com.kakao.story.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.android.application.AppSession;
import com.kakao.story.data.api.AccountInfoRequest;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.LogoutRequest;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.setting.AccountSettingLayout;
import com.kakao.story.util.ActivityTransition;

public class AccountSettingActivity extends BaseActivity implements AccountSettingLayout.Listener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountSettingLayout layout = new AccountSettingLayout(this);
        layout.setListener((AccountSettingLayout.Listener) this);
        setContentView(layout.getView());
    }

    @Override
    public final void onLogoutClicked() {
        // Cleanup lives in onComplete rather than the empty onSuccess. The waiting dialog is
        // dismissed first, then user and data are cleared, the login selector opens with a RESET
        // transition, and finishDelegate is called before finish.
        AlertDialogs.confirm(-1, R.string.message_confirm_logout, new Runnable() {
            @Override
            public final void run() {
                final AlertDialogs waitingDialog = new AlertDialogs(AccountSettingActivity.this);
                waitingDialog.showWaiting(R.string.message_for_waiting_dialog, false);
                new LogoutRequest(new ApiCallback() {
                    @Override
                    public final void onSuccess(Object obj) {
                    }

                    @Override
                    protected final void onComplete(int resultCode, Object data) {
                        waitingDialog.dismiss();
                        AppSession.clearUser();
                        AppSession.clearData();
                        AccountSettingActivity.this.startActivityWithTransition(LoginSelectorActivity.createIntent(AccountSettingActivity.this), ActivityTransition.RESET);
                        AccountSettingActivity.this.finishDelegate();
                        AccountSettingActivity.this.finish();
                    }
                }).execute();
            }
        });
    }

    @Override
    public final void onAccountInfoClicked() {
        new AccountInfoRequest(new ApiCallback() {
            @Override
            public final void onSuccess(Object obj) {
                // The response object is shown as the alert's text. Confirming opens the
                // withdrawal screen, and FLAG_ACTIVITY_SINGLE_TOP reuses that screen if it is
                // already on top of the task instead of stacking a second copy.
                AlertDialogs.showAlert((String) obj, new Runnable() {
                    @Override
                    public final void run() {
                        Activity context = AccountSettingActivity.this.activity;
                        Intent intent = new Intent(context, WithdrawAccountActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        AccountSettingActivity.this.startActivity(intent);
                    }
                }, null);
            }
        }).execute();
    }

    @Override
    public final void onTermsClicked() {
        // The second argument selects the page: 0 here for terms, 1 in onPrivacyClicked for
        // privacy.
        startActivity(TermsDetailActivity.createIntent(this, 0));
    }

    @Override
    public final void onPrivacyClicked() {
        startActivity(TermsDetailActivity.createIntent(this, 1));
    }
}
