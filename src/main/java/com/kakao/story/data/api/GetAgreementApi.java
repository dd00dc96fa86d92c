/*
 * Fetches the agreement path as an AgreementModel and provides a login listener that routes the
 * user by the answer. ApiListenerForLogin sends users who still need to agree to onNeedAgreed and
 * story users to onStoryUser. Everyone else goes to the profile-setting screen, which finishes the
 * current activity. Failures show a dialog, except a status 500 ErrorModel carrying the
 * NOT_AGREEMENT code, which also goes to onNeedAgreed.
 */
package com.kakao.story.data.api;

import android.app.Activity;
import android.content.Intent;

import com.kakao.story.util.DialogHelper;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.login.StoryProfileSettingActivity;

public class GetAgreementApi extends GetApi<AgreementModel> {

    public GetAgreementApi(ApiListener<AgreementModel> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public String getPath() {
        return "agreement";
    }

    @Override
    public AgreementModel parseResponse(String str) {
        return JsonHelper.fromJson(str, AgreementModel.class);
    }

    public static abstract class ApiListenerForLogin extends ApiListener<AgreementModel> {
        public final Activity activity;

        public ApiListenerForLogin(Activity activity) {
            super();
            this.activity = activity;
        }

        public abstract void onNeedAgreed();

        public abstract void onStoryUser();

        /**
         * Opens the profile-setting screen with SINGLE_TOP, then finishes the activity this
         * listener was built with.
         */
        public final void goToEditProfileName() {
            Activity activity = this.activity;
            Intent intent = new Intent(activity, StoryProfileSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            this.activity.finish();
        }

        @Override
        public void onApiNotSuccess(int errorCode, Object o) {
            // Only status 500 with an ErrorModel is examined for its code. Every other call that
            // reaches here, such as a thrown exception reported as -1, shows the
            // network-unavailable message.
            if (500 == errorCode && (o instanceof ErrorModel)) {
                if (ErrorModel.Code.NOT_AGREEMENT.value() == ((ErrorModel)o).getErrorCode()) {
                    onNeedAgreed();
                } else {
                    // Other 500 errors show the server's message, with a callback that finishes
                    // the activity.
                    DialogHelper.showTitledText(this.activity, null, ((ErrorModel)o).getMessage(),
                        () -> this.activity.finish(), 0);
                }
            } else {
                DialogHelper.showMessage(this.activity, R.string.error_message_for_network_is_unavailable_for_login);
            }
        }

        @Override
        public void onApiSuccess(AgreementModel agreementModel) {
            // The ternary covers the whole || test, so a null model gives false and ends in
            // goToEditProfileName; otherwise needAgreed is the opposite of
            // getIntegrateServiceAgreed.
            boolean needAgreed = agreementModel == null
                || agreementModel.getIntegrateServiceAgreed() ? false : true;
            if (needAgreed) {
                onNeedAgreed();
            } else if (agreementModel != null && agreementModel.isStoryUser()) {
                onStoryUser();
            } else {
                goToEditProfileName();
            }
        }
    }
}
