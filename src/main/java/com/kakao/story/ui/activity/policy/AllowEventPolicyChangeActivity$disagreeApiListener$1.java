/*
 * Handles the server's reply after the allow-events agreement is withdrawn. A non-null
 * AgreementModel copies its allow-events flag into the cached account. A confirmation dialog then
 * shows the disabled message, with the current full date on a second line. Unlike the agree path,
 * no redirect is started, and doFinish only closes the activity.
 */
package com.kakao.story.ui.activity.policy;

import android.app.AlertDialog;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.util.DateTextUtils;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;
import app.tasks.SwitchRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class AllowEventPolicyChangeActivity$disagreeApiListener$1 extends ApiCallback<AgreementModel> {
    final AllowEventPolicyChangeActivity $activity;

    public AllowEventPolicyChangeActivity$disagreeApiListener$1(AllowEventPolicyChangeActivity allowEventPolicyChangeActivity) {
        this.$activity = allowEventPolicyChangeActivity;
    }

    private static final void doFinish(AllowEventPolicyChangeActivity allowEventPolicyChangeActivity) {
        Intrinsics.checkNotNullParameter(allowEventPolicyChangeActivity, "this$0");
        allowEventPolicyChangeActivity.finish();
    }

    // Runs when the confirmation dialog is acknowledged.
    public static void onConfirm(AllowEventPolicyChangeActivity allowEventPolicyChangeActivity) {
        doFinish(allowEventPolicyChangeActivity);
    }

    @Override
    public void onApiSuccess(AgreementModel agreementModel) {
        // An empty body skips both the account update and the dialog, so the screen stays open.
        if (agreementModel == null) {
            return;
        }
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        // With no stored account only the dialog appears.
        if (account != null) {
            account.setAllowEventsAgreed(agreementModel.getAllowEventsAgreed());
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append((Object) this.$activity.getApplicationContext().getResources().getString(R.string.text_agree_ad_information_disable));
        sb2.append("\n");
        sb2.append((Object) DateTextUtils.formatFullDate(System.currentTimeMillis()));
        AllowEventPolicyChangeActivity activity = this.$activity;
        SwitchRunnable confirmAction = new SwitchRunnable(17, this.$activity);
        if (activity != null) {
            AlertDialog.Builder builder = DialogHelper.buildConfirmDialog(activity, null, sb2.toString(), confirmAction, false, null);
            // Any exception from show() is printed and swallowed; the activity then stays open
            // with no dialog.
            try {
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
