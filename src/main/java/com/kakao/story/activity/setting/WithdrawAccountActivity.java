/*
 * Runs account withdrawal in steps. The click handler checks that phone number and password are
 * non-empty, shows a progress dialog and sends an AccountVerifyRequest whose result goes to an
 * AccountVerifyListener. The static helpers take the activity explicitly: requestWithdraw turns a
 * withdraw key into a WithdrawRequest with a WithdrawListener, and showWithdrawCompleteDialog
 * shows the final alert with a listener holding the activity. dialogHelper is created in onCreate
 * and must exist before requestWithdraw uses it.
 */
package com.kakao.story.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.api.AccountVerifyRequest;
import com.kakao.story.api.WithdrawRequest;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.setting.WithdrawAccountLayout;
import com.kakao.story.layout.setting.WithdrawAccountLayoutListener;

public class WithdrawAccountActivity extends BaseActivity implements WithdrawAccountLayoutListener {

    AlertDialogHelper dialogHelper;

    static void requestWithdraw(WithdrawAccountActivity activity, String withdrawKey) {
        // A null or empty key ends the flow here, so the progress dialog shown on click is hidden
        // before the error alert.
        if (TextUtils.isEmpty(withdrawKey)) {
            activity.dialogHelper.hideProgress();
            AlertDialogHelper.showAlert(R.string.error_message_for_fail_to_withraw_membership, null);
        } else {
            new WithdrawRequest(withdrawKey).execute(new WithdrawListener(activity));
        }
    }

    static void showWithdrawCompleteDialog(WithdrawAccountActivity activity) {
        AlertDialogHelper.showAlert(R.string.message_for_withraw_account_complete, new WithdrawCompleteDialogListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialogHelper = new AlertDialogHelper(this);

        WithdrawAccountLayout withdrawLayout = new WithdrawAccountLayout(this);
        withdrawLayout.setListener(this);
        this.setContentView(withdrawLayout.getView());
    }

    @Override
    public final void onWithdrawClicked(String cPhoneNumber, String cPassword) {
        // The phone number is checked first, so with both fields empty only the empty-account
        // alert appears and no request is sent.
        if (TextUtils.isEmpty(cPhoneNumber)) {
            AlertDialogHelper.showAlert(R.string.error_message_for_empty_account, null);
        } else if (TextUtils.isEmpty(cPassword)) {
            AlertDialogHelper.showAlert(R.string.error_message_for_empty_password, null);
        } else {
            this.dialogHelper.showProgress(R.string.message_for_waiting_dialog, false);

            AccountVerifyRequest withdrawReq = new AccountVerifyRequest(cPhoneNumber, cPassword);
            withdrawReq.execute(new AccountVerifyListener(this));
        }
    }
}
