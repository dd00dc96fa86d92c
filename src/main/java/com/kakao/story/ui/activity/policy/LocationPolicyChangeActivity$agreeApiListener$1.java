/*
 * Handles a successful location agreement request. It copies the returned location flag into the
 * cached account, starts the activity's redirect intent if one exists, and sets RESULT_OK when the
 * activity was launched asking for it. It then shows a message dialog whose action is built from
 * the activity; no settings event is posted and finish is not called here.
 */
package com.kakao.story.ui.activity.policy;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.s0_2;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPolicyChangeActivity$agreeApiListener$1 extends ApiCallback<AgreementModel> {
    final LocationPolicyChangeActivity activity;

    @Override
    public void onApiSuccess(AgreementModel model) {
        // A null model leaves the account, the result and the screen untouched.
        if (model == null) return;
        int initFlag = AccountPreference.VERSION;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account != null) {
            account.setLocationAgreed(model.getLocationAgreed());
        }
        Intent intent = activity.getRedirectIntent();
        if (intent != null) {
            activity.startActivity(intent);
        }
        // The enable layout initializer is the only code that sets this flag, so it is false
        // unless that layout has been created. Setting RESULT_OK lets the caller see success once
        // the screen closes.
        if (activity.finishWithResultOkWhenAgreed) {
            activity.setResult(Activity.RESULT_OK);
        }
        DialogHelper.showMessageWithAction(activity, R.string.text_for_toast_when_enabled_location_agreement, new s0_2(16, activity));
    }

    public LocationPolicyChangeActivity$agreeApiListener$1(LocationPolicyChangeActivity activity) {
        super();
        this.activity = activity;
    }

    // Callback target that closes the activity.
    public static void finishActivity(LocationPolicyChangeActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

}
