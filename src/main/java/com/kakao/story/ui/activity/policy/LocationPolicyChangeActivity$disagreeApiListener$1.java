/*
 * Handles a successful location disagreement request. It stores the returned location flag on the
 * cached account, if there is one, and shows the disabled-location message dialog whose action is
 * built from the activity. No event is posted and no redirect is started on this path.
 */
package com.kakao.story.ui.activity.policy;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;
import tasks.ActivityRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPolicyChangeActivity$disagreeApiListener$1 extends ApiCallback<AgreementModel> {
    final LocationPolicyChangeActivity activity;

    @Override
    public void onApiSuccess(AgreementModel model) {
        // A null model leaves the account flag as it was and shows no dialog.
        if (model == null) return;
        // The flag comes from the response, so the account holds whatever the server returned
        // rather than a hard-coded false.
        boolean locationAgreed = model.getLocationAgreed();
        int initFlag = AccountPreference.VERSION;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account != null) {
            account.setLocationAgreed(locationAgreed);
        }

        DialogHelper.showMessageWithAction(activity, R.string.text_for_disabled_location_agreement, new ActivityRunnable(17, activity));
    }

    public LocationPolicyChangeActivity$disagreeApiListener$1(LocationPolicyChangeActivity activity) {
        super();
        this.activity = activity;
    }

    // Callback target that closes the activity.
    public static void finishActivity(LocationPolicyChangeActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

}
