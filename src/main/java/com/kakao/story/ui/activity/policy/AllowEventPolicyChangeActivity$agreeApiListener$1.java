/*
 * Handles the server's reply after an agreement request succeeds. A non-null AgreementModel copies
 * its allow-events flag into the cached account. A confirmation dialog then shows the enabled
 * message, with the current full date on a second line. The dialog's confirm action is built from
 * the activity, and doRedirectAndFinish starts the redirect intent passed to the screen, if there
 * is one, before closing it.
 */
package com.kakao.story.ui.activity.policy;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.widget.z0_2;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.util.DateTextUtils;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;

import kotlin.jvm.internal.Intrinsics;

public final class AllowEventPolicyChangeActivity$agreeApiListener$1 extends ApiCallback<AgreementModel> {
    final AllowEventPolicyChangeActivity $activity;

    public AllowEventPolicyChangeActivity$agreeApiListener$1(AllowEventPolicyChangeActivity allowEventPolicyChangeActivity) {
        this.$activity = allowEventPolicyChangeActivity;
    }

    /**
     * The redirect comes from the launching intent's extras; when it is absent the activity only
     * finishes.
     */
    private static final void doRedirectAndFinish(AllowEventPolicyChangeActivity allowEventPolicyChangeActivity) {
        Intrinsics.checkNotNullParameter(allowEventPolicyChangeActivity, "this$0");
        Intent redirectIntent = allowEventPolicyChangeActivity.getRedirectIntent();
        if (redirectIntent != null) {
            allowEventPolicyChangeActivity.startActivity(redirectIntent);
        }
        allowEventPolicyChangeActivity.finish();
    }

    // Runs when the confirmation dialog is acknowledged.
    public static void onConfirm(AllowEventPolicyChangeActivity allowEventPolicyChangeActivity) {
        doRedirectAndFinish(allowEventPolicyChangeActivity);
    }

    @Override
    public void onApiSuccess(AgreementModel agreementModel) {
        // A successful call with an empty body changes nothing and shows no dialog, leaving the
        // screen open.
        if (agreementModel == null) {
            return;
        }
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        // With no stored account the local flag is not updated, but the dialog is still shown.
        if (account != null) {
            account.setAllowEventsAgreed(agreementModel.getAllowEventsAgreed());
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append((Object) this.$activity.getApplicationContext().getResources().getString(R.string.text_agree_ad_information_enable));
        sb2.append("\n");
        sb2.append((Object) DateTextUtils.formatFullDate(System.currentTimeMillis()));
        AllowEventPolicyChangeActivity activity = this.$activity;
        z0_2 confirmAction = new z0_2(20, this.$activity);
        if (activity != null) {
            AlertDialog.Builder builder = DialogHelper.buildConfirmDialog(activity, null, sb2.toString(), confirmAction, false, null);
            // Any exception from show() is printed and swallowed, so the screen stays open without
            // a dialog instead of crashing.
            try {
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
